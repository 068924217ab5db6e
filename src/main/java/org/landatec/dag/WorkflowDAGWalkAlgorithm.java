package org.landatec.dag;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

/**
 * Abstraction of obtaining the WorkflowDAG in 
 * topological order. 
 *
 */
public abstract class WorkflowDAGWalkAlgorithm{

	/**
	 * Nodes waiting to be visited
	 */
	private Queue<Node> nodesQueue;
	
	/**
	 * Nodes already visited in topological order
	 */
	private Set<Node> visitedNodes;
	
	/**
	 * Constructor parameter is a generic Queue in order to be 
	 * able to walk DAG in either FIFO or FILO order
	 * 
	 * @param nodesQueue
	 */
	public WorkflowDAGWalkAlgorithm(Queue<Node> nodesQueue) {
		this.nodesQueue = nodesQueue;
		visitedNodes = new HashSet<Node>();
	}
	
	protected abstract void visitNode(Node node, WorkflowDAG workflowDAG);

	/**
	 * A child is queued only once all its predecessors have been visited, so every node is visited
	 * after its parents. visitedNodes is cleared first, so the instance can walk again.
	 */
	public void walk(WorkflowDAG workflowDAG) {
		visitedNodes.clear();
		nodesQueue.addAll(Arrays.asList(workflowDAG.getInitialNodes()));
		while(!nodesQueue.isEmpty()){
			Node node = nodesQueue.poll();
			visitNode(node, workflowDAG);
			visitedNodes.add(node);
			for(Node childNode : workflowDAG.getSuccessors(node)){
				// The last parent to be visited is the one that queues the child, e.g. a child of
				// A and B is queued when B finishes after A.
				if(visitedNodes.containsAll(Arrays.asList(workflowDAG.getPredecessors(childNode)))){
					nodesQueue.add(childNode);
				}
			}
		}
	}

}
