package org.landatec.dag.updater;

import org.landatec.dag.Edge;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.walk.backward.AbstractBreadthFirstBackWalk;

// En este algoritmo hay que tener cuidado con los nodos sin sucesores, pues pueden
// ser tratados como sumideros cuando realmente no lo son ya que hay nodos con
// mayor tiempo de LateListTime

// Para este algoritmo, los nodos finales son aquellos SIN predecesores y
// los nodos iniciales, los que NO tienen sucesores!


public class LaterTimesUpdater extends
		AbstractBreadthFirstBackWalk {

	@Override
	protected void visitNode(Node node, WorkflowDAG workflowDAG) {
		Node[] childNodes = workflowDAG.getSuccessors(node);

		double minLatestStartTime;
		if (childNodes.length == 0) {
			minLatestStartTime = workflowDAG.getMakespan() - node.getProcessingTime();
		} else {
			minLatestStartTime = Double.POSITIVE_INFINITY;

			for (Node childNode : childNodes) {
				Edge dependency = workflowDAG.getEdge(node, childNode);
				double startTime = childNode.getLateStartTime()
						- dependency.getTransferTime()
						- node.getProcessingTime();
				if (startTime < minLatestStartTime)
					minLatestStartTime = startTime;
			}
		}

		node.setLateStartTime(minLatestStartTime);
		node.computeLateEndTime();
		node.checkCriticality();
	}
}
