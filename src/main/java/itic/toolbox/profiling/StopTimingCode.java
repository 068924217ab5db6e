/*
 * Stops the named aspect's TimingTester, then calls accumulate with its elapsed milliseconds and
 * increment on statisticsManager, both keyed by that name.
 */
package itic.toolbox.profiling;

public class StopTimingCode implements ProfilingCode {

	private String statisticAspect;

	public StopTimingCode(String statisticAspect) {
		this.statisticAspect = statisticAspect;
	}

	@Override
	public void execute() {
		try{
			Profiler.instance.timingTesters.get(this.statisticAspect).stop();
			Profiler.instance.statisticsManager.accumulate(this.statisticAspect, Profiler.instance.timingTesters.get(this.statisticAspect).getTimingMillis());
			Profiler.instance.statisticsManager.increment(this.statisticAspect);
		} catch(NullPointerException e){
			System.out.println(this.statisticAspect);
			e.printStackTrace();
		}
	}

}
