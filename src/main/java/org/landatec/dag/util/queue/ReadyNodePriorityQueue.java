package org.landatec.dag.util.queue;

import java.util.AbstractQueue;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.definition.WorkflowDefinition;

/**
 * Hands out the node with the largest share of predecessors already polled. The DAG is shared with
 * the caller.
 */
public class ReadyNodePriorityQueue extends AbstractQueue<Node> {

	private Set<Node> queue;
	private Set<Node> visited;
	private WorkflowDAG workflowDAG;

	public ReadyNodePriorityQueue(WorkflowDAG workflowDAG) {
		this.workflowDAG = workflowDAG;
		queue = new HashSet<Node>();
		for (Node node : workflowDAG.getNodes()) {
			queue.add(node);
		}
		// Only poll adds to this set, so peek never changes later priorities.
		visited = new HashSet<Node>();
	}

	public ReadyNodePriorityQueue(WorkflowDefinition workflowDefinition) {
		this(new WorkflowDAG(workflowDefinition));
	}

	@Override
	public Iterator<Node> iterator() {
		return queue.iterator();
	}

	@Override
	public int size() {
		return queue.size();
	}

	@Override
	public boolean offer(Node node) {
		return queue.add(node);
	}

	@Override
	/**
	 * O(n^2)
	 */
	public Node peek() {
		Node priorizedNode = null;
		float biggestPriority = Float.NEGATIVE_INFINITY;
		// higher is better...
		for (Node node : queue) {
			float priority = calculatePriority(node, visited);
			// 1 is the highest possible priority, so the scan stops at the first such node.
			if (priority == 1) {
				priorizedNode = node;
				break;
			} else if (priority > biggestPriority) {
				biggestPriority = priority;
				priorizedNode = node;
			}
		}
		return priorizedNode;
	}

	@Override
	/**
	 * O(n^2)
	 */
	public Node poll() {
		Node priorizedNode = peek();

		// Marking the node visited raises its successors' priorities on later peeks.
		visited.add(priorizedNode);
		queue.remove(priorizedNode);

		return priorizedNode;
	}

	/**
	 * Operation that takes a Node and a Set<Node> and calculates the Node's
	 * priority according to the amount of Node's predecessors in the provided
	 * Set<Node>. This has order <b>O(n)</b> where n is the amount of Node's
	 * predecessors.
	 * 
	 * @param node
	 *            Node to calculate priority of.
	 * @param visited
	 *            Set of Node which priority will be based.
	 * @return a real number between 0 and 1 with Node's priority.
	 */
	private float calculatePriority(Node node, Set<Node> visited) {
		float priority;
		Node[] predecessors = workflowDAG.getPredecessors(node);
		// A node with no predecessors is always fully ready.
		if (predecessors.length == 0) {
			priority = 1;
		} else {
			priority = 0;
			for (Node predecessor : predecessors) {
				if (visited.contains(predecessor)) {
					priority++;
				}
			}
			// For example, 2 of 3 predecessors visited gives about 0.67.
			priority = priority / predecessors.length;
		}
		return priority;
	}
}
