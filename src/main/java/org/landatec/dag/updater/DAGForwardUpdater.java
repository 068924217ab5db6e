/*
 * Forward counterpart. After each successor update, mustContinueRecursively decides whether the
 * recursion goes into that successor.
 */
package org.landatec.dag.updater;

import org.landatec.dag.Edge;
import org.landatec.dag.Node;

public interface DAGForwardUpdater {
	void updateCurrent (Node node);
	void updateSucessor (Node node, Node sucessor, Edge dependency);
	boolean mustContinueRecursively();
}
