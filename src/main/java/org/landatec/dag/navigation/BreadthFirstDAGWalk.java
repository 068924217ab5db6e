package org.landatec.dag.navigation;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;

/**
 * Utility class that implements a Breadth-First navigation through DAG nodes.
 *
 */

public abstract class BreadthFirstDAGWalk {

	private WorkflowDAG workflowDAG;
	private Queue<Node> queue;

	public BreadthFirstDAGWalk(WorkflowDAG workflowDAG) {
		this.workflowDAG = workflowDAG;
		queue = new LinkedList<Node>();
	}

	public WorkflowDAG getWorkflowDAG() {
		return workflowDAG;
	}

	public void setWorkflowDAG(WorkflowDAG workflowDAG) {
		this.workflowDAG = workflowDAG;
	}

	public void walk() {
		walk(workflowDAG);
	}

	public void walk(WorkflowDAG workflowDAG) {
		queue.addAll(Arrays.asList(workflowDAG.getInitialNodes()));

		while(!queue.isEmpty()) {
			Node node = queue.poll();
			visitNode(node, workflowDAG);
			queue.addAll( Arrays.asList(workflowDAG.getSuccessors(node)) );
		}
	}

	protected abstract void visitNode(Node node, WorkflowDAG workflowDAG);
}
