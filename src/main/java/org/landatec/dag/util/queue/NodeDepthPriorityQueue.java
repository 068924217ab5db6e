/*
 * Holds workflow nodes in a HashSet and hands them out lowest depth first. The constructor runs a
 * DepthsUpdater walk over the DAG, then adds each node whose descriptor is not fake; peek scans
 * every node for the smallest getDepth, and poll removes what peek found.
 */
package org.landatec.dag.util.queue;

import java.util.AbstractQueue;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.updater.DepthsUpdater;
import org.landatec.definition.WorkflowDefinition;

public class NodeDepthPriorityQueue extends AbstractQueue<Node> {

	private Set<Node> queue;
	private DepthsUpdater depthsUpdater;

	public NodeDepthPriorityQueue(WorkflowDefinition workflowDefinition) {
		this(new WorkflowDAG(workflowDefinition));
	}

	public NodeDepthPriorityQueue(WorkflowDAG workflowDAG) {
		queue = new HashSet<Node>();
		depthsUpdater = new DepthsUpdater();

		depthsUpdater.walkGraph(workflowDAG);
		for (Node node : workflowDAG.getNodes()) {
			if (!node.descriptor.isFake()) {
				queue.add(node);
			}
		}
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
		// A node already held is not added twice, and offer then returns false.
		return queue.add(node);
	}

	@Override
	/**
	 * O(n)
	 */
	public Node peek() {
		Node prioritizedNode = null;
		float lowestDepth = Integer.MAX_VALUE;
		// lower is better...
		for (Node node : queue) {
			int depth = node.getDepth();
			// Strict comparison keeps the first node seen at the lowest depth, so ties follow
			// HashSet order; an empty queue gives null.
			if (depth < lowestDepth) {
				lowestDepth = depth;
				prioritizedNode = node;
			}
		}
		return prioritizedNode;
	}

	@Override
	/**
	 * O(n)
	 */
	public Node poll() {
		Node priorizedNode = peek();
		queue.remove(priorizedNode);
		return priorizedNode;
	}

}
