/*
 * Builds a shape for each node, with a size mapped linearly from its processing time onto 10–35
 * across the DAG's range. Real processes become circles and fake ones a fixed flat rectangle, both
 * centred on the origin. The range is recomputed only when updateWorkflowDAG runs.
 */
package org.landatec.visualization.shapes;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.apache.commons.collections15.Transformer;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.visualization.util.ScaleTranslator;

/**
 * Implementation of @Transformer interface making extended/compact arrangement of processes depending on
 * their processing time.
 */
public class ProcessingTimeSizer implements Transformer<Node, Shape> {

	private static final double MAXIMUM_SIZE = 35;
	private static final double MINIMUM_SIZE = 10;
	private ScaleTranslator scaleTranslator;

	public ProcessingTimeSizer(WorkflowDAG workflowDAG) {
		updateWorkflowDAG(workflowDAG);
	}
	
	public void updateWorkflowDAG(WorkflowDAG workflowDAG) {
		this.scaleTranslator = new ScaleTranslator();
		
		Node[] nodes = workflowDAG.getNodes();
		// With no nodes, the equal defaults stay, so every node gets the largest size; if a read
		// fails partway, the bounds found so far are kept.
		double minProcessingTime = 1;
		double maxProcessingTime = 1;
		try {
			minProcessingTime = nodes[0].getProcessingTime();
			maxProcessingTime = nodes[0].getProcessingTime();
			for (int i = 1; i < nodes.length; i++) {
				double processingTime = nodes[i].getProcessingTime();
				if (processingTime > maxProcessingTime)
					maxProcessingTime = processingTime;
				else if (processingTime < minProcessingTime)
					minProcessingTime = processingTime;
			}
		} catch (Exception e) {
			// no usable processing times, keep the default range
		}
		scaleTranslator.setMinValue(minProcessingTime);
		scaleTranslator.setMaxValue(maxProcessingTime);

	}

	public Shape transform(Node node) {
		// Example: with times from 2 to 10, a time of 6 maps to 0.5 * 25 + 10 = 22.5.
		double size = scaleTranslator.translate(node.getProcessingTime(), MINIMUM_SIZE, MAXIMUM_SIZE);

		// Zero only occurs for a time lying below the range minimum by 0.4 of the range width.
		if (size == 0)
			size = MAXIMUM_SIZE;

		Shape result;
		if (node.descriptor.isFake()) {
			size = MAXIMUM_SIZE;
			result = new Rectangle2D.Double(-size/2, -size/4, size, size/2);
		} else
			result = new Ellipse2D.Double(-size / 2, -size / 2, size, size);
		return result;
	}
}
