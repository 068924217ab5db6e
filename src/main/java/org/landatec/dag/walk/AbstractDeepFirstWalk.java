package org.landatec.dag.walk;

public abstract class AbstractDeepFirstWalk extends WorkflowDAGWalkAlgorithm {

	public AbstractDeepFirstWalk() {
		// Pending nodes are held in a NodesStack.
		super(new NodesStack());
	}

}
