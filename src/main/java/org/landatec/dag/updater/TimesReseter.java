/*
 * Clears timing data by running DAGTimesCleaner's subgraph walk from the given node over the
 * stored DAG.
 */
package org.landatec.dag.updater;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;

public class TimesReseter {

	private WorkflowDAG workflowDAG;

	private DAGTimesCleaner timesCleaner;

	public TimesReseter(WorkflowDAG workflowDAG) {
		this.workflowDAG = workflowDAG;
		timesCleaner = new DAGTimesCleaner();
	}

	public void clearDAGTimesData (Node node) {
		timesCleaner.walkSubGraph(workflowDAG, node);
	}
}
