/*
 * Base class for threads that copy one input stream into one output stream. start() runs
 * redirectStream on a new thread; after joining it, the owner calls flush or close on the output
 * side.
 */
package itic.toolbox.execution;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractStreamRedirector 
extends Thread
{

	protected InputStream inputStream;
	protected OutputStream outputStream;
	
	public AbstractStreamRedirector(InputStream inputStream, OutputStream outputStream)
	{
		this.inputStream  = inputStream;
		this.outputStream = outputStream;
	}
	
	public void run()
	{
		this.redirectStream();
	}

	protected abstract void redirectStream();
	
	public void close()
	throws IOException
	{
		// The standard console streams are never closed.
		if(this.outputStream != System.out &&
		   this.outputStream != System.err)
		{
			this.outputStream.close();
		}
	}
	
	public void flush()
	throws IOException
	{
		this.outputStream.flush();
	}

	
}
