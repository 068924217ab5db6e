/*
 * Drives the visualization classes against the scheduled diamond fixture. Layouts place nodes by
 * depth, by tag or by end time. Painters, labellers and strokers tell critical from non-critical
 * nodes and edges using slack. Sizers and scorers scale with processing time, and WorkflowViewer
 * is built once for each layout selector. JUnit creates a new instance for every test, so each
 * test gets a fresh dag field, and the fake dependency and cleared edge added in one test never
 * reach the others.
 */
package org.landatec.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

import edu.uci.ics.jung.algorithms.layout.Layout;

import org.junit.Test;
import org.landatec.TestWorkflows;
import org.landatec.dag.Edge;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.visualization.labellers.DurationEdgeLabeller;
import org.landatec.visualization.labellers.NameNodeLabeller;
import org.landatec.visualization.labellers.SlackEdgeLabeller;
import org.landatec.visualization.labellers.SlackNodeLabeller;
import org.landatec.visualization.layouts.HierarchicalLayout;
import org.landatec.visualization.layouts.HierarchicalPerTagLayout;
import org.landatec.visualization.layouts.HierarchicalPerTagLayoutEndTime;
import org.landatec.visualization.painters.CriticalEdgePainter;
import org.landatec.visualization.painters.CriticalNodePainter;
import org.landatec.visualization.painters.PluginNodePainter;
import org.landatec.visualization.painters.StandardEdgePainter;
import org.landatec.visualization.painters.TagNodePainter;
import org.landatec.visualization.scoring.ProcessingTimeScorer;
import org.landatec.visualization.shapes.CriticalEdgeStroker;
import org.landatec.visualization.shapes.CriticalNodeStroker;
import org.landatec.visualization.shapes.ProcessingTimeSizer;
import org.landatec.visualization.util.ScaleTranslator;

/**
 * Runs headless: layouts compute positions, and showGraph only reports that no window can open.
 */
public class WorkflowViewerTest {

    /**
     * Rebuilt for each test, because one test adds an edge and clears another.
     */
    private final WorkflowDAG dag = TestWorkflows.scheduledDiamond();

    private Node node(String id) {
        // Looks up a node by task id.
        return dag.getNode(id);
    }

    private Edge edge(String source, String target) {
        // Looks up the edge between two tasks by their ids.
        return dag.getEdge(node(source), node(target));
    }

    private static Point2D at(double x, double y) {
        return new Point2D.Double(x, y);
    }

    /**
     * Tags keyed by node: A and B on m1, C and D on m2, E untagged.
     */
    private Map<Node, String> tags() {
        // The map is built anew on each call, so a test may change its copy without affecting the
        // others.
        Map<Node, String> tags = new HashMap<>();
        tags.put(node("A"), "m1");
        tags.put(node("B"), "m1");
        tags.put(node("C"), "m2");
        tags.put(node("D"), "m2");
        return tags;
    }

    @Test
    public void hierarchicalLayoutPutsRowsByDepthAndSpreadsColumns() {
        HierarchicalLayout layout = new HierarchicalLayout(dag, new Dimension(800, 600));
        // Three depths over 90% of the height: rows at 30, 300 and 570; each row splits the width.
        assertEquals(at(400, 570), layout.transform(node("D")));
        // B and C are both at depth 2, the middle row.
        assertEquals(300, layout.transform(node("B")).getY(), 0);
        // The nodes of a row are placed symmetrically about the centre, so their x values add up
        // to the width of 800.
        assertEquals(800, layout.transform(node("B")).getX() + layout.transform(node("C")).getX(), 0);
        // A and E share the first row and mirror each other in the same way.
        assertEquals(800, layout.transform(node("A")).getX() + layout.transform(node("E")).getX(), 0);
        // The top margin is 5% of 600, that is 30.
        assertEquals(30, layout.transform(node("E")).getY(), 0);

        // A single row sits at the top margin in both depth layouts.
        WorkflowDefinition single = new WorkflowDefinition();
        TestWorkflows.task(single, "S", TestWorkflows.plugin("p"), 1);
        WorkflowDAG one = new WorkflowDAG(single);
        // A lone node sits in the middle of the width, at 400.
        assertEquals(at(400, 30), new HierarchicalLayout(one, new Dimension(800, 600)).transform(one.getNode("S")));
        // With no tags the width splits into two columns of 400, and the reserved first column
        // centres S at 200.
        assertEquals(at(200, 30), new HierarchicalPerTagLayout<>(one, new Dimension(800, 600), new HashMap<Node, String>())
            .transform(one.getNode("S")));
    }

