/*
 * Backward walk that visits, among ready nodes, the one the comparator ranks least; initial
 * capacity below 1 throws.
 */
package org.landatec.dag.walk.backward;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.landatec.dag.Node;

public abstract class AbstractPriorityWalk extends WorkflowDAGBackWalkAlgorithm {

	public AbstractPriorityWalk(int queueInitialCapacity,
			Comparator<? super Node> comparator) {
		super(new PriorityQueue<Node>(queueInitialCapacity, comparator));
	}

}
