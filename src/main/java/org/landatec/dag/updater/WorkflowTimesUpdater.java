package org.landatec.dag.updater;

import itic.toolbox.sets.Pair;

import java.util.Map;

import org.landatec.dag.Edge;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.util.PerformanceModel;
import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.TransferDescriptor;

/**
 * Computes processing and transfer times for the mapped tasks and updates
 * their earliest start and finish times.
 *
 * @param <M> machine descriptor type
 */

public class WorkflowTimesUpdater<M> {

	private final WorkflowDAG workflowDAG;
	private EarlierTimesUpdater earlierTimesUpdater;
	private PerformanceModel model;

	public WorkflowTimesUpdater(WorkflowDAG workflowDAG, PerformanceModel model) {
		this.workflowDAG = workflowDAG;
		this.model = model;
		earlierTimesUpdater = new EarlierTimesUpdater();
	}

	public void updateWorkflowTimes(Map<TaskDescriptor,M> mappings) {
		// Foreach node
		for (Node node : workflowDAG.getNodes()) {
			// Search for the task to perform the computation
			M machineDescriptor = mappings.get(node.descriptor);

			// Compute node process time
			updateNodeProcessingTime(node, machineDescriptor);

			// Compute the time to transfer the data of the incoming edges
			computeIncomingTransferTimes(node, machineDescriptor, mappings);
		}

		// Compute earlier start and finish times
		earlierTimesUpdater.walkGraph(workflowDAG);
	}

	public void updateWorkflowTimes(Map<TaskDescriptor, M> mappings,
			Pair<TaskDescriptor, M> taskMapping) {
		TaskDescriptor taskDescriptor = taskMapping.x;
		M machineDescriptor = taskMapping.y;

		// Recalculate times for new mapping
		Node node = workflowDAG.getNode(taskDescriptor);
		// Compute node process time
		updateNodeProcessingTime(node, machineDescriptor);
		// Compute the time to transfer the data of the incoming edges
		computeIncomingTransferTimes(node, machineDescriptor, mappings);
		// Compute earlier start and finish times
		earlierTimesUpdater.walkSubGraph(workflowDAG, node);
	}

	private void updateNodeProcessingTime(Node node, M machineDescriptor) {
		double processingTime = model.computeExecutionTime(node.descriptor, machineDescriptor);
		node.setProcessingTime(processingTime);
	}

	private void computeIncomingTransferTimes(Node node,
			M targetMachineDescriptor, Map<TaskDescriptor, M> mappings) {
		// For each incomming edge set its transfer time
		for (Edge edge : workflowDAG.getInEdges(node)) {
			// Fake edges are ignored when calculating transfertime
			if (!edge.isFake()) {
			TransferDescriptor transferDescriptor = edge.descriptor;
			// TODO see if machine descriptors are needed when transfer type is internal
			M sourceMachineDescriptor = mappings.get(edge.getSource().descriptor);

			float transferTime = model.computeTransferTime(transferDescriptor, 
					sourceMachineDescriptor, targetMachineDescriptor);

			// Set transfer time for current edge
			edge.setTransferTime(transferTime);
			}
		}
	}

}
