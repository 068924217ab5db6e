/*
 * Walks with a PriorityQueue, so among the ready nodes the one the comparator ranks least is
 * polled first; the capacity only sizes the queue at the start.
 */
package org.landatec.dag.walk.forward;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.landatec.dag.Node;

public abstract class AbstractPriorityWalk extends AbstractWorkflowDAGWalkAlgorithm {

	public AbstractPriorityWalk(int queueInitialCapacity, Comparator<? super Node> comparator) {
		super(new PriorityQueue<>(queueInitialCapacity, comparator));
	}
}
