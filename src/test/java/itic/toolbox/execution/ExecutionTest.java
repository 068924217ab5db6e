/*
 * Runs real shell commands through ExecutionBroker, RunScript and ProcessOutStreamsPrinter, so a
 * POSIX sh must be on the path. The console streams are saved in fields when the test object is
 * created and restored after every test. This matters because captureConsole replaces System.out
 * and System.err for the whole JVM.
 */
package itic.toolbox.execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExecutionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The original streams are kept so they can be put back after capture.
     */
    private final PrintStream console = System.out;
    private final PrintStream consoleErrors = System.err;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final ByteArrayOutputStream printedErrors = new ByteArrayOutputStream();

    /**
     * Wraps a script so that one sh process runs it.
     */
    private static String[] sh(String script) {
        return new String[] {"sh", "-c", script};
    }

    private void captureConsole() {
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printedErrors, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
        System.setErr(consoleErrors);
    }

    /**
     * The timeout fails the test instead of hanging if the child waits forever on its input.
     */
    @Test(timeout = 10000)
    public void brokerCopiesOutputAndErrorAndFeedsInput() throws Exception {
        // cat echoes the fed input to standard output. The echo then writes the broker-supplied
        // variable and the working directory to standard error, and the script exits with 2.
        ExecutionBroker broker = new ExecutionBroker(sh("cat; echo $WHO in $(pwd) >&2; exit 2"), folder.getRoot().getPath(),
            Collections.singletonMap("WHO", "broker"));
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        broker.setTargetOutputStream(output);
        broker.setTargetErrorStream(errors);
        broker.setSourceInputStream(new ByteArrayInputStream("first\nsecond\n".getBytes()));

        // exitValue throws IllegalThreadStateException for a process that is still running, so
        // execute(true) must return only after the process has ended.
        Process process = broker.execute(true);

        assertEquals(2, process.exitValue());
        assertEquals("first\nsecond\n", output.toString());
        assertEquals("broker in " + folder.getRoot().getCanonicalPath() + "\n", errors.toString());
    }

    @Test
    public void brokerRefusesMissingCommands() throws Exception {
        try {
            new ExecutionBroker().execute(true);
            fail("no command set");
        } catch (RuntimeException e) {
            assertEquals("No external command specified for execution.", e.getMessage());
        }
        try {
            // The null directory and null environment are accepted here. The failure comes only
            // from starting the missing program.
            new ExecutionBroker(new String[] {"no-such-command-here"}, null, null).execute(true);
            fail("the command does not exist");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Exception while starting task execution."));
        }
    }

    @Test
    public void runScriptAndPrinterCopyToTheConsole() throws Exception {
        captureConsole();
        RunScript.run("echo run script");
        new ProcessOutStreamsPrinter(new ProcessBuilder(sh("echo out; echo err >&2")).start()).printOutputs();
        // The console is restored before the assertions, so failure messages reach the real
        // console.
        restoreConsole();
        assertEquals("run script\nout\n", printed.toString());
        assertEquals("err\n", printedErrors.toString());
    }
}
