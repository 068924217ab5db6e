package org.landatec.dag.util;

import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.updater.DepthsUpdater;

public class WorkflowDAGUtils {
	
	/**
	 * Refreshes node depths by running a DepthsUpdater over the whole graph.
	 */
	public static void updateDepths(WorkflowDAG dag) {
		// create an workflow visitor to update node's depth
		DepthsUpdater depthsUpdater = new DepthsUpdater();
		// walk through the workflow
		depthsUpdater.walkGraph(dag);
	}
}
