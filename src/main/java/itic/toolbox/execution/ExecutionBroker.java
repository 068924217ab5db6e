/*
 * Runs an external command through ProcessBuilder, with one SecureStreamRedirector thread per
 * stream. Those threads copy the child's stdout and stderr into caller streams and feed a caller
 * stream into its stdin. The command, directory and environment come from the constructor, and the
 * streams are set through setters before execute. A stream left null gets no redirector. With wait
 * true, execute blocks until the input is fed, the process exits and its output is copied; the
 * redirectors are always flushed before the Process is returned.
 */
package itic.toolbox.execution;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class ExecutionBroker
{

	/**
	 * The program and its arguments as separate elements; execute refuses a null array.
	 */
	private String[]             commandArray;
	private String               workingDirectory;
	/**
	 * Entries are added on top of the environment the child inherits and override variables of the
	 * same name; null leaves the inherited environment unchanged.
	 */
	private Map<String, String>  environment;
	private OutputStream         targetOutputStream;
	private OutputStream         targetErrorStream;
    private InputStream          sourceInputStream;
	
//  CONSTRUCTORS
	public ExecutionBroker()
	{
		this.commandArray       = null;
		this.workingDirectory   = null;
		this.environment        = null;
        this.sourceInputStream  = null;
		this.targetOutputStream = null;
		this.targetErrorStream  = null;
	}
	
	public ExecutionBroker(String [] commandArray, String workingDirectory, Map<String,String> environment)
	{
		this.commandArray     = commandArray;
		this.workingDirectory = workingDirectory;
		this.environment      = environment;
        this.sourceInputStream  = null;
		this.targetOutputStream = null;
		this.targetErrorStream  = null;
	}
	
//  GETTERS AND SETTERS.
	public OutputStream getTargetoOtputStream() {
		return this.targetOutputStream;
	}

	public void setTargetOutputStream(OutputStream targetOutputStream) {
		this.targetOutputStream = targetOutputStream;
	}

	public OutputStream getTargetErrorStream() {
		return this.targetErrorStream;
	}

	public void setTargetErrorStream(OutputStream targetErrorStream) {
		this.targetErrorStream = targetErrorStream;
	}
	
    public InputStream getSourceInputStream() {
        return sourceInputStream;
    }

    public void setSourceInputStream(InputStream sourceInputStream) {
        this.sourceInputStream = sourceInputStream;
    }

	
	public Process execute(boolean wait)
	throws IOException, InterruptedException
	{

		Process externalProcess = null;
		
		if(commandArray == null)
			throw new RuntimeException("No external command specified for execution.");
		
		ProcessBuilder processBuilder = new ProcessBuilder(this.commandArray);
		
		if(this.environment != null)
		    processBuilder.environment().putAll(this.environment);

		// Null keeps the JVM's current working directory for the child.
		if(this.workingDirectory != null)
			processBuilder.directory( new File(this.workingDirectory));
		
        try
        {
            externalProcess = processBuilder.start();            
        }
        catch (IOException exception)
        {
            throw new IOException("Exception while starting task execution." +
                                  exception.getMessage());
        }
        
		
        // REDIRECT OF OUTPUT, ERROR AND INPUT STREAMS.
        AbstractStreamRedirector outRedirector   = null;
        AbstractStreamRedirector errorRedirector = null;
        AbstractStreamRedirector inRedirector    = null;
        
        // The child's stdout comes from getInputStream and its stderr from getErrorStream; each is
        // copied on its own thread so that one full pipe cannot stall the other.
        if(this.targetOutputStream != null)
		{
			outRedirector = new SecureStreamRedirector(externalProcess.getInputStream(), 
					                             this.targetOutputStream);
			
			outRedirector.start();
		}
		
		if(this.targetErrorStream != null)
		{
			errorRedirector = new SecureStreamRedirector(externalProcess.getErrorStream(), 
					                               this.targetErrorStream);
			
			errorRedirector.start();
		}
        
        if(this.sourceInputStream != null)
        {
            // The direction is reversed here: the caller's stream is read and written into the
            // child's stdin.
            inRedirector = new SecureStreamRedirector(this.sourceInputStream, externalProcess.getOutputStream());        
            inRedirector.start();
        }
		
		try 
		{
		    if(wait)
		    {
		        // The child's stdin is closed once all the input is copied, so that it reaches the
		        // end of its input before it is waited for.
		        if(inRedirector != null)
		        {
		            inRedirector.join();
		            inRedirector.close();
		        }
		        
		        // Output and error are joined only after exit, so their threads can read to end of
		        // stream before the flush.
		        externalProcess.waitFor();
		        
		        if(outRedirector != null)
		            outRedirector.join();
		                
		        if(errorRedirector != null)
		            errorRedirector.join();
		    }	
		}
		catch (InterruptedException exception)
		{
			throw new InterruptedException( "Exception during task execution." + 
					                        exception.getMessage());
		}
		finally
		{		    
		    // This runs whether or not wait was set; with wait false the threads may still be
		    // copying when this flush happens.
		    this.closeStreamRedirector(inRedirector);
		    this.closeStreamRedirector(outRedirector);
		    this.closeStreamRedirector(errorRedirector);
		}        
	    			
		// With wait false the caller gets a running process whose redirector threads are still
		// active.
		return externalProcess;
		
	}
	
	/**
	 * A flush failure is printed, not rethrown, so one failing stream does not stop the remaining
	 * flushes.
	 */
	private void closeStreamRedirector(AbstractStreamRedirector streamRedirector)
	{
	    try
	    {
	        if(streamRedirector != null)
	            streamRedirector.flush();
	    }
	    catch (IOException exception)
	    {
	        exception.printStackTrace();
	    } 

	}
	
}
