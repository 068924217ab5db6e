/*
 * Counts critical nodes. It first runs the backward LaterTimesUpdater walk, which sets each node's
 * late times and criticality flag from the DAG's makespan, and then tallies the flagged nodes.
 */
package org.landatec.dag.updater;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;

public class CriticalPathCalculator {

	private WorkflowDAG workflowDAG;

	private LaterTimesUpdater laterTimesUpdater;

	public CriticalPathCalculator(WorkflowDAG workflowDAG) {
		this.workflowDAG = workflowDAG;
		laterTimesUpdater = new LaterTimesUpdater();
	}

	public int identifyCriticalNodes() {
		laterTimesUpdater.walkGraph(workflowDAG);
		int noOfCriticalNodes = 0;
		for (Node node : workflowDAG.getNodes()) {
			if (node.isCritical())
				noOfCriticalNodes++;
		}
		return noOfCriticalNodes;
	}

}
