/*
 * Walks a DAG backward, visiting each reached node after all its successors. walkGraph starts from
 * the final nodes with nothing visited; walkSubGraph starts from one node and counts every node
 * outside its recursive predecessors as already visited, so a parent is not held back by branches
 * that do not lead to the start node.
 */
package org.landatec.dag.walk.backward;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.analysis.PathAnalyzer;

public abstract class WorkflowDAGBackWalkAlgorithm {

	private Queue<Node> nodesQueue;

	private Set<Node> visitedNodes;

	public WorkflowDAGBackWalkAlgorithm(Queue<Node> nodesQueue) {
		this.nodesQueue = nodesQueue;
		this.visitedNodes = null;
	}

	public void walkSubGraph(WorkflowDAG workflowDAG, Node startNode) {
		// The nodes that startNode does not reach are not changed by it: they count as visited.
		Set<Node> unreached = new HashSet<Node>(Arrays.asList(workflowDAG.getNodes()));
		// Example: parent P of start node S also feeds X, which is not among S's recursive
		// predecessors; X stays in the set, so visiting S queues P.
		unreached.removeAll(new PathAnalyzer(workflowDAG).getRecursivePredecessors(startNode));
		walk(workflowDAG, Collections.singleton(startNode), unreached);
	}

	public void walkGraph(WorkflowDAG workflowDAG) {
		walk(workflowDAG, Arrays.asList(workflowDAG.getFinalNodes()), new HashSet<Node>());
	}

	private void walk(WorkflowDAG workflowDAG, Collection<Node> finalNodes, Set<Node> visitedNodes) {
		// Each walk has its own visited set, so one instance can walk more than once.
		this.visitedNodes = visitedNodes;

		nodesQueue.addAll(finalNodes);
		while (!nodesQueue.isEmpty()) {
			Node node = nodesQueue.poll();

			visitNode(node, workflowDAG);
			visitedNodes.add(node);

			for (Node parentNode : workflowDAG.getPredecessors(node)) {
				// A parent is queued only once its last successor is visited, which gives the
				// reverse of the forward order.
				if (visitedNodes.containsAll(Arrays.asList(workflowDAG
						.getSuccessors(parentNode)))) {
					nodesQueue.add(parentNode);
				}
			}

		}

	}

	protected abstract void visitNode(Node node, WorkflowDAG workflowDAG);

}
