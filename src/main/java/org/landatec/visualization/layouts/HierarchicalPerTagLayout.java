/*
 * Places workflow nodes with rows by depth and columns by the tag (resource) that tags maps each
 * node to. Nodes whose descriptor is fake are placed separately, with one column per distinct
 * descriptor spread over the same full width. computeGraphMetrics recomputes the depths, fills the
 * tag and fake-descriptor index maps and sizes both column widths, and transform reads all of
 * these. It runs from the constructor, initialize and reset. setResourceMappings, setSize and
 * setWorkflowDag only store their argument until the next recompute.
 */
package org.landatec.visualization.layouts;

import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.Graph;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.Transformer;
import org.landatec.dag.Edge;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.updater.DepthsUpdater;
import org.landatec.definition.TaskDescriptor;

public class HierarchicalPerTagLayout<T> implements Layout<Node,Edge>{

	private WorkflowDAG workflowDAG;
	// the values in this Map are only used to distinguish
	// between the different resources when drawing the graph
	private Map<Node,T> tags;
	
	private DirectedSparseGraph<Node,Edge> graph;
	private Dimension dimension;
	private Map<Node,Boolean> lockingMap;
	private int[] totalNodesByDepth;
	/**
	 * Width of one tag column, counting the extra slot 0 reserved for untagged nodes.
	 */
	private double horizontalGapSize;
	/**
	 * Width of one column for fake nodes, shared among the distinct fake descriptors.
	 */
	private double fakeHorizontalGapSize;
	private double verticalGapSize;
	private Map<T, Integer> tagsToIndices;
	private Map<TaskDescriptor, Integer> fakeTasksToIndices;

	public HierarchicalPerTagLayout(WorkflowDAG workflowDAG, Dimension dimension, Map<Node,T> tags) {
		this.workflowDAG = workflowDAG;
		this.tags = tags;
		graph = workflowDAG.getGraph();
		lockingMap = new HashMap<Node,Boolean>();
		tagsToIndices = new HashMap<T, Integer>();
		fakeTasksToIndices = new HashMap<TaskDescriptor, Integer>();
		this.dimension = dimension;
		computeGraphMetrics();
	}

	private void computeGraphMetrics() {
		DepthsUpdater depthsUpdater = new DepthsUpdater();
		depthsUpdater.walkGraph(workflowDAG);
		Node[] finalNodes = workflowDAG.getFinalNodes();
		int maxDepth = finalNodes[0].getDepth();
		for (int i = 1; i < finalNodes.length; i++) {
			int depth = finalNodes[i].getDepth();
			if(depth > maxDepth)
				maxDepth = depth;
		}
		totalNodesByDepth = new int[maxDepth];
		Arrays.fill(totalNodesByDepth, 0);
		computeNodeIndexes(maxDepth);
		for (Node node : workflowDAG.getNodes()) {
			totalNodesByDepth[node.getDepth() - 1]++;
		}
		// Uses the same vertical spacing rule as the per-depth grid, with a 5% margin above and
		// below.
		verticalGapSize = dimension.getHeight()*0.9/Math.max(maxDepth - 1, 1);
		// Counting also fills tagsToIndices, so it must run before any transform call.
		double totalMachines = countTotalNumberOfMachines(workflowDAG.getNodes(), tags);
		horizontalGapSize = dimension.getWidth()/totalMachines;
		double totalFakeTasks = countTotalNumberOfFakeTasks(workflowDAG.getNodes(), tags);
		// With no fake descriptors this double division yields infinity, but transform reads it
		// only for fake nodes, so other nodes are unaffected.
		fakeHorizontalGapSize = dimension.getWidth()/totalFakeTasks;
	}

	private double countTotalNumberOfMachines(Node[] nodes, Map<Node,T> tags) {
		Set<T> tagsSet = new HashSet<T>();
		for (Node node : nodes) {
			if(!node.descriptor.isFake()) {
				// Duplicate tags collapse into one column. A non-fake node absent from tags adds
				// null, which HashSet keeps as its own entry.
				tagsSet.add(tags.get(node));
			}
		}
		int index = 1;
		// Indices start at 1 in HashSet iteration order, so column order does not follow tag
		// values. For example, two tags take indices 1 and 2, making three columns of width/3.
		for (T tag : tagsSet) {
			tagsToIndices.put(tag, index++);
		}
		// one extra slot (index 0) for nodes without a tag
		return tagsSet.size() + 1;
	}

	private double countTotalNumberOfFakeTasks(Node[] nodes, Map<Node,T> tags) {
		Set<TaskDescriptor> fakeTasks = new HashSet<TaskDescriptor>();
		for (Node node : nodes) {
			if(node.descriptor.isFake()) {
				// Fake nodes with equal descriptors share one column.
				fakeTasks.add(node.descriptor);
			}
		}
		// Clearing the map lets each recompute rebuild the indices from the current nodes.
		fakeTasksToIndices.clear();
		int index = 0;
		for (TaskDescriptor taskDescriptor : fakeTasks) {
			fakeTasksToIndices.put(taskDescriptor, index++);
		}
		return fakeTasksToIndices.size();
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
		computeGraphMetrics();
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
		double x;
		if(node.descriptor.isFake()) {
			// Unboxing throws NullPointerException unless the descriptor was present at the last
			// recompute.
			int horizontalSlot = fakeTasksToIndices.get(node.descriptor);
			x = (horizontalSlot + 0.5)*fakeHorizontalGapSize;
		}
		else {
			// Untagged non-fake nodes fall into slot 0, the leftmost column.
			if(tags.containsKey(node)) {
				int horizontalSlot = tagsToIndices.get(tags.get(node));
				// For example, width 900 with two tags gives a gap of 300, so tag index 2 lands at
				// x = 750.
				x = (horizontalSlot + 0.5)*horizontalGapSize;
			} else {
				int horizontalSlot = 0;
				x = (horizontalSlot + 0.5)*horizontalGapSize;
			}
		}
		double y = depth*verticalGapSize + dimension.getHeight()*0.05;
		return new Point2D.Double(x, y);
	}

	private void computeNodeIndexes(int maxDepth) {
		int[] nodeSlotsByDepth = new int[maxDepth];
		Arrays.fill(nodeSlotsByDepth,0);
		for (Node node: workflowDAG.getNodes()) {
			int depth = node.getDepth() - 1;
			node.setIndex(nodeSlotsByDepth[depth]++);
		}
	}

	public void setWorkflowDag(WorkflowDAG workflowDAG) {
		this.workflowDAG = workflowDAG;
	}
	
	/**
	 * The column layout follows the new map only after initialize or reset rebuilds tagsToIndices.
	 */
	public void setResourceMappings(Map<Node,T> tags) {
		this.tags = tags;
	}

}
