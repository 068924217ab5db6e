package org.landatec.dag;

import edu.uci.ics.jung.algorithms.filters.VertexPredicateFilter;
import edu.uci.ics.jung.graph.DirectedSparseGraph;

import itic.toolbox.sets.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.Predicate;
import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.TransferDescriptor;
import org.landatec.definition.WorkflowDefinition;

/**
 * <p>Directed Acyclic Graph (DAG) based workflow representation. It is composed of {@link Node}s and {@link Edge}s.
 * Nodes are referenced by the id of their task descriptors.</p>
 *
 */

public class WorkflowDAG {

	public WorkflowDefinition definition;

	private Node[] initialNodes;
	private Node[] finalNodes;
	private Node[] nodes;
	private Edge[] edges;
	/**
	 * Keyed by task id. If two nodes share an id, the later one replaces the earlier here while
	 * both stay in the graph.
	 */
	private Map<String, Node> taskNamesToNodes;
	private DirectedSparseGraph<Node,Edge> graph;
	/**
	 * Keyed by the Pair's toString, so a fake dependency is found again only if the pair prints
	 * the same as when it was added.
	 */
	private Map<String, Edge> fakeDependencies;
	private double priority = 1.0;
	private Map<String, List<Node>> taskTypesToNodeLists;
	

	/**
	 * Each node's index is its position in the definition's task array, and edges follow the order
	 * of the transfer descriptors.
	 */
	public WorkflowDAG(WorkflowDefinition definition) {
		this.definition = definition;
		graph = new DirectedSparseGraph<Node,Edge>();
		fakeDependencies = new HashMap<String, Edge>();

		TaskDescriptor[] taskDescriptors = definition.getTaskDescriptorsArray();
		TransferDescriptor[] transferDescriptors = definition.getTransferDescriptorsArray();

		nodes = new Node[taskDescriptors.length];
		edges = new Edge[transferDescriptors.length];

		taskNamesToNodes = new HashMap<String, Node>();
		taskTypesToNodeLists = new HashMap<String, List<Node>>();
		
		for (int i=0; i<taskDescriptors.length; i++) {
			TaskDescriptor descriptor = taskDescriptors[i];
			Node node = new Node(descriptor, i);
			node.group = descriptor.group;
			graph.addVertex(node);
			nodes[i] = node;
			taskNamesToNodes.put(node.getTaskId(), node);
			
			appendToNodeLists(node);
		}


		for (int i=0; i<transferDescriptors.length; i++) {
			TransferDescriptor descriptor = transferDescriptors[i];
			// Endpoints are resolved by task id, so every transfer must name a task already added
			// above; an unknown id yields a null node.
			Node sourceNode = taskNamesToNodes.get(descriptor.sourceTaskDescriptor.id);
			Node targetNode = taskNamesToNodes.get(descriptor.targetTaskDescriptor.id);
			Edge edge = new Edge(sourceNode, targetNode, descriptor);
			graph.addEdge(edge, sourceNode, targetNode);
			edges[i] = edge;
		}
		// Tagging runs after every edge is in place, so the predecessor and successor counts are
		// final.
		tagInitialAndFinalNodes();
	}

	/**
	 * Puts the node into the list of nodes of its task type
	 * 
	 * @param node
	 */
	private void appendToNodeLists(Node node) {
		String taskType = node.descriptor.pluginDescriptor.name;
		List<Node> list = taskTypesToNodeLists.get(taskType);
		// If the list is not there, make it
		if(list == null) {
			// Create the list
			list = new ArrayList<Node>();
			// Add it to the map
			taskTypesToNodeLists.put(taskType, list);
		}
		// Add it to its list
		list.add(node);
	}

