/*
 * Runs a command line to completion, with its output sent to System.out and its errors to
 * System.err.
 */
package itic.toolbox.execution;

import java.io.IOException;

public class RunScript
{
	public static void run(String commandLine, String workingDirectory)
	throws IOException,
	       InterruptedException
	{
		// Splitting on single spaces turns "ls -l" into ["ls", "-l"]; quotes are not interpreted.
		ExecutionBroker broker = new ExecutionBroker(commandLine.split(" "),
				                     workingDirectory,
				                     null);
		
		broker.setTargetOutputStream(System.out);
		broker.setTargetErrorStream(System.err);
		
		broker.execute(true);
	}
	
	public static void run(String commandLine)
	throws IOException,
    InterruptedException
    {
		run(commandLine,null);
    }
	
}