    @Test
    public void perTagLayoutsGiveEachTagItsColumn() {
        HierarchicalPerTagLayout<String> perTag = new HierarchicalPerTagLayout<>(dag, new Dimension(800, 600), tags());
        // Nodes with the same tag share an x value, whatever their depth.
        assertEquals(perTag.transform(node("A")).getX(), perTag.transform(node("B")).getX(), 0);
        assertEquals(perTag.transform(node("C")).getX(), perTag.transform(node("D")).getX(), 0);
        assertNotEquals(perTag.transform(node("A")).getX(), perTag.transform(node("C")).getX(), 0);
        // The untagged E takes the reserved first column of four.
        assertEquals(at(100, 30), perTag.transform(node("E")));
        // Rows still follow depth in this layout, so D at depth 3 sits on the bottom row.
        assertEquals(570, perTag.transform(node("D")).getY(), 0);

        HierarchicalPerTagLayoutEndTime<String> endTime = new HierarchicalPerTagLayoutEndTime<>(dag, new Dimension(900, 700), tags());
        // Three columns of 300 (m1, m2, untagged); rows by end time, the makespan at the bottom.
        assertEquals(700, endTime.transform(node("D")).getY(), 0);
        // A's end time places it at 100 on the 700 height scale.
        assertEquals(100, endTime.transform(node("A")).getY(), 0);
        // A and B share the m1 column.
        assertEquals(endTime.transform(node("A")).getX(), endTime.transform(node("B")).getX(), 0);
        // A remainder of 150 when dividing by 300 means E sits at the centre of one of the
        // columns.
        assertEquals(0, endTime.transform(node("E")).getX() % 300 - 150, 0);
        // Moving C and D to m1 leaves two columns of 450 once the layout is reset.
        Map<Node, String> remapped = tags();
        remapped.put(node("C"), "m1");
        remapped.put(node("D"), "m1");
        endTime.setResourceMappings(remapped);
        // reset is called after the mappings change, and the positions checked are the ones
        // computed after it.
        endTime.reset();
        // C now sits at the centre of a 450-wide column.
        assertEquals(225, endTime.transform(node("C")).getX() % 450, 0);
    }

    @Test
    public void paintersLabellersAndStrokersTellCriticalFromPlain() {
        // C has no slack, so it is painted full red.
        assertEquals(Color.RED, new CriticalNodePainter().transform(node("C")));
        // B's slack is 4, shaded 4/30 of red; E's slack of 10 likewise.
        assertEquals(new Color(4f / 30, 0, 0), new CriticalNodePainter().transform(node("B")));
        // C to D lies on the critical path and is painted red, while A to B is painted green.
        assertEquals(Color.RED, new CriticalEdgePainter().transform(edge("C", "D")));
        assertEquals(Color.GREEN, new CriticalEdgePainter().transform(edge("A", "B")));
        // The standard painter ignores criticality and paints a timed edge blue.
        assertEquals(Color.BLUE, new StandardEdgePainter().transform(edge("A", "B")));
        PluginNodePainter pluginPainter = new PluginNodePainter();
        // B and E run the same plugin and get the same colour, while A's plugin gives a different
        // one.
        assertEquals(pluginPainter.transform(node("B")), pluginPainter.transform(node("E")));
        assertNotEquals(pluginPainter.transform(node("A")), pluginPainter.transform(node("B")));
        TagNodePainter<String> tagPainter = new TagNodePainter<>(tags());
        assertEquals(tagPainter.transform(node("C")), tagPainter.transform(node("D")));
        // E has no tag and takes the fixed unassigned colour; tagged nodes get another colour.
        assertEquals(TagNodePainter.UNASSIGNED_TAG_COLOR, tagPainter.transform(node("E")));
        assertNotEquals(TagNodePainter.UNASSIGNED_TAG_COLOR, tagPainter.transform(node("B")));

        assertEquals("C", new NameNodeLabeller().transform(node("C")));
        // The edge label shows the duration as a double.
        assertEquals("4.0", new DurationEdgeLabeller().transform(edge("C", "D")));
        // The node label is B's slack, 4.
        assertEquals("4.0", new SlackNodeLabeller().transform(node("B")));
        // Two values are joined by " : ", here 4.0 and 0.0 for B to D.
        assertEquals("4.0 : 0.0", new SlackEdgeLabeller().transform(edge("B", "D")));

        // A critical node gets a 4-wide stroke and a non-critical node a 1-wide stroke.
        assertEquals(4, ((BasicStroke) new CriticalNodeStroker().transform(node("A"))).getLineWidth(), 0);
        assertEquals(1, ((BasicStroke) new CriticalNodeStroker().transform(node("B"))).getLineWidth(), 0);
        // Critical edges get a 3-wide stroke and the rest a 1-wide stroke.
        assertEquals(3, ((BasicStroke) new CriticalEdgeStroker().transform(edge("A", "C"))).getLineWidth(), 0);
        assertEquals(1, ((BasicStroke) new CriticalEdgeStroker().transform(edge("B", "D"))).getLineWidth(), 0);
    }

