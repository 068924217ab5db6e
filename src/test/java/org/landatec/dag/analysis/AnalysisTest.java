/*
 * Checks the reachability queries of PathAnalyzer and the pairs listed by IndependenceAnalyzer on
 * the diamond. Two nodes count as independent when no path runs between them in either direction.
 */
package org.landatec.dag.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import itic.toolbox.sets.Pair;

import org.junit.Test;
import org.landatec.TestWorkflows;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;

public class AnalysisTest {

    private final WorkflowDAG dag = new WorkflowDAG(TestWorkflows.diamond());

    private Node node(String id) {
        return dag.getNode(id);
    }

    private static Set<String> ids(Iterable<Node> nodes) {
        Set<String> ids = new HashSet<>();
        for (Node node : nodes)
            ids.add(node.getTaskId());
        return ids;
    }

    @Test
    public void findsPathsAndIndependentNodes() {
        PathAnalyzer analyzer = new PathAnalyzer(dag);
        assertTrue(analyzer.existsPathBetween(node("A"), node("D")));
        assertFalse(analyzer.existsPathBetween(node("D"), node("A")));
        assertTrue(analyzer.areIndependent(node("B"), node("C")));
        // E is isolated, so it is independent of every other node.
        assertTrue(analyzer.areIndependent(node("E"), node("D")));
        assertFalse(analyzer.areIndependent(node("D"), node("B")));
        // Both recursive sets include the starting node itself, so A's successors are A, B, C and
        // D.
        assertEquals(new HashSet<>(Arrays.asList("A", "B", "C", "D")), ids(analyzer.getRecursiveSuccessors(node("A"))));
        assertEquals(new HashSet<>(Arrays.asList("A", "B", "C", "D")), ids(analyzer.getRecursivePredecessors(node("D"))));
    }

    @Test
    public void listsEveryPairWithNoPathEitherWay() {
        Set<String> pairs = new HashSet<>();
        for (Pair<Node, Node> pair : new IndependenceAnalyzer(dag.getGraph()).getUnconnectedNodes()) {
            String x = pair.x.getTaskId();
            String y = pair.y.getTaskId();
            // Orders each pair's ids, so (B,C) and (C,B) both become "BC".
            pairs.add(x.compareTo(y) < 0 ? x + y : y + x);
        }
        // Five pairs: B with C, and E with each of the four others.
        assertEquals(new HashSet<>(Arrays.asList("BC", "AE", "BE", "CE", "DE")), pairs);
    }
}
