/*
 * Action that executeDebugCode runs after it records the caller's location.
 */
package itic.toolbox.profiling;

public interface ProfilingCode {

	public void execute();
	
}