    @Test
    public void fakeAndUntimedEdgesGetTheirOwnPaint() {
        // Adds an artificial dependency from E to D; the edge is painted yellow and has an empty
        // duration label.
        dag.addFakeDependency2(new itic.toolbox.sets.Pair<>(node("E").descriptor, node("D").descriptor));
        assertEquals(Color.YELLOW, new StandardEdgePainter().transform(edge("E", "D")));
        assertEquals("", new DurationEdgeLabeller().transform(edge("E", "D")));
        // Clearing the edge removes its timing, and the standard painter then uses gray.
        edge("A", "B").clear();
        assertEquals(Color.GRAY, new StandardEdgePainter().transform(edge("A", "B")));
        // A transfer time of 0 still counts as timed, so the edge is painted green again.
        edge("A", "B").setTransferTime(0);
        assertEquals(Color.GREEN, new StandardEdgePainter().transform(edge("A", "B")));
    }

    @Test
    public void sizesAndScoresFollowProcessingTime() {
        // Processing times run from 1 (D) to 5 (C).
        Rectangle2D c = new ProcessingTimeSizer(dag).transform(node("C")).getBounds2D();
        Rectangle2D d = new ProcessingTimeSizer(dag).transform(node("D")).getBounds2D();
        // Widths scale linearly with processing time, from 10 for the shortest (D, time 1) to 35
        // for the longest (C, time 5).
        assertEquals(35, c.getWidth(), 1e-9);
        assertEquals(10, d.getWidth(), 1e-9);
        assertEquals(0.5f, new ProcessingTimeScorer(dag).getVertexScore(node("B")), 1e-6);
        // 6 lies halfway between 2 and 10, and halfway between 10 and 35 is 22.5.
        assertEquals(22.5, new ScaleTranslator(2, 10).translate(6, 10, 35), 1e-9);
        // With a zero-width source range of 3 to 3, translating 7 gives 1.
        assertEquals(1, new ScaleTranslator(3, 3).translate(7), 0);
    }

    @Test
    public void layoutConstructorKeepsItsLabelRendererThroughShowGraph() {
        Layout<Node, Edge> layout = new HierarchicalLayout(dag, new Dimension(640, 480));
        // The tag map is null, and the layout is passed in instead of being chosen by a selector.
        WorkflowViewer<String> viewer = new WorkflowViewer<>(dag, null, 640, 480, layout);
        Object labelRenderer = viewer.getContext().getVertexLabelRenderer();
        // Headless, showGraph reports that no window can open, on the viewer the constructor built.
        viewer.showGraph("layout");
        // The same label renderer proves that showGraph kept the viewer the constructor built.
        assertSame(labelRenderer, viewer.getContext().getVertexLabelRenderer());
    }

    @Test
    public void everyLayoutSelectorBuildsAViewer() {
        // The loop covers each int from HIERARCHICAL_LAYOUT to CIRCLE_LAYOUT inclusive, and each
        // one must yield a viewer with a context.
        for (int layout = WorkflowViewer.HIERARCHICAL_LAYOUT; layout <= WorkflowViewer.CIRCLE_LAYOUT; layout++)
            assertNotNull(WorkflowViewer.showWorkflow("layout " + layout, dag, tags(), true, layout).getContext());
    }
}
