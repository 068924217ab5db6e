package org.landatec.dag.walk;

public abstract class AbstractDeepFirstSearchWalk extends
		WorkflowDAGWalkAlgorithm {

	public AbstractDeepFirstSearchWalk() {
		// Pending nodes are held in a NodesStack.
		super(new NodesStack());
	}

}
