/*
 * A breadth-first walk whose visit clears the times stored on each node it reaches. TimesReseter
 * drives it over a subgraph.
 */
package org.landatec.dag.updater;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.walk.forward.AbstractBreadthFirstWalk;

class DAGTimesCleaner extends AbstractBreadthFirstWalk {

	@Override
	protected void visitNode(Node node, WorkflowDAG workflowDAG) {
		node.clearTimes();
	}
}
