/*
 * Callbacks for a backward recursion. After each predecessor, mustContinueRecursively decides
 * whether the recursion goes into it.
 */
package org.landatec.dag.updater;

import org.landatec.dag.Edge;
import org.landatec.dag.Node;

public interface DAGBackwardUpdater {
	void updateCurrent (Node node);
	void updatePredecessor (Node node, Node predecessor, Edge dependency);
	boolean mustContinueRecursively();
}