	/**
	 * Clones the graph instance provided upon construction (note that it does not clone the provided TaskDescriptors/TransferDescriptors). 
	 * 
	 * @param graph
	 */
	public WorkflowDAG(DirectedSparseGraph<Node,Edge> graph) {
		// Maps each original node to its copy so the copied edges can be re-pointed at the new
		// nodes. Node has no equals override, so lookup is by identity.
		Map<Node, Node> nodeCopies = new HashMap<Node, Node>();
		this.graph =  new DirectedSparseGraph<Node,Edge>();
		for( Node node : graph.getVertices()){
			Node nodeCopy = new Node(node);
			nodeCopies.put(node, nodeCopy);
			this.graph.addVertex(nodeCopy);
		}
		for (Edge edge : graph.getEdges()) {
			Edge edgeCopy = new Edge(edge);
			edgeCopy.setSource(nodeCopies.get(edge.getSource()));
			edgeCopy.setTarget(nodeCopies.get(edge.getTarget()));
			this.graph.addEdge(edgeCopy,edgeCopy.getSource(), edgeCopy.getTarget());
		}
		// Array order follows the graph's iteration order, so a node's index no longer matches its
		// position in this array.
		this.nodes = this.graph.getVertices().toArray(new Node[0]);
		this.edges = this.graph.getEdges().toArray(new Edge[0]);
		this.fakeDependencies = new HashMap<String, Edge>();
		this.taskNamesToNodes = new HashMap<String, Node>();
		this.taskTypesToNodeLists = new HashMap<String, List<Node>>();
		for(Node n : nodes){
			taskNamesToNodes.put(n.getTaskId(), n);
			appendToNodeLists(n);
		}
		// The fake-dependency index is rebuilt from edges flagged fake, because the source graph
		// carries no such map.
		for(Edge e : this.graph.getEdges()){
			if(e.isFake()) {
				Pair<TaskDescriptor, TaskDescriptor> fakeDependencyPair = new Pair<TaskDescriptor, TaskDescriptor>();
				fakeDependencyPair.x = e.getSource().descriptor;
				fakeDependencyPair.y = e.getTarget().descriptor;
				fakeDependencies.put(fakeDependencyPair.toString(), e);
			}
		}
		// Retagging marks every node without predecessors as initial and resets its start to 0.0
		// and its depth to 1.
		tagInitialAndFinalNodes();
	}
	
	/**
	 * Wraps the provided graph without copying its nodes and edges.
	 * 
	 * @param graph The graph to create the WorkflowDAG around
	 * @param useCopies Not used; the graph is always wrapped as it is
	 */
	public WorkflowDAG(DirectedSparseGraph<Node,Edge> graph, boolean useCopies) {
		// The graph itself is shared, so node and edge changes show through every wrapper of it.
		this.graph = graph;
		this.nodes = this.graph.getVertices().toArray(new Node[0]);
		this.edges = this.graph.getEdges().toArray(new Edge[0]);
		this.fakeDependencies = new HashMap<String, Edge>();
		this.taskNamesToNodes = new HashMap<String, Node>();
		this.taskTypesToNodeLists = new HashMap<String, List<Node>>();
		for(Node n : nodes){
			taskNamesToNodes.put(n.getTaskId(), n);
			appendToNodeLists(n);
		}
		for(Edge e : this.graph.getEdges()){
			if(e.isFake()) {
				Pair<TaskDescriptor, TaskDescriptor> fakeDependencyPair = new Pair<TaskDescriptor, TaskDescriptor>();
				fakeDependencyPair.x = e.getSource().descriptor;
				fakeDependencyPair.y = e.getTarget().descriptor;
				fakeDependencies.put(fakeDependencyPair.toString(), e);
			}
		}
		tagInitialAndFinalNodes();
	}

	/**
	 * Returns the selected nodes as a Workflow instance. Edges are recreated in the reduced workflow.
	 * 
	 * @param workflowDAG
	 * @param selectedNodes
	 * @return A Workflow Instance
	 */
	public static WorkflowDAG getSubWorkflow(WorkflowDAG workflowDAG, final Collection<Node> selectedNodes) {

		// contains is called once per vertex; with a List that is a linear scan each time.
		VertexPredicateFilter<Node, Edge> filter = new VertexPredicateFilter<Node, Edge>(new Predicate<Node>() {
			@Override
			public boolean evaluate(Node node) {
				return selectedNodes.contains(node);
			}
		});
		// The cast assumes the filter yields a DirectedSparseGraph. The result is wrapped without
		// copying, so it shares Node and Edge objects with the source DAG.
		return new WorkflowDAG((DirectedSparseGraph<Node, Edge>) filter.transform(workflowDAG.graph), false);
	}

