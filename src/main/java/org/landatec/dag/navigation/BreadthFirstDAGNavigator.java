/*
 * Holds a WorkflowDAG reference, which is set at construction and can be replaced through the
 * setter.
 */
package org.landatec.dag.navigation;

import org.landatec.dag.WorkflowDAG;

public class BreadthFirstDAGNavigator {

	private WorkflowDAG workflowDAG;

	public BreadthFirstDAGNavigator(WorkflowDAG workflowDAG) {
		this.workflowDAG = workflowDAG;
	}

	public WorkflowDAG getWorkflowDAG() {
		return workflowDAG;
	}

	public void setWorkflowDAG(WorkflowDAG workflowDAG) {
		this.workflowDAG = workflowDAG;
	}


}
