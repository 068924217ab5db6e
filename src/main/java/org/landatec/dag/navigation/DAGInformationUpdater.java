package org.landatec.dag.navigation;

import edu.uci.ics.jung.graph.DirectedSparseGraph;

import org.landatec.dag.Edge;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.updater.DAGBackwardUpdater;
import org.landatec.dag.updater.DAGForwardUpdater;

/**
 * Utility class that implements a navigation through DAG nodes to
 * update tasks and dependencies information.
 *
 */

// TODO esta clase no tiene en cuenta los nodos que tienen mas de un predecesor
// a la hora de recorrer el DAG (depths, times,...)

public class DAGInformationUpdater {

	private WorkflowDAG workflowDAG;
	private DirectedSparseGraph<Node, Edge> graph;

	public DAGInformationUpdater(WorkflowDAG workflowDAG) {
		this.workflowDAG = workflowDAG;
		this.graph = workflowDAG.getGraph();
	}

	public void updateForward(DAGForwardUpdater updater) {
		Node[] initialNodes = workflowDAG.getInitialNodes();
		for (int i = 0; i < initialNodes.length; i++) {
			updateForward(initialNodes[i], updater);
		}
	}

	public void updateForward(Node node, DAGForwardUpdater updater) {
		updater.updateCurrent(node);

		for (Node sucessor : graph.getSuccessors(node)) {
			Edge dependency = graph.findEdge(node, sucessor);
			updater.updateSucessor(node, sucessor, dependency);
			if (updater.mustContinueRecursively()) {
				updateForward(sucessor, updater);
			}
		}
	}

	public void updateBackward(DAGBackwardUpdater updater) {
		Node[] finalNodes = workflowDAG.getFinalNodes();
		for (int i = 0; i < finalNodes.length; i++) {
			updateBackward(finalNodes[i], updater);
		}
	}

	public void updateBackward(Node node, DAGBackwardUpdater updater) {
		updater.updateCurrent(node);

		for (Node predecessor : graph.getPredecessors(node)) {
			Edge dependency = graph.findEdge(predecessor, node);
			updater.updatePredecessor(node, predecessor, dependency);
			if (updater.mustContinueRecursively()) {
				updateBackward(predecessor, updater);
			}
		}
	}
}
