/*
 * Drives a NewWorkflowTimesUpdater through DAGInformationUpdater's forward recursion to recompute
 * processing and start times for a task-to-machine mapping. updateMappings must be called before
 * updateTimes so that the updater sees the current mapping. The complete-updating switch controls
 * whether edge transfer times are also recalculated. The recursion enters a successor only when
 * that successor's start time was unset or has grown.
 */
package org.landatec.dag.updater;

import com.thoughtworks.xstream.core.util.Pool;

import itic.toolbox.sets.Pair;

import java.util.Map;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.navigation.DAGInformationUpdater;
import org.landatec.dag.util.PerformanceModel;
import org.landatec.definition.TaskDescriptor;

public class NewEarlierTimesUpdater<M> {

	private DAGInformationUpdater informationUpdater;
	private NewWorkflowTimesUpdater<M> timesUpdater;

	public NewEarlierTimesUpdater(WorkflowDAG workflowDAG, PerformanceModel model,
			Pool pool) {
		informationUpdater = new DAGInformationUpdater(workflowDAG);
		timesUpdater = new NewWorkflowTimesUpdater<M>(model, workflowDAG, pool);
	}

	public void updateMappings(Map<TaskDescriptor, M> mappings,
			Pair<TaskDescriptor, M> taskMapping) {
		timesUpdater.updateMappings(mappings, taskMapping);
	}

	public void updateTimes() {
		// Recurses from every initial node of the DAG.
		informationUpdater.updateForward(timesUpdater);
	}
	
	public void updateTimes(Node node) {
		// Limits the update to the nodes reachable from the given node. A successor's start time
		// is only set when it is null or raised, never lowered.
		informationUpdater.updateForward(node, timesUpdater);
	}	
	
	public void setCompleteUpdatingOn() {
		timesUpdater.setCompleteUpdatingOn();
	}

	public void setCompleteUpdatingOff() {
		timesUpdater.setCompleteUpdatingOff();
	}
}
