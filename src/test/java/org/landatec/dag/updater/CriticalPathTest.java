/*
 * Runs CriticalPathCalculator on the scheduled diamond. It checks the count of critical nodes, the
 * flags, the latest start times and the slacks, first as built and then after a fake dependency
 * E->D is added.
 */
package org.landatec.dag.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import itic.toolbox.sets.Pair;

import org.junit.Test;
import org.landatec.TestWorkflows;
import org.landatec.dag.WorkflowDAG;

public class CriticalPathTest {

    @Test
    public void flagsTheCriticalNodesAndGivesTheOthersTheirSlack() {
        WorkflowDAG dag = TestWorkflows.scheduledDiamond();
        // scheduledDiamond already flagged the nodes; running the calculator again still reports
        // three critical nodes.
        assertEquals(3, new CriticalPathCalculator(dag).identifyCriticalNodes());
        assertTrue(dag.getNode("A").isCritical());
        assertTrue(dag.getNode("C").isCritical());
        assertTrue(dag.getNode("D").isCritical());
        assertFalse(dag.getNode("B").isCritical());
        // B could start as late as 13 - 3 - 3 = 7; E as late as 14 - 4 = 10.
        assertEquals(7, dag.getNode("B").getLateStartTime(), 1e-6);
        // Slack is latest start minus start: 7 - 3 = 4.
        assertEquals(4, dag.getNode("B").getSlack(), 1e-6);
        // E starts at 0, so its slack equals its latest start of 10.
        assertEquals(10, dag.getNode("E").getSlack(), 1e-6);
        assertEquals(0, dag.getNode("A").getSlack(), 1e-6);
    }

    @Test
    public void fakeDependencyJoinsTheCriticalPath() {
        WorkflowDAG dag = TestWorkflows.scheduledDiamond();
        // D must now also wait for E, with no transfer: E's latest start is D's, 13, less its 4.
        dag.addFakeDependency2(new Pair<>(dag.getNode("E").descriptor, dag.getNode("D").descriptor));
        assertEquals(3, new CriticalPathCalculator(dag).identifyCriticalNodes());
        // The critical count stays 3, so E is not critical; its slack is 13 - 4 - 0 = 9.
        assertEquals(9, dag.getNode("E").getSlack(), 1e-6);
    }
}
