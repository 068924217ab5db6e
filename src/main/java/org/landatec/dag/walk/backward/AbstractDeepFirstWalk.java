package org.landatec.dag.walk.backward;

public abstract class AbstractDeepFirstWalk extends WorkflowDAGBackWalkAlgorithm {

	public AbstractDeepFirstWalk() {
		// Pending nodes are held in a NodesStack.
		super(new NodesStack());
	}

}
