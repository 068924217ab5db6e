/*
 * Visits the nodes of a WorkflowDAG breadth-first and passes each one to the subclass's visitNode
 * hook. Starting from the initial nodes, a node is queued only after all of its predecessors have
 * been visited, so each visit can rely on results already stored on its parents.
 */
package org.landatec.dag.navigation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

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
		Set<Node> visitedNodes = new HashSet<Node>();
		// The queue is a field that outlives each call, but the loop empties it before walk
		// returns.
		queue.addAll(Arrays.asList(workflowDAG.getInitialNodes()));

		while(!queue.isEmpty()) {
			Node node = queue.poll();
			visitNode(node, workflowDAG);
			// The node has to be marked before its children are checked. Otherwise a child whose
			// last unvisited parent is this node would never pass the containsAll test and would
			// never be queued.
			visitedNodes.add(node);
			// A successor is queued once all of its predecessors have been visited.
			for (Node childNode : workflowDAG.getSuccessors(node))
				if (visitedNodes.containsAll(Arrays.asList(workflowDAG.getPredecessors(childNode))))
					queue.add(childNode);
		}
	}

	protected abstract void visitNode(Node node, WorkflowDAG workflowDAG);
}
