package itic.toolbox.timing;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TimingTester {

	private long startTime;
	private long stopTime;
	private long pausedTime;
	private Status status;
	private ArrayList<Long> laps;
	
	enum Status { started, stopped, paused } 
	
	/**
	 * Default constructor.
	 */
	public TimingTester() {
		reset();
	}

	/**
	 * @param startTimer If true the timer will be started else it will be just 
	 * 			   initialized with its default values (like calling  {@link #reset()}). 
	 */
	public TimingTester(boolean startTimer) {
		this();
		if (startTimer) start();
	}
	
	/**
	 * Starts the timing. If there is already a timing that has started 
	 * and not stopped yet a Runtime exception is thrown. Re-starting 
	 * a timing that has been stopped takes a new start time, while resuming 
	 * a paused one keeps the previous start time and leaves the paused time out of the timing. 
	 * Use {@link #pause()} to pause an active timing.
	 */
	public void start() {
		if (status.equals(Status.started))
			throw new RuntimeException("The timer is running. ");
		if (status.equals(Status.stopped) ) {
			startTime = System.currentTimeMillis();
			pausedTime = 0;
		} else
			pausedTime += System.currentTimeMillis() - stopTime;
		status = Status.started;
	}
	
	/**
	 * Stops the timer. If there is no started or paused timing a RuntimeException 
	 * is thrown.
	 */
	public void stop() {
		if (status.equals(Status.stopped)) 
			throw new RuntimeException("The timer is stopped. ");
		stopTime = System.currentTimeMillis();
		status = Status.stopped;
		laps.add(System.currentTimeMillis());
	}
	
	/**
	 * Pauses the timer. If there is no started timing a RuntimeException 
	 * is thrown.
	 */
	public void pause() {
		if (!status.equals(Status.started)) 
			throw new RuntimeException("The timer is not running. ");
		stopTime = System.currentTimeMillis();
		status = Status.paused;
	}
	
	/**
	 * If the timer is running this method saves a lap timing that is the current timing and that 
	 * will be included in the laps list and returned by {@link #getLaps()} and {@link #getTimestampLaps()}. 
	 * It does not make the timer start or stop though.<br>
	 * To be used when a splitting of a single timer, that continues running afterwards, needs to 
	 * be recorded.  
	 */
	public void lap() {
		if (!status.equals(Status.started)) 
			throw new RuntimeException("The timer is not running. ");
		laps.add(System.currentTimeMillis());
	}
	
	/** 
	 * Reset (or initialize) the timer to default starting values.
	 */
	public void reset() {
		startTime = 0;
		stopTime = 0;
		pausedTime = 0;
		status = Status.stopped;
		laps = new ArrayList<Long>();
	}
	
	/**
	 * @return true if the timer is running.
	 */
	public boolean isRunning() {
		return status.equals(Status.started);
	}
	
	/**
	 * @return the current timing in milliseconds (ms). 
	 */
	public long getTimingMillis() {
		if (status.equals(Status.started) ) 
			throw new RuntimeException("The timer is running.");
		return (stopTime - startTime - pausedTime);
	}
	
	/**
	 * @return the lap times recorded until now starting from the first (re)start
	 * ({@link #start()} invocation) of the timer.
	 */
	public long[] getLaps() {
		long[] lapTimes = new long[laps.size()];
		for (int i=0; i < lapTimes.length; i++) {
			lapTimes[i] = laps.get(i) - startTime; 
		}
		return lapTimes;
	}
	
	/**
	 * @return the list of timestamp laps, ie the moment in time when 
	 * each {@link #lap()} or {@link #stop()} was invoked.
	 */
	public List<Long> getTimestampLaps() {
		return this.laps;
	}
	
}
