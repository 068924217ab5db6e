/*
 * Runs a shell script through a small subclass of the external plugin wrapper and checks what the
 * wrapper does with the command it supplies. The command runs in the given working directory with
 * the given environment. Its standard output and error end up in numbered log files in the JVM's
 * working directory. A non-zero exit or a null command becomes a LandaTecException. The run helper
 * configures the plugin and then executes it. lastLog finds the newest log by its number, and
 * removeLogs deletes the logs after each test.
 */
package org.landatec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.landatec.LandaTecException;
import org.landatec.plugin.data.descriptor.AtomicDataDescriptor;
import org.landatec.plugin.data.descriptor.DataDescriptor;
import org.landatec.plugin.data.handler.DataHandler;
import org.landatec.plugin.data.handler.NumberHandler;
import org.landatec.plugin.data.types.TypeDescriptor;

public class ExternalPluginWrapperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A caller's plugin: runs "sh -c script" in the test's folder, with GREETING set, and answers
     * with one number handler per output descriptor.
     */
    private class ShellPlugin extends AbstractExternalPluginWrapper {
        /**
         * Shell text handed to sh -c; null stands for a plugin that supplies no command.
         */
        private final String script;

        ShellPlugin(String script) {
            this.script = script;
        }

        @Override
        protected void configureExternalPlugin(PluginConfiguration configuration, Map<String, DataHandler> inputDataHandlers,
            Map<String, DataDescriptor> outputDataDescriptors) {
        }

        @Override
        protected List<DataHandler> generateOutputDataHandlers(Map<String, DataDescriptor> outputDataDescriptors) {
            // Only the descriptor of the returned handler is checked, and it must be the one
            // configured under the key "out".
            return Collections.<DataHandler>singletonList(new NumberHandler(outputDataDescriptors.get("out"), 1));
        }

        @Override
        protected String[] getCommandArray() {
            // Returning null here is what the missing-command test relies on.
            return script == null ? null : new String[] {"sh", "-c", script};
        }

        @Override
        protected Map<String, String> getEnvironment() {
            // The single environment entry is what echo $GREETING prints.
            return Collections.singletonMap("GREETING", "hello");
        }

        @Override
        protected String getWorkingDirectory() {
            // The pwd output is compared with this folder, so the process must start here.
            return folder.getRoot().getPath();
        }
    }

    /**
     * Output descriptor shared by the run helper and the assertion that the handler carries it
     * unchanged.
     */
    private final DataDescriptor out = new AtomicDataDescriptor(new TypeDescriptor(), "out.dat");

    private List<DataHandler> run(String script) throws LandaTecException {
        ShellPlugin plugin = new ShellPlugin(script);
        // There are no inputs and one output, under the same "out" key that
        // generateOutputDataHandlers reads.
        plugin.configure(new PluginConfiguration(), Collections.<String, DataHandler>emptyMap(), Collections.singletonMap("out", out));
        return plugin.executeTask();
    }

    /**
     * The highest numbered log of that kind in this JVM's working directory: the last run's.
     */
    private static File lastLog(String suffix) {
        // Starting at 0 means that, with no matching log, the result is a file named 0 plus the
        // suffix.
        int id = 0;
        // The name's prefix before the suffix is parsed as the run number; for example, 12 plus
        // the suffix gives 12.
        for (String name : new File(".").list())
            if (name.endsWith(suffix))
                id = Math.max(id, Integer.parseInt(name.substring(0, name.length() - suffix.length())));
        return new File(id + suffix);
    }

    @After
    public void removeLogs() {
        // Deleting both kinds of log keeps one test's files from being picked up by the next
        // test's lastLog.
        for (File file : new File(".").listFiles())
            if (file.getName().endsWith(AbstractExternalPluginWrapper.OUTPUT_STREAM_FILENAME)
                || file.getName().endsWith(AbstractExternalPluginWrapper.ERROR_STREAM_FILENAME))
                file.delete();
    }

    @Test
    public void runsTheCommandAndLogsItsStreams() throws Exception {
        List<DataHandler> handlers = run("echo $GREETING; pwd; echo oops >&2");
        assertSame(out, handlers.get(0).getDescriptor());
        String output = new String(Files.readAllBytes(lastLog(AbstractExternalPluginWrapper.OUTPUT_STREAM_FILENAME).toPath()));
        // The canonical path is used so that symbolic links in the temporary folder's path do not
        // break the comparison with pwd.
        assertEquals("hello\n" + folder.getRoot().getCanonicalPath() + "\n", output);
        // The error stream goes to its own log and is not mixed into the output log.
        assertEquals("oops\n", new String(Files.readAllBytes(lastLog(AbstractExternalPluginWrapper.ERROR_STREAM_FILENAME).toPath())));
    }

    @Test
    public void nonZeroExitIsReported() {
        try {
            run("exit 3");
            fail("exit code 3 must be reported");
        } catch (LandaTecException e) {
            // The message carries the process's exit code, here 3.
            assertEquals("Process exited with code number: 3", e.getMessage());
        }
    }

    @Test
    public void missingCommandIsReported() throws IOException {
        try {
            run(null);
            fail("no command must be reported");
        } catch (LandaTecException e) {
            assertTrue(e.getMessage().startsWith("No external command"));
        }
    }
}