	/**
	 * A node with no edges is both initial and final. Flags are only set here, never cleared, so a
	 * node stays initial even after it gains a predecessor.
	 */
	private void tagInitialAndFinalNodes() {
		Node[] initialNodesAux = new Node[nodes.length];
		Node[] finalNodesAux = new Node[nodes.length];
		int initialNodesCount = 0;
		int finalNodesCount = 0;
		for(int i=0; i<nodes.length; i++){
			Node node = nodes[i];
			if(graph.getPredecessorCount(node) == 0){
				initialNodesAux[initialNodesCount++] = node;
				node.setStartTime(0.0);
				node.setInitial(true);
				node.setDepth(1);
			}
			if(graph.getSuccessorCount(node) == 0){
				finalNodesAux[finalNodesCount++] = node;
				node.setFinal(true);
			}
		}
		// Trims the oversized buffers, e.g. 5 nodes with 2 roots give an initialNodes array of
		// length 2.
		initialNodes = Arrays.copyOf(initialNodesAux, initialNodesCount);
		finalNodes = Arrays.copyOf(finalNodesAux, finalNodesCount);
	}

	/**
	 * Adds a fake dependency to this WorkflowDAG. The dependency is between
	 * the node that is executed first (first node in Pair) to the node that
	 * should be executed second (second node in the Pair). Then algorithms 
	 * that calculate the Critical Path of this WorkflowDAG will include the 
	 * fake dependency.
	 * 
	 * <p>This method may cause cycles in the WorkflowDAG which will be detrimental
	 * to execution.
	 * 
	 * WARNING! The fakeDependencyPair field MUST remain immutable for this to work!</p>
	 * 
	 * @param fakeDependencyPair A Pair containing the Task Id's of the two Tasks 
	 */
	@Deprecated
	public void addFakeDependency(Pair<String, String> fakeDependencyPair) {
		Node sourceNode = taskNamesToNodes.get(fakeDependencyPair.x);
		Node targetNode = taskNamesToNodes.get(fakeDependencyPair.y);
		// The fake edge goes into the graph and the index only, not into the edges array.
		Edge fakeDependency = new Edge(sourceNode, targetNode);
		graph.addEdge(fakeDependency, sourceNode, targetNode);
		fakeDependencies.put(fakeDependencyPair.toString(), fakeDependency);
	}
	
	/**
	 * Same description as addFakeDependency(Pair), but using TaskDescriptors
	 * instead of Strings
	 * 
	 * @param fakeDependencyPair
	 * @see #addFakeDependency(Pair)
	 */
	public void addFakeDependency2(Pair<TaskDescriptor, TaskDescriptor> fakeDependencyPair) {
		Node sourceNode = taskNamesToNodes.get(fakeDependencyPair.x.id);
		Node targetNode = taskNamesToNodes.get(fakeDependencyPair.y.id);
		// The fake edge goes into the graph and the index only, not into the edges array.
		Edge fakeDependency = new Edge(sourceNode, targetNode); 
		graph.addEdge(fakeDependency, sourceNode, targetNode);
		fakeDependencies.put(fakeDependencyPair.toString(), fakeDependency);
	}
	
	/**
	 * Removes the fake dependency defined by the two Tasks Id's.
	 * Will do nothing if the fake dependency doesn't exist.
	 * 
	 * WARNING! The fakeDependencyPair field MUST remain immutable for this to work!
	 * 
	 * @param fakeDependencyPair
	 */
	@Deprecated
	public void removeFakeDependency(Pair<String, String> fakeDependencyPair){
		if (fakeDependencyPair != null) {
			Edge fakeDependency = fakeDependencies.remove(fakeDependencyPair.toString());
			graph.removeEdge(fakeDependency);
		}
	}
	
	/**
	 * Removes the fake dependency defined by the two Tasks using their TaskDescriptors.
	 * Will do nothing if the fake dependency doesn't exist.
	 * 
	 * @param fakeDependencyPair
	 * @see #removeFakeDependency(Pair)
	 */
	public void removeFakeDependency2(Pair<TaskDescriptor, TaskDescriptor> fakeDependencyPair){
		if (fakeDependencyPair != null) {
			Edge fakeDependency = fakeDependencies.remove(fakeDependencyPair.toString());
			graph.removeEdge(fakeDependency);
		}
	}

	/**
	 * Removes all fake dependencies from the WorkflowDAG
	 */
	public void removeFakeDependencies() {
		// Every registered fake edge leaves the graph before the index is emptied.
		for (Edge fakeDependency : fakeDependencies.values()) {
			graph.removeEdge(fakeDependency);
		}
		fakeDependencies.clear();
	}

	public void remove(Edge edge) {
		if (edge.isFake()) {
			// The index is keyed by the printed pair that added the edge, so it is found by value.
			fakeDependencies.values().remove(edge);
		}
		graph.removeEdge(edge);
	}

