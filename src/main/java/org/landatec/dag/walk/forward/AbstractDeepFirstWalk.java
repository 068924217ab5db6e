/*
 * Hands the walk an LIFOQueue, and that queue decides the order in which ready nodes are visited.
 */
package org.landatec.dag.walk.forward;

import org.landatec.dag.util.queue.LIFOQueue;

public abstract class AbstractDeepFirstWalk extends AbstractWorkflowDAGWalkAlgorithm {

	public AbstractDeepFirstWalk() {
		super(new LIFOQueue<>());
	}
}
