/*
 * Copies text from the input stream to the output line by line until end of stream, on the thread
 * the owner starts.
 */
package itic.toolbox.execution;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

public class SecureStreamRedirector 
extends AbstractStreamRedirector
{

	public SecureStreamRedirector(InputStream inputStream, OutputStream printStream)
	{
		super(inputStream, printStream);
	}
	
	protected void redirectStream()
	{
		
		InputStreamReader  inputStreamReader;
		BufferedReader     bufferedReader;
		PrintStream        printStream;
		
		inputStreamReader = new InputStreamReader(this.inputStream);
		bufferedReader = new BufferedReader( inputStreamReader );
		// This PrintStream has no autoflush, so owners call flush after the copy; println ends
		// each line with the platform line separator.
		printStream = new PrintStream(this.outputStream);
	
		String line = null;
		
		try
		{
			while (( line = bufferedReader.readLine() ) != null)
			{
				printStream.println(line);
			}
		}	
		
		catch (IOException e)
		{
			// An I/O error ends the copy; lines already written stay in the output.
			e.printStackTrace();
			return;
		}
	}
}
