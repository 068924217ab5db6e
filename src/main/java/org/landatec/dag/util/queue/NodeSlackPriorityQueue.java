/*
 * Holds workflow nodes in a HashSet and hands them out lowest depth first. Both constructors run a
 * DepthsUpdater walk over the DAG, then add every node it returns with no fake check, before peek
 * scans them for the smallest getDepth and poll removes that node.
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

public class NodeSlackPriorityQueue extends AbstractQueue<Node> {

	private Set<Node> queue;
	private WorkflowDAG workflowDAG;
	private DepthsUpdater depthsUpdater;

	public NodeSlackPriorityQueue(WorkflowDefinition workflowDefinition) {
		// Builds its own DAG from the definition before walking it.
		this.workflowDAG = new WorkflowDAG(workflowDefinition);
		queue = new HashSet<Node>();
		depthsUpdater = new DepthsUpdater();

		depthsUpdater.walkGraph(workflowDAG);
		for (Node node : workflowDAG.getNodes()) {
			queue.add(node);
		}
	}

	public NodeSlackPriorityQueue(WorkflowDAG workflowDAG) {
		this.workflowDAG = workflowDAG;
		queue = new HashSet<Node>();
		depthsUpdater = new DepthsUpdater();

		depthsUpdater.walkGraph(workflowDAG);
		for (Node node : workflowDAG.getNodes()) {
			queue.add(node);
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
		// The set rejects a node already held, and offer then returns false.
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
			// With depths A=2, B=0, C=1 the scan settles on B; an empty queue yields null, which
			// poll returns after a no-op remove.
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
