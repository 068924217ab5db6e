/*
 * Answers reachability questions on the DAG's graph with recursive depth-first searches that
 * follow successor or predecessor edges. Every public query starts by replacing the shared
 * visitedNodes list, which the recursion then fills. Calls therefore must not overlap, and a
 * returned list is also the field that the next query replaces.
 */
package org.landatec.dag.analysis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;

public class PathAnalyzer {

	private WorkflowDAG dag;

	public PathAnalyzer(WorkflowDAG dag) {
		this.dag = dag;
	}

	public boolean areIndependent(Node nodeA, Node nodeB) {
		// Because existsPath treats a node as reaching itself, a node is never independent of
		// itself.
		return !existsPathBetween(nodeA, nodeB) && !existsPathBetween(nodeB, nodeA);
	}

	public boolean existsPathBetween(Node sourceNode, Node targetNode) {
		visitedNodes = new ArrayList<Node>();
		return existsPath(sourceNode, targetNode);
	}

	private boolean existsPath(Node sourceNode, Node targetNode) {
		// Nodes are compared by reference, so the search succeeds as soon as it arrives at the
		// target node itself.
		if (sourceNode == targetNode) {
			return true;
		}

		// A node is marked before its successors are expanded, so in a diamond a shared descendant
		// is searched once per query.
		visitedNodes.add(sourceNode);

		for (Node son : dag.getGraph().getSuccessors(sourceNode)) {
			if (!visitedNodes.contains(son)) {
				if (existsPath(son, targetNode)) {
					return true;
				}
			}
		}

		return false;
	}

	private List<Node> visitedNodes;

	public List<Node> getRecursivePredecessors(Node node) {
		// Going backwards over predecessors, the start node is collected first, followed by every
		// ancestor in depth-first order.
		final boolean goForward = false;
		visitedNodes = new ArrayList<Node>();
		visitNode(node, goForward);
		return visitedNodes;
	}

	public List<Node> getRecursiveSuccessors(Node node) {
		final boolean goForward = true;
		visitedNodes = new ArrayList<Node>();
		visitNode(node, goForward);
		return visitedNodes;
	}

	private void visitNode(Node visitedNode, boolean goForward) {
		// A node reached through two parents is added only once. Because contains scans the list,
		// the cost grows quadratically with the number of nodes reached.
		if (!visitedNodes.contains(visitedNode)) {
			visitedNodes.add(visitedNode);

			Collection<Node> nodes;

			if (goForward)
				nodes = dag.getGraph().getSuccessors(visitedNode);
			else
				nodes = dag.getGraph().getPredecessors(visitedNode);

			for (Node node : nodes)
				visitNode(node, goForward);
		}
	}

}
