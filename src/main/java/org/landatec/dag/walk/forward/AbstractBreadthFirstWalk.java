/*
 * Walks with a first-in first-out LinkedList, so ready nodes are visited in the order they became
 * ready.
 */
package org.landatec.dag.walk.forward;

import java.util.LinkedList;

public abstract class AbstractBreadthFirstWalk extends AbstractWorkflowDAGWalkAlgorithm {

	public AbstractBreadthFirstWalk() {
		super(new LinkedList<>());
	}
}
