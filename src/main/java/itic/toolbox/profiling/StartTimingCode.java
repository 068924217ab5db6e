/*
 * Starts timing a named aspect through Profiler.instance, creating its TimingTester on first use
 * and calling reset before each start; pair it with StopTimingCode using the same name.
 */
package itic.toolbox.profiling;

import itic.toolbox.timing.TimingTester;

public class StartTimingCode implements ProfilingCode{
	
	private String statisticAspect;
	
	public StartTimingCode(String statisticAspect) {
		this.statisticAspect = statisticAspect;
	}

	@Override
	public void execute() {
		if(!Profiler.instance.timingTesters.containsKey(this.statisticAspect)){
			Profiler.instance.timingTesters.put(this.statisticAspect, new TimingTester());
		}
		Profiler.instance.timingTesters.get(this.statisticAspect).reset();
		Profiler.instance.timingTesters.get(this.statisticAspect).start();
	}

}
