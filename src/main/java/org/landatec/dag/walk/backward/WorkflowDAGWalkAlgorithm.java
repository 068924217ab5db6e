/*
 * Walks a DAG forward from its initial nodes, visiting each node after all its predecessors; the
 * queue a subclass passes in sets the order among ready nodes.
 */
package org.landatec.dag.walk.backward;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;

public abstract class WorkflowDAGWalkAlgorithm {

	private Queue<Node> nodesQueue;

	/**
	 * Cleared at the start of each walk, so the instance can walk again.
	 */
	private Set<Node> visitedNodes;

	public WorkflowDAGWalkAlgorithm(Queue<Node> nodesQueue) {
		this.nodesQueue = nodesQueue;
		this.visitedNodes = new HashSet<Node>();
	}

	public void walk(WorkflowDAG workflowDAG) {
		visitedNodes.clear();

		nodesQueue.addAll(Arrays.asList(workflowDAG.getInitialNodes()));
		while (!nodesQueue.isEmpty()) {
			Node node = nodesQueue.poll();

			visitNode(node, workflowDAG);
			visitedNodes.add(node);

			for (Node childNode : workflowDAG.getSuccessors(node)) {
				// Example: C with predecessors A and B is skipped when A is visited and queued
				// when B is, so it waits for both.
				if (visitedNodes.containsAll(Arrays.asList(workflowDAG
						.getPredecessors(childNode)))) {
					nodesQueue.add(childNode);
				}
			}
		}

	}

	protected abstract void visitNode(Node node, WorkflowDAG workflowDAG);

}
