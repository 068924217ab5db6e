package org.landatec.dag.walk;

import org.landatec.dag.util.queue.LIFOQueue;

public abstract class AbstractDeepFirstWalk extends WorkflowDAGWalkAlgorithm {

	public AbstractDeepFirstWalk() {
		// Pending nodes are held in a LIFOQueue, so the node queued last is visited next.
		super(new LIFOQueue<>());
	}

}
