/*
 * Runs the same predecessor-gated walk, but over a queue supplied by the caller. The queue's
 * ordering (FIFO, priority and so on) decides which ready node visitNode receives next.
 */
package org.landatec.dag.navigation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;

public abstract class DAGWalkAlgorithm {

	private Queue<Node> nodesQueue;

	private Set<Node> visitedNodes;

	public DAGWalkAlgorithm(Queue<Node> nodesQueue) {
		this.nodesQueue = nodesQueue;
		visitedNodes = new HashSet<Node>();
	}

	public void walk(WorkflowDAG workflowDAG) {
		// Clearing the visited set lets one instance walk repeatedly, while the caller's queue is
		// reused as it stands.
		visitedNodes.clear();
		nodesQueue.addAll(Arrays.asList(workflowDAG.getInitialNodes()));

		while(!nodesQueue.isEmpty()) {
			Node node = nodesQueue.poll();
			visitNode(node, workflowDAG);
			visitedNodes.add(node);
			// A child is queued only once all of its predecessors have been visited
			for (Node childNode : workflowDAG.getSuccessors(node)) {
				// The add belongs to this if, so a child is queued only when the node just visited
				// was the last of its parents.
				if ( visitedNodes.containsAll( Arrays
						.asList( workflowDAG.getPredecessors(childNode) )))
				nodesQueue.add(childNode);
			}
		}
	}

	protected abstract void visitNode(Node node, WorkflowDAG workflowDAG);
}