	public void remove(Node node, Node successor) {
		remove(getEdge(node, successor));
	}

	/**
	 * Computes the Makespan for this WorkflowDAG as if it was ran on an Infinite Set
	 * of Unbound resources.
	 * 
	 * Assumes that all final Node's have their endTime's set.
	 * 
	 * @return the Makespan of this WorkflowDAG
	 */
	public double getMakespan(){
		// Returns -1.0 when there are no final nodes. A final node with no end time throws on
		// unboxing.
		double maxTime = -1.0;
		for( int i = 0; i < finalNodes.length; i++){
			Node node = finalNodes[i];
			double time = node.getEndTime();
			if(time > maxTime){
				maxTime = time;
			}
		}
		return maxTime;
	}

	/**
	 * Clears the start time, end times, processing times for Node's 
	 * in the DirectedSparseGraph and the transfer times for the Edge's
	 * in the DirectedSparseGraph 
	 */
	public void clearDAGTimesData() {
		// Walks the arrays captured at construction, so nodes and edges added later are not
		// cleared.
		for (Node node : nodes) {
			node.clearTimes();
		}
		for (Edge edge : edges) {
			edge.clear();
		}
	}

	/**
	 * Clears the depths for Node's in the DirectedGraph
	 */
	public void clearDAGNodeDepths() {
		for (Node node : nodes) {
			node.clearDepth();
		}
	}

	public Node[] getNodes() {
		return nodes;
	}

	/**
	 * 
	 * @return The initial Node's that still have no predecessors
	 */
	public Node[] getInitialNodes() {
		// A node tagged initial at construction may since have gained a predecessor through a fake
		// dependency, so the count is checked again. The result order is that of a HashSet.
		Set<Node> initialNodes = new HashSet<Node>();
		for(Node n : this.initialNodes){
			if(graph.getPredecessorCount(n) == 0){
				initialNodes.add(n);
			}
		}
		return initialNodes.toArray(new Node[0]);
	}

	/**
	 * 
	 * @return The final Node's that still have no successors
	 */
	public Node[] getFinalNodes() {
		// The successor count is checked again for the same reason as for initial nodes.
		Set<Node> finalNodes = new HashSet<Node>();
		for(Node n : this.finalNodes){
			if(graph.getSuccessorCount(n) == 0){
				finalNodes.add(n);
			}
		}
		return finalNodes.toArray(new Node[0]);
	}
	
	/**
	 * 
	 * @return The Node for the given Task Id
	 */
	public Node getNode(String taskName) {
		return taskNamesToNodes.get(taskName);
	}

	public Node getNode(TaskDescriptor taskDescriptor) {
		return taskNamesToNodes.get(taskDescriptor.id);
	}

	/**
	 * The backing DirectedSparseGraph that is wrapped by this WorkflowDAG
	 */
	public DirectedSparseGraph<Node,Edge> getGraph() {
		return graph;
	}

	public Edge[] getEdges() {
		return edges;
	}

	/**
	 * Returns null when no edge goes from node1 to node2.
	 */
	public Edge getEdge(Node node1, Node node2) {
		return graph.findEdge(node1, node2);
	}

	public Edge getEdge(TaskDescriptor taskDescriptor1, TaskDescriptor taskDescriptor2) {
		return graph.findEdge(taskNamesToNodes.get(taskDescriptor1.id), taskNamesToNodes.get(taskDescriptor2.id));
	}

	public Node[] getSuccessors(Node node) {
		return graph.getSuccessors(node).toArray(new Node[0]);
	}

	public Node[] getSuccessors(TaskDescriptor taskDescriptor) {
		return getSuccessors(getNode(taskDescriptor));
	}

	public boolean hasSuccessors(Node node) {
		return graph.getSuccessorCount(node) > 0;
	}

	public Node[] getPredecessors(Node node) {
		return getPredecessorsCollection(node).toArray(new Node[0]);
	}

	/**
	 * A Collection of the Node's in this WorkflowDAG
	 * that are predecessors to the provided Node.
	 * <p>Returns an empty Collection if the graph gives none</p>
	 * 
	 * @param node
	 * @return The predecessors of the node
	 */
	public Collection<Node> getPredecessorsCollection(Node node) {
		// The graph gives null for a node it does not contain; this turns that into an empty list.
		Collection<Node> predecessors = graph.getPredecessors(node);
		if (predecessors == null) {
			predecessors = new ArrayList<Node>();
		}
		return predecessors;
	}

