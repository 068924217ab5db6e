/*
 * Runs an external command as a plugin task. configure stores the output descriptors and hands off
 * to the subclass. executeTask then asks the subclass for the command, environment and working
 * directory, and starts the process. It copies stdout and stderr to numbered log files or to the
 * console, waits, checks the exit code, and builds output handlers from the stored descriptors.
 * configure must run before executeTask, and the log counter is static and shared by every
 * instance.
 */
package org.landatec.plugin;

import itic.toolbox.execution.AbstractStreamRedirector;
import itic.toolbox.execution.SecureStreamRedirector;
import itic.toolbox.timing.TimingTester;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.landatec.LandaTecException;
import org.landatec.plugin.data.descriptor.DataDescriptor;
import org.landatec.plugin.data.handler.DataHandler;

public abstract class AbstractExternalPluginWrapper implements Plugin {

    /**
     * Incremented once per started process and used as the log file prefix; e.g. the third run
     * writes 3.subprocess.out and 3.subprocess.err.
     */
    private static int logId = 0;

    public static String OUTPUT_STREAM_FILENAME = ".subprocess.out";

    public static String ERROR_STREAM_FILENAME = ".subprocess.err";

    protected String[] commandArray;

    protected String workingDirectory;

    protected Map<String, String> environment;
    
    Map<String, DataDescriptor> outputDataDescriptors;

    /**
     * When true, child output goes to System.out and System.err and the redirectors are not closed
     * afterwards; when false, it goes to files.
     */
    private final boolean mergeStreams;

    public AbstractExternalPluginWrapper(boolean mergeStreams) {
        this.mergeStreams = mergeStreams;
    }

    public AbstractExternalPluginWrapper() {
        this(false);
    }

    public final void configure(PluginConfiguration configuration,
        Map<String, DataHandler> inputDataHandlers,
        Map<String, DataDescriptor> outputDataDescriptors)
        throws LandaTecException {
        // Stored before the subclass hook so that executeTask can later pass the same map to
        // generateOutputDataHandlers.
        this.outputDataDescriptors = outputDataDescriptors;
        configureExternalPlugin(configuration, inputDataHandlers,
            outputDataDescriptors);
    }

    protected abstract void configureExternalPlugin(
        PluginConfiguration configuration,
        Map<String, DataHandler> inputDataHandlers,
        Map<String, DataDescriptor> outputDataDescriptors);

    public List<DataHandler> executeTask() throws LandaTecException {

        commandArray = getCommandArray();
        if (commandArray == null)
            throw new LandaTecException(
                "No external command specified for execution.");

        ProcessBuilder builder = new ProcessBuilder(commandArray);

        environment = getEnvironment();
        // Entries are added over the inherited environment and override same-named variables; null
        // leaves the inherited environment unchanged.
        if (environment != null)
            builder.environment().putAll(environment);

        workingDirectory = getWorkingDirectory();
        // Null leaves the process in the JVM's current directory.
        if (workingDirectory != null)
            builder.directory(new File(workingDirectory));

        TimingTester tester = new TimingTester(true);
        Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            throw new LandaTecException(
                "Exception while starting task execution.", e);
        }

        // Bumped after a successful start and before both stream getters read it, so the two files
        // of one run share a number.
        logId++;
        AbstractStreamRedirector outputRedirector = new SecureStreamRedirector(
            process.getInputStream(), getOutputStream());
        AbstractStreamRedirector errorRedirector = new SecureStreamRedirector(
            process.getErrorStream(), getErrorStream());

        // Both pipes are drained concurrently so the child cannot block on a full output or error
        // buffer.
        outputRedirector.start();
        errorRedirector.start();

        List<DataHandler> outputDataHandlers;
        
        
        try {
        	
        	System.out.println("WAITING SUBPROCESS: " + process.toString());
            process.waitFor();
            
            // Joining after waitFor ensures all output is copied before the exit code is checked
            // and the streams are closed.
            outputRedirector.join();
            errorRedirector.join();
            
            
            int exitValue = process.exitValue();
            System.out.println("SUBPROCESS ("+process.toString() + ") EXIT VALUE: " + exitValue); 
            // A nonzero exit throws, but the finally block still closes the streams, builds the
            // output handlers and prints the timing before the exception propagates.
            if (exitValue != 0)
                throw new LandaTecException("Process exited with code number: "+ exitValue);
        } catch (InterruptedException e) {
            throw new LandaTecException("Exception during task execution.", e);
        } finally {
            if (!mergeStreams){
                try {
                    outputRedirector.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    errorRedirector.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            outputDataHandlers = generateOutputDataHandlers(outputDataDescriptors);
            // A null result from the subclass becomes an empty list, so a normal return never
            // yields null.
            if (outputDataHandlers == null){
                outputDataHandlers = new ArrayList<DataHandler>();
            }
            tester.stop();
            System.out.println(tester.getTimingMillis());
        }
        
        
        return outputDataHandlers;
    }

    protected abstract List<DataHandler> generateOutputDataHandlers(
        Map<String, DataDescriptor> outputDataDescriptors);

    protected abstract String[] getCommandArray();

    private OutputStream getOutputStream() {
        OutputStream outputStream;
        if (mergeStreams)
            outputStream = System.out;
        else {
            try {
                // The relative name resolves against the JVM's working directory, not the
                // subprocess's; if the file can't be opened, output falls back to the console.
                outputStream = new FileOutputStream(new File(logId
                    + OUTPUT_STREAM_FILENAME));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                outputStream = System.out;
            }
        }
        return outputStream;
    }

    private OutputStream getErrorStream() {
        OutputStream errorStream;
        if (mergeStreams)
            errorStream = System.err;
        else {
            try {
                errorStream = new FileOutputStream(new File(logId
                    + ERROR_STREAM_FILENAME));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                errorStream = System.err;
            }
        }
        return errorStream;
    }

    protected abstract Map<String, String> getEnvironment();

    protected abstract String getWorkingDirectory();
}
