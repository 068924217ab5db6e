/*
 * Places workflow nodes on a fixed grid, with one row per depth and one column slot per node
 * within its row. computeGraphMetrics runs DepthsUpdater over workflowDAG and sets the row count
 * to the deepest final node. It then numbers the nodes within each depth and sizes the gaps, which
 * transform later reads. The constructor, initialize and reset recompute these values, while
 * setSize and setWorkflowDag only store their argument. Lock flags are recorded but never
 * consulted by transform, and setLocation and setInitializer ignore their input.
 */
package org.landatec.visualization.layouts;

import edu.uci.ics.jung.algorithms.filters.VertexPredicateFilter;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.Graph;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections15.Transformer;
import org.landatec.dag.Edge;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.updater.DepthsUpdater;

public class HierarchicalLayout implements Layout<Node,Edge>{

	private WorkflowDAG workflowDAG;

	private DirectedSparseGraph<Node,Edge> graph;
	private Dimension dimension;
	private Map<Node,Boolean> lockingMap;
	/**
	 * Node count per row, where depth d is stored at slot d-1.
	 */
	private int[] totalNodesByDepth;
	/**
	 * Column width for each row: the full width divided evenly among that row's nodes.
	 */
	private double[] horizontalGapSizeByDepth;
	private double verticalGapSize;
	private VertexPredicateFilter<Node,Edge> filter;

	public HierarchicalLayout(WorkflowDAG workflowDAG, Dimension dimension) {
		this.workflowDAG = workflowDAG;
		graph = workflowDAG.getGraph();
		lockingMap = new HashMap<Node,Boolean>();
		this.dimension = dimension;
		computeGraphMetrics();
	}

	public HierarchicalLayout(WorkflowDAG workflowDAG, Dimension dimension,
			VertexPredicateFilter<Node, Edge> filter) {
		// The filter is stored after the delegated constructor has already computed metrics, so
		// only a later reset applies it.
		this(workflowDAG, dimension);
		this.filter = filter;
	}

	private void computeGraphMetrics() {
		DepthsUpdater depthsUpdater = new DepthsUpdater();
		depthsUpdater.walkGraph(workflowDAG);
		Node[] finalNodes = workflowDAG.getFinalNodes();
		// Depths are 1-based, since depth d indexes slot d-1. Reading finalNodes[0] requires at
		// least one final node.
		int maxDepth = finalNodes[0].getDepth();
		for (int i = 1; i < finalNodes.length; i++) {
			int depth = finalNodes[i].getDepth();
			if(depth > maxDepth)
				maxDepth = depth;
		}
		totalNodesByDepth = new int[maxDepth];
		Arrays.fill(totalNodesByDepth, 0);
		// Every recompute renumbers the slots, so node indexes always match the current depths.
		computeNodeIndexes(maxDepth);
		for (Node node : workflowDAG.getNodes()) {
			totalNodesByDepth[node.getDepth() - 1]++;
		}
		// Rows span 90% of the height, leaving 5% above and below. For example, height 500 with 6
		// rows gives 90 per row, so rows fall from 25 to 475. A single row sits at the top margin.
		verticalGapSize = dimension.getHeight()*0.9/Math.max(maxDepth - 1, 1);
		horizontalGapSizeByDepth = new double[maxDepth];
		for (int i = 0; i < horizontalGapSizeByDepth.length; i++) {
			// For example, width 800 with 4 nodes in a row gives 200 per slot.
			horizontalGapSizeByDepth[i] = dimension.getWidth()/totalNodesByDepth[i];
		}

	}

	@Override
	public Graph<Node, Edge> getGraph() {
		return graph;
	}

	@Override
	public Dimension getSize() {
		return dimension;
	}

	@Override
	public void initialize() {
		computeGraphMetrics();
	}

	@Override
	public boolean isLocked(Node node) {
		Boolean locked = lockingMap.get(node);
		if(locked == null)
			return false;
		else
			return locked;
	}

	@Override
	public void lock(Node node, boolean locked) {
		lockingMap.put(node,locked);
	}

	@Override
	public void reset() {
		// The filter runs before the metrics, but the metrics are read from workflowDAG rather
		// than from graph.
		filterGraph();
		computeGraphMetrics();
	}

	private void filterGraph() {
		if(filter != null)
			graph = (DirectedSparseGraph<Node, Edge>) filter.transform(graph);
	}

	@Override
	public void setGraph(Graph<Node, Edge> graph) {
		this.graph = (DirectedSparseGraph<Node, Edge>) graph;
	}

	@Override
	public void setInitializer(Transformer<Node, Point2D> initializer) {
	}

	@Override
	public void setLocation(Node node, Point2D point) {
	}


	@Override
	public void setSize(Dimension dimension) {
		this.dimension = dimension;
	}

	@Override
	public Point2D transform(Node node) {
		int depth = node.getDepth() - 1;
		int horizontalSlot = node.getIndex();
		// Each node sits at the centre of its slot: index 1 with a slot width of 200 gives x =
		// 300.
		double x = (horizontalSlot + 0.5)*horizontalGapSizeByDepth[depth];
		// Depth index 2 with a gap of 90 and a height of 500 gives 180 + 25 = 205.
		double y = depth*verticalGapSize + dimension.getHeight()*0.05;
		return new Point2D.Double(x, y);
	}

	private void computeNodeIndexes(int maxDepth) {
		int[] nodeSlotsByDepth = new int[maxDepth];
		Arrays.fill(nodeSlotsByDepth,0);
		for (Node node: workflowDAG.getNodes()) {
			int depth = node.getDepth() - 1;
			// Post-increment hands out 0, 1, 2, … within each depth, in the order getNodes returns
			// the nodes.
			node.setIndex(nodeSlotsByDepth[depth]++);
		}
	}

	/**
	 * Positions use the new DAG only after initialize or reset recomputes the metrics.
	 */
	public void setWorkflowDag(WorkflowDAG workflowDAG) {
		this.workflowDAG = workflowDAG;
	}

}
