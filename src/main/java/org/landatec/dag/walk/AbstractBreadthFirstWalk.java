/*
 * Forward walk whose LinkedList queue visits ready nodes first come, first served.
 */
package org.landatec.dag.walk;

import java.util.LinkedList;

public abstract class AbstractBreadthFirstWalk extends
		WorkflowDAGWalkAlgorithm {

	public AbstractBreadthFirstWalk() {
		super(new LinkedList<>());
	}

}
