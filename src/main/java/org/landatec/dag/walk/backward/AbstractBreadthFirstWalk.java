/*
 * Backward walk with a LinkedList queue, so ready nodes leave in arrival order.
 */
package org.landatec.dag.walk.backward;

import java.util.LinkedList;

public abstract class AbstractBreadthFirstWalk extends
		WorkflowDAGBackWalkAlgorithm {

	public AbstractBreadthFirstWalk() {
		super(new LinkedList<>());
	}

}