	public Node[] getPredecessors(TaskDescriptor taskDescriptor) {
		return getPredecessors(getNode(taskDescriptor));
	}
	
	public boolean hasPredecessors(Node node) {
		return graph.getPredecessorCount(node) > 0;
	}

	public Collection<Edge> getInEdges(Node vertex) {
		return graph.getInEdges(vertex);
	}

	public Collection<Edge> getInEdges(TaskDescriptor taskDescriptor) {
		return getInEdges(taskNamesToNodes.get(taskDescriptor.id));
	}

	public Collection<Edge> getOutEdges(Node vertex) {
		return graph.getOutEdges(vertex);
	}

	public Collection<Edge> getOutEdges(TaskDescriptor taskDescriptor) {
		return getOutEdges(taskNamesToNodes.get(taskDescriptor.id));
	}

	public boolean existEdge(String sourceTaskId, String targetTaskId) {
		Node sourceNode = getNode(sourceTaskId);
		Node targetNode = getNode(targetTaskId);
		return existEdge(sourceNode, targetNode);
	}

	public boolean existEdge(TaskDescriptor sourceTaskDescriptor, TaskDescriptor targetTaskDescriptor) {
		Node sourceNode = getNode(sourceTaskDescriptor);
		Node targetNode = getNode(targetTaskDescriptor);
		return existEdge(sourceNode, targetNode);
	}
	
	public boolean existEdge(Node sourceNode, Node targetNode) {
		Edge edge = getEdge(sourceNode, targetNode);
		return edge != null;
	}
	
	@Override
	public String toString() {
		String string = "wfdag:";
		for (Node node : nodes)
			string += "\n " + node.toStringComplete();
		for (Edge edge : edges)
			string += "\n " + edge;
		for (Edge edge : fakeDependencies.values()) {
			string += "\n " + edge;
		}
		return string;
	}
	
	public Collection<Edge> getFakeDependencies() {
		return fakeDependencies.values();
	}

	/**
	 * Gets the maximum depth for the WorkflowDAG's 
	 * backing Graph implementation. Assumes Nodes 
	 * have set their depths
	 * 
	 * @return The maximum depth of the WorkflowDAG
	 */
	public Integer getMaxDepth() {
		int maxDepth = -1;
		for( int i = 0; i < finalNodes.length; i++){
			Node node = finalNodes[i];
			// Only final nodes are checked, which assumes depth is greatest at sinks. An unset
			// depth throws on unboxing, and with no final nodes the result is -1.
			int depth = node.getDepth();
			if(depth > maxDepth){
				maxDepth = depth;
			}
		}
		return maxDepth;
	}
	
	/**
	 * Gets the number of Node's in the backing graph
	 * of the WorkflowDAG
	 * 
	 * @return The number of Node's
	 */
	public int getNodesCount() {
		return nodes.length;
	}

	/**
	 * Gets the available Node Types in a collection as 
	 * unique object identifiers.
	 * 
	 * @return A Set of the available Node Types
	 */
	public Set<String> getNodeTypes() {
		// Returns the live key set.
		return taskTypesToNodeLists.keySet();
	}
	
	/**
	 * Gets all of the Nodes of a particular Node Type
	 * 
	 * @param type
	 * @return The Nodes of the type
	 */
	public List<Node> getNodesOfType(String type) {
		return taskTypesToNodeLists.get(type);
	}
	
	@Override
	/**
	 * Creates a deep copy of 
	 * the WorkflowDAG, clones graph.
	 * Note that it does not clone the provided TaskDescriptors/TransferDescriptors.
	 */
	public WorkflowDAG clone(){
		// The copy gets new nodes and edges but shares descriptors. Its definition is null and its
		// priority is back at 1.0.
		return new WorkflowDAG(graph);
	}

	/**
	 * Creates a shallow copy of the WorkflowDAG, 
	 * just reusing the Node and Edge data structures
	 * in a new WorkflowDAG.
	 */
	public WorkflowDAG cloneNoCopies() {
		// The copy also starts with priority 1.0 and a null definition.
		return new WorkflowDAG(graph,false);
	}

	/**
	 * The priority of the entire WorkflowDAG.
	 * 
	 * @return The priority
	 */
	public double getPriority(){
		return priority;
	}

	public void setPriority(double priority){
		this.priority = priority;
	}

}
