/*
 * Gives each node a depth: 1 when it has no predecessors, otherwise one more than its deepest
 * predecessor. The result is right only if the inherited walk visits every parent before its
 * children.
 */
package org.landatec.dag.updater;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.walk.forward.AbstractBreadthFirstWalk;

public class DepthsUpdater extends AbstractBreadthFirstWalk {

	private static Comparator<Node> depthComparator = new Comparator<Node>() {
		public int compare(Node node1, Node node2) {
			// Depths are small positive counts, so the subtraction gives the correct sign without
			// overflow.
			return (node1.getDepth() - node2.getDepth());
		}
	};

	@Override
	protected void visitNode(Node node, WorkflowDAG workflowDAG) {
		Node[] parentNodes = workflowDAG.getPredecessors(node);

		int nodeDepth;
		if (parentNodes.length == 0) {
			// Is an initial node
			nodeDepth = 1;
		} else {
			// For example, parents at depths 2 and 4 give this node depth 5.
			nodeDepth = Collections.max(Arrays.asList(parentNodes), depthComparator)
					.getDepth() + 1;
		}

		node.setDepth(nodeDepth);
	}

	public void updateDepths(WorkflowDAG workflowDAG) {
		walkGraph(workflowDAG);
	}
}
