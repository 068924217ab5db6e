package org.landatec.dag.walk.forward;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;

public abstract class WorkflowDAGWalkAlgorithm {

    private Queue<Node> nodesQueue;
    private Set<Node> visitedNodes;

    public WorkflowDAGWalkAlgorithm(Queue<Node> nodesQueue) {
        this.nodesQueue = nodesQueue;
        // Created once per instance and cleared at the start of each walk.
        this.visitedNodes = new HashSet<>();
    }

    public void walk(WorkflowDAG workflowDAG) {
        visitedNodes.clear();

        // Initial nodes are queued as they are, without a predecessor check.
        nodesQueue.addAll(Arrays.asList(workflowDAG.getInitialNodes()));

        while (!nodesQueue.isEmpty()) {

            Node node = nodesQueue.poll();
            visitNode(node, workflowDAG);
            visitedNodes.add(node);
            // cycle on all the children and check that their predecessors have been visited before adding them
            for (Node childNode : workflowDAG.getSuccessors(node))
                if (visitedNodes.containsAll(Arrays.asList(workflowDAG.getPredecessors(childNode))))
                    nodesQueue.add(childNode);
        }
    }

    protected abstract void visitNode(Node node, WorkflowDAG workflowDAG);
}
