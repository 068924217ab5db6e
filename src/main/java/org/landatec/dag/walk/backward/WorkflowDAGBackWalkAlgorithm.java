package org.landatec.dag.walk.backward;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;

/**
 * Walks from the final nodes toward the initial ones, visiting a node only after all of its
 * successors.
 */
public abstract class WorkflowDAGBackWalkAlgorithm {

	private Queue<Node> nodesQueue;

	private Set<Node> visitedNodes;

	public WorkflowDAGBackWalkAlgorithm(Queue<Node> nodesQueue) {
		this.nodesQueue = nodesQueue;
		this.visitedNodes = null;
	}

	public void walkSubGraph(WorkflowDAG workflowDAG, Node startNode) {
		// A parent is reached only if all of its successors are visited in this walk.
		walk(workflowDAG, Collections.singleton(startNode));
	}

	public void walkGraph(WorkflowDAG workflowDAG) {
		walk(workflowDAG, Arrays.asList(workflowDAG.getFinalNodes()));
	}

	private void walk(WorkflowDAG workflowDAG, Collection<Node> finalNodes) {
		// A new set for each walk lets one instance walk more than once.
		visitedNodes = new HashSet<Node>();

		nodesQueue.addAll(finalNodes);
		while (!nodesQueue.isEmpty()) {
			Node node = nodesQueue.poll();

			visitNode(node, workflowDAG);
			visitedNodes.add(node);

			for (Node parentNode : workflowDAG.getPredecessors(node)) {
				// A parent is queued once its last successor is visited.
				if (visitedNodes.containsAll(Arrays.asList(workflowDAG
						.getSuccessors(parentNode)))) {
					nodesQueue.add(parentNode);
				}
			}

		}

	}

	protected abstract void visitNode(Node node, WorkflowDAG workflowDAG);

}
