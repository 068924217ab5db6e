/*
 * Applies the same earliest-start rule as EarlierTimesUpdater. A node without parents starts at 0,
 * and any other node starts at the maximum over its parents of parent end time plus the edge's
 * transfer time. The node's end time is then computed.
 */
package org.landatec.dag.updater;

import org.landatec.dag.Edge;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.walk.forward.AbstractBreadthFirstWalk;

public class EarlierTimesUpdater2 extends AbstractBreadthFirstWalk {

	@Override
	protected void visitNode(Node node, WorkflowDAG workflowDAG) {
		Node[] parentNodes = workflowDAG.getPredecessors(node);

		double maxEarliestStartTime;
		if (parentNodes.length == 0) {
			maxEarliestStartTime = 0d;
		} else {
			maxEarliestStartTime = Double.NEGATIVE_INFINITY;

			for (Node parentNode : parentNodes) {
				Edge dependency = workflowDAG.getEdge(parentNode, node);
				// For example, one parent ending at 4 over an edge with transfer time 2 gives a
				// start time of 6.
				double startTime = parentNode.getEndTime()
						+ dependency.getTransferTime();
				if (startTime > maxEarliestStartTime) {
					maxEarliestStartTime = startTime;
				}
			}
		}

		node.setStartTime(maxEarliestStartTime);
		node.computeEndTime();
	}
}
