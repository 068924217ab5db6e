package org.landatec.dag.updater;

import com.thoughtworks.xstream.core.util.Pool;

import itic.toolbox.sets.Pair;

import java.util.Map;

import org.landatec.dag.Edge;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.util.PerformanceModel;
import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.TransferDescriptor;

class NewWorkflowTimesUpdater<M> implements DAGForwardUpdater {

	private PerformanceModel model;
	private boolean mustContinue;
	private Map<TaskDescriptor,M> mappings;
	private Pair<TaskDescriptor,M> taskMapping;
	private boolean completeUpdating;
	private Pool pool;
	
	public NewWorkflowTimesUpdater(PerformanceModel model, WorkflowDAG workflowDAG, Pool pool) {
		this.model = model;
		this.pool = pool;
		mappings = null;
		completeUpdating = false;
	}

	public void updateMappings(Map<TaskDescriptor,M> mappings,Pair<TaskDescriptor,M> taskMapping) {
		this.mappings = mappings;
		this.taskMapping = taskMapping;
	}

	@Override
	public void updateCurrent(Node node) {
		M machineDescriptor = getMachineDescriptor(node, mappings, taskMapping,pool);
		double processingTime = model.computeExecutionTime(node.descriptor, machineDescriptor);
		node.setProcessingTime(processingTime);
		node.computeEndTime();
		mustContinue = false;
	}

	@Override
	public void updateSucessor(Node node, Node sucessor, Edge dependency) {
		mustContinue = false;

		// Transfer times are only recalculated in complete updating mode
		if (completeUpdating)
			calculateEdgeTransferTime(node, sucessor, dependency);

		// Calculate new start time for sucessor
		Double newStartTime = node.getStartTime() + node.getProcessingTime()
				+ dependency.getTransferTime();
		// Get previous start time for sucessor
		Double currentStartTime = sucessor.getStartTime();
		if (currentStartTime == null){
			// If never set, take new start time
			sucessor.setStartTime(newStartTime);
			mustContinue = true;
		} else if (newStartTime > currentStartTime) {
			// If start time has increased, update it
			sucessor.setStartTime(newStartTime);
			mustContinue = true;
		}
	}

	/**
	 * Calculate transfer time considering the current mapping from tasks to machines. 
	 * @param node
	 * @param sucessor
	 * @param dependency
	 */
	public void calculateEdgeTransferTime(Node node, Node sucessor, Edge dependency) {
		// Fake edges are ignored when calculating transfertime
		if (dependency.isFake()) {
			dependency.setTransferTime(0F);
		} else {
			M sourceMachineDescriptor =null;
			M targetMachineDescriptor = null;
			TransferDescriptor transferDescriptor = dependency.descriptor;
			// Transfertime can be only calculated when all task mappings are known.
			// The issue is that we may need to consider (within the context of
			// the ATT calculations) edges not affected by the current mapping.
			// For example, alternate -> final edge. Note that nodes are not
			// necessarily sorted, and the final node of the alternate may be 
			// mapped by the time we reach the edge, or not.
			// In order to prevent these errors be allowed to set the mappings to
			// null
			if (mappings != null ) {
				// TODO see if machine descriptors are needed when transfer type is internal
				sourceMachineDescriptor = getMachineDescriptor(node, mappings, taskMapping,pool);
				targetMachineDescriptor = getMachineDescriptor(sucessor, mappings, taskMapping,pool);
			}
			float transferTime = model.computeTransferTime(transferDescriptor, 
					sourceMachineDescriptor, targetMachineDescriptor);
			// Set transfer time for current edge
			dependency.setTransferTime(transferTime);
		}
	}

	@Override
	public boolean mustContinueRecursively() {
		return mustContinue;
	}

	public Map<TaskDescriptor, M> getMappings() {
		return mappings;
	}

	public void setMappings(Map<TaskDescriptor, M> mappings) {
		this.mappings = mappings;
	}

	public void setModel(PerformanceModel model) {
		this.model = model;
	}

	public void setTaskMapping(Pair<TaskDescriptor, M> taskMappings) {
		this.taskMapping = taskMappings;
	}

	public void setCompleteUpdatingMode(boolean completeUpdatingMode) {
		this.completeUpdating = completeUpdatingMode;
	}
	
	public void setCompleteUpdatingOn() {
		this.completeUpdating = true;
	}

	public void setCompleteUpdatingOff() {
		this.completeUpdating = false;
	}

	private M getMachineDescriptor(Node node, Map<TaskDescriptor,M> mappings, 
			Pair<TaskDescriptor, M> taskMapping,Pool pool) {
		M machineDescriptor = null;
		if (mappings != null) {
			machineDescriptor=mappings.get(node.descriptor);
			if ((machineDescriptor == null) && (taskMapping.x.equals(node.descriptor)))
				machineDescriptor = taskMapping.y;
		}

		return machineDescriptor;
	}
}
