/*
 * Debugging and timing helper, shared across the process through the public static instance field.
 * Each printDebugMessage, writeDebugMessage and executeDebugCode call first records its caller's
 * class, method and line in debugPoints, then can show that location on standard output or in the
 * debug file. executeDebugCode runs a ProfilingCode such as StartTimingCode or StopTimingCode,
 * which reach timingTesters and statisticsManager through instance. The debug file stays open
 * until closeFile is called.
 */
package itic.toolbox.profiling;

import itic.toolbox.analysis.SamplesManager;
import itic.toolbox.timing.TimingTester;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Profiler {

	private FileWriter debugFileWriter;
	private Set<String> debugPoints;
	private boolean showDebugPointsOnMessaging;
	public SamplesManager statisticsManager = new SamplesManager();
	public Map<String, TimingTester> timingTesters = new HashMap<String, TimingTester>();
	/**
	 * StartTimingCode and StopTimingCode read this field directly, so it must be set before they
	 * run.
	 */
	public static Profiler instance = null;

	/**
	 * Only the first call to either instantiate method creates the instance; later calls print a
	 * warning and return the existing one, which ignores any file name passed in.
	 */
	public static Profiler instantiate(){
		if(instance != null) {
			System.err.println("Global Debug instance already created.");
		} else {
			instance = new Profiler();
		}
		return instance;
	}

	public static Profiler instantiate(String debugFileName) throws IOException {
		if(instance != null) {
			System.err.println("Global Debug instance already created.");
		} else {
			instance = new Profiler(debugFileName);
		}
		return instance;
	}

	/**
	 * Lazily creates the default instance, which writes to default-debug-file.dbg and shows debug
	 * points.
	 */
	public static Profiler getInstance(){
		if (instance == null) { 
			instantiate();
		}  
		return instance; 
	}

	/**
	 * Opening the named file truncates it, and debug points start hidden here, unlike in the
	 * no-argument constructor.
	 */
	public Profiler(String debugFileName) throws IOException {
		this.debugFileWriter = new FileWriter(new File(debugFileName));
		this.debugPoints = new HashSet<String>();
		this.showDebugPointsOnMessaging = false;
	}

	public Profiler() {
		// A failure to open the default file is only printed, which leaves debugFileWriter null so
		// that later writeDebugMessage calls throw IllegalStateException.
		try {
			this.debugFileWriter = new FileWriter(new File("default-debug-file.dbg"));
		} catch(Exception e) {
			e.printStackTrace();
		}
		this.debugPoints = new HashSet<String>();
		this.showDebugPointsOnMessaging = true;
	}

	public void printDebugMessage(String message) {
		this.printDebugMessage(message, this.showDebugPointsOnMessaging);
	}

	public void printDebugMessage(Object debugObject) {
		this.printDebugMessage(debugObject.toString(), this.showDebugPointsOnMessaging);
	}

	public void printDebugMessage(Object debugObject, boolean showDebugPoint) {
		this.printDebugMessage(debugObject.toString(), showDebugPoint);
	}

	/**
	 * Every print overload ends here; the location line and the end marker appear only when
	 * showDebugPoint is true.
	 */
	public void printDebugMessage(String message, boolean showDebugPoint) {
		StackTraceElement debugPoint = this.registerDebugPoint();
		showDebugPoint(showDebugPoint, debugPoint);
		System.out.println(message);
		if(showDebugPoint){
			System.out.println(">>> end of debug point\n");
		}	
	}

	/**
	 * The instance-wide flag decides whether the location line comes before the message, and an
	 * IOException is rethrown unchecked.
	 */
	public void writeDebugMessage(String message) {
		StackTraceElement debugPoint = this.registerDebugPoint();
		if(this.debugFileWriter != null) {
			try {
				if(this.showDebugPointsOnMessaging) {
					this.debugFileWriter.write(this.buildDebugPointMessage(debugPoint) + "\n");
				}
				this.debugFileWriter.write(message + "\n");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		} else {
			throw new IllegalStateException("A debug file must be specified.");
		}	
	}
	
	/**
	 * Here the flag is given per call, and neither the location nor the message gets a newline
	 * appended.
	 */
	public void writeDebugMessage(String message, boolean showDebugPoint) {
		StackTraceElement debugPoint = this.registerDebugPoint();
		if(this.debugFileWriter != null) {
			try {
				if(showDebugPoint) {
					this.debugFileWriter.write(this.buildDebugPointMessage(debugPoint));
				}
				this.debugFileWriter.write(message);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		} else {
			throw new IllegalStateException("A debug file must be specified.");
		}	
	}

	/**
	 * The location is recorded, and shown if asked, before the code runs, so timing started by
	 * StartTimingCode begins after that step.
	 */
	public void executeDebugCode(ProfilingCode code) {
		StackTraceElement debugPoint = this.registerDebugPoint();
		showDebugPoint(this.showDebugPointsOnMessaging, debugPoint);
		code.execute();
	}

	public void executeDebugCode(ProfilingCode code, boolean showDebugPoint) {
		StackTraceElement debugPoint = this.registerDebugPoint();
		showDebugPoint(showDebugPoint, debugPoint);
		code.execute();
	}

	/**
	 * Returns the set itself, not a copy; entries are formatted location strings, so repeated
	 * calls from one line are stored once.
	 */
	public Set<String> getProfilingPoints(){
		return this.debugPoints;
	}

	public boolean isShowDebugPointsOnMessaging() {
		return showDebugPointsOnMessaging;
	}

	public void setShowDebugPointsOnMessaging(boolean showDebugPointsOnMessaging) {
		this.showDebugPointsOnMessaging = showDebugPointsOnMessaging;
	}

	private String buildDebugPointMessage(StackTraceElement debugPoint) {
		return ">>> debug point at: " + debugPoint.getClassName() + "." + debugPoint.getMethodName() + "()" + "[line " + debugPoint.getLineNumber() +  "]";
	}

	// Skips getStackTrace and the profiler's own frames to reach the caller of the public profiler method
	private StackTraceElement registerDebugPoint() {
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		int index = 1;
		while (stackTraceElements[index].getClassName().equals(Profiler.class.getName())) index++;
		StackTraceElement	stackElement = stackTraceElements[index];
		// The location is recorded on every call, whether or not it is shown.
		this.debugPoints.add(this.buildDebugPointMessage(stackElement));
		return stackElement;
	}

	private void showDebugPoint(boolean showDebugPoint, StackTraceElement debugPoint) {
		if(showDebugPoint) {
			System.out.println(this.buildDebugPointMessage(debugPoint));
		}
	}

	/**
	 * Closing also flushes any writes still held by the FileWriter.
	 */
	public void closeFile() throws IOException {
		this.debugFileWriter.close();
	}

}
