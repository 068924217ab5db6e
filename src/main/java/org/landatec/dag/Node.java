/*
 * Holds one workflow task as a graph vertex, together with its scheduling state: early and late
 * start and end times, processing time, depth, criticality and a string-valued property map. The
 * compute methods derive one end of an interval from the other plus processingTime. getSlack and
 * checkCriticality then compare the late and early starts, so both passes must have run first. The
 * clear methods reset this state so that a new scheduling pass can run. Initial nodes keep start 0
 * and depth 1, the values the workflow DAG assigns when it tags nodes without predecessors.
 */
package org.landatec.dag;

import java.util.HashMap;
import java.util.Map;

import org.landatec.definition.TaskDescriptor;

public class Node {

	private String taskName;
	private int index;
	public TaskDescriptor descriptor;
	public Integer group;
	private boolean initial;
	private boolean final_;
	private boolean critical;

	/**
	 * Boxed so that null means not yet computed; any compute method reading a null field throws
	 * NullPointerException on unboxing.
	 */
	private Double startTime; 
	private Double endTime; 
	private Double processingTime; 
	
	private Double lateStartTime; 
	private Double lateEndTime; 

	private Integer depth;
	
	private Boolean assigned;
	
	private Map<String,String> properties;

	public Node(TaskDescriptor descriptor, int index) {
		this.taskName = descriptor.id;
		this.descriptor = descriptor;
		this.group = null;
		this.index = index;
		this.initial = false;
		this.final_ = false;
		this.critical = false;
		this.depth = null;
		this.assigned = null;
		this.properties = new HashMap<String,String>();
	}
	
	/**
	 * Gives the copy its own property map, so property changes do not leak between copies, while
	 * the descriptor object is shared.
	 */
	public Node(Node node) {
		this.taskName = node.taskName;
		this.index = node.index;
		this.descriptor = node.descriptor;
		this.group = node.group;
		this.initial = node.initial;
		this.final_ = node.final_;
		this.critical = node.critical;
		this.startTime = node.startTime;
		this.endTime = node.endTime;
		this.processingTime = node.processingTime;
		this.lateStartTime = node.lateStartTime;
		this.lateEndTime = node.lateEndTime;
		this.depth = node.depth;
		this.assigned = node.assigned;
		this.properties = new HashMap<String,String>(node.properties);
	}
	
	public String getTaskId() {
		return taskName;
	}
	
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index= index;
	}
 
	public TaskDescriptor getDescriptor() {
		return descriptor;
	}
	
	public void setDescriptor(TaskDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public void setInitial(boolean initial) {
		this.initial = initial;
	}

	public boolean isInitial() {
		return initial;
	}

	public void setFinal(boolean final_) {
		this.final_ = final_;
	}

	public boolean isFinal() {
		return final_;
	}

	public void setCritical(boolean critical) {
		this.critical = critical;
	}
	
	public boolean isCritical() {
		return critical;
	}

	public Double getStartTime() {
		return startTime;
	}

	public void setStartTime(Double startTime) {
		this.startTime = startTime;
	}

	/**
	 * Needs endTime and processingTime set, for example end 10 and processing 4 give start 6.
	 */
	public void computeStartTime() {
		this.startTime = this.endTime - this.processingTime;
	}
	
	public Double getEndTime() {
		return endTime;
	}

	public void setEndTime(Double endTime) {
		this.endTime = endTime;
	}

	public void computeEndTime() {
		this.endTime = this.startTime + this.processingTime;
	}

	public Double getProcessingTime() {
		return processingTime;
	}

	public void setProcessingTime(Double processingTime) {
		this.processingTime = processingTime;
	}
 
	public Double getLateStartTime() {
		return lateStartTime;
	}

	public void setLateStartTime(Double lateStartTime) {
		this.lateStartTime = lateStartTime;
	}

	/**
	 * For example, late end 12 and processing 4 give late start 8.
	 */
	public void computeLateStartTime() {
		this.lateStartTime = this.lateEndTime - this.processingTime;
	}

	public Double getLateEndTime() {
		return lateEndTime;
	}

	public void setLateEndTime(Double lateEndTime) {
		this.lateEndTime = lateEndTime;
	}
	
	public void computeLateEndTime() {
		this.lateEndTime = this.lateStartTime + this.processingTime;
	}

	/**
	 * For example, late start 8 and early start 6 give slack 2; both values must be non-null.
	 */
	public double getSlack() {
		return lateStartTime - startTime;
	}

	public void checkCriticality() {
		// The 0.001 threshold absorbs floating-point rounding, so a slack of 0.0004 or any
		// negative slack marks the node critical.
		setCritical(getSlack() < 0.001);
	}

	public Integer getDepth() {
		return depth;
	}

	public void setDepth(Integer depth) {
		this.depth = depth;
	}
	
	public Boolean getAssigned() {
		return assigned;
	}

	public void setAssigned(Boolean assigned) {
		this.assigned = assigned;
	}

	/**
	 * Also resets depth, unlike clearTimes; criticality and the initial and final flags are left
	 * unchanged.
	 */
	public void clear() {
		if (initial) {
			startTime = 0.0;
			depth = 1;
		} else {
			startTime = null;
			depth = null;
		}
		endTime = null;
		processingTime = null;
		lateStartTime = null;
		lateEndTime = null;
	}

	public void clearTimes() {
		if (initial) {
			startTime = 0.0;
		} else {
			startTime = null;
		}
		endTime = null;
		processingTime = null;
		lateStartTime = null;
		lateEndTime = null;
	}

	public void clearDepth() {
		if (initial) {
			depth = 1;
		} else {
			depth = null;
		}
	}

	public void setProperty(String key, String value) {
		properties.put(key, value);
	}

	public void setProperty(String propertyName, double propertyValue) {
		// Numbers are stored in text form and parsed back by getNumericProperty.
		properties.put(propertyName, new Double(propertyValue).toString()); 
	}
	
	public void setProperty(String propertyName, boolean propertyValue) {
		properties.put(propertyName, new Boolean(propertyValue).toString()); 
	}

	public String getProperty(String key) {
		return properties.get(key);
	}
	
	public double getNumericProperty(String key) {
		// A missing key passes null to Double.parseDouble, which throws NullPointerException.
		return Double.parseDouble(properties.get(key));
	}
	
	public boolean getBooleanProperty(String propertyName) {
		// A missing key yields false, because Boolean.parseBoolean(null) returns false.
		return Boolean.parseBoolean(properties.get(propertyName));
	}

	public boolean hasProperty(String key) {
		return properties.containsKey(key);
	}
	
	public String toStringComplete() {
		// Flags are appended in the order i, f, c, so an initial critical node prints " (ic)", and
		// no flags add nothing.
		String flags = "";
		if (initial) {
			flags += "i";
		}
		if (final_) {
			flags += "f";
		}
		if (critical) {
			flags += "c";
		}
		if (!flags.isEmpty()) {
			flags = " (" + flags + ")";
		}
		return toString() + " [" + startTime + ", " + endTime + "]" + flags;
	}

	@Override
	public String toString() {
		return "node://" + taskName + " (" + descriptor.pluginDescriptor.name + ")";
	}

}
