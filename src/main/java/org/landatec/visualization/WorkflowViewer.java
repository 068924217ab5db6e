/*
 * Shows a WorkflowDAG in a Swing window through a JUNG VisualizationViewer, placing nodes either
 * with one of seven layouts picked by an int code or with a Layout the caller supplies. The
 * int-code constructors build only the layout; showGraph creates the viewer if needed, sets
 * picking mouse mode and the label, paint and stroke transformers, then opens a JFrame. Labellers,
 * painters and fancyAspect are read only by configureAspect, so set them before showGraph or call
 * updateGraphics afterwards. addKeyListener and updateTitle need the frame from showGraph, and the
 * viewer-based getters and setters need the viewer to exist.
 */
package org.landatec.visualization;

import edu.uci.ics.jung.algorithms.filters.VertexPredicateFilter;
import edu.uci.ics.jung.algorithms.layout.CircleLayout;
import edu.uci.ics.jung.algorithms.layout.FRLayout;
import edu.uci.ics.jung.algorithms.layout.ISOMLayout;
import edu.uci.ics.jung.algorithms.layout.KKLayout;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.visualization.RenderContext;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.control.DefaultModalGraphMouse;
import edu.uci.ics.jung.visualization.control.ModalGraphMouse;
import edu.uci.ics.jung.visualization.picking.PickedState;
import edu.uci.ics.jung.visualization.renderers.DefaultVertexLabelRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyListener;
import java.util.Map;

import javax.swing.JFrame;

import org.apache.commons.collections15.Transformer;
import org.landatec.dag.Edge;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.visualization.labellers.EdgeLabeller;
import org.landatec.visualization.labellers.EmptyEdgeLabeller;
import org.landatec.visualization.labellers.EmptyNodeLabeller;
import org.landatec.visualization.labellers.NodeLabeller;
import org.landatec.visualization.layouts.HierarchicalLayout;
import org.landatec.visualization.layouts.HierarchicalPerTagLayout;
import org.landatec.visualization.layouts.HierarchicalPerTagLayoutEndTime;
import org.landatec.visualization.painters.EdgePainter;
import org.landatec.visualization.painters.NodePainter;
import org.landatec.visualization.painters.PluginNodePainter;
import org.landatec.visualization.painters.StandardEdgePainter;
import org.landatec.visualization.shapes.CriticalEdgeStroker;
import org.landatec.visualization.shapes.CriticalNodeStroker;
import org.landatec.visualization.shapes.ProcessingTimeSizer;

public class WorkflowViewer<T> {

    /**
     * Codes read by buildLayout; a value outside 1 to 7 matches no case there, so the layout is
     * null.
     */
    public static final int HIERARCHICAL_LAYOUT = 1;
    public static final int HIERARCHICAL_PER_MACHINE_LAYOUT = 2;
    public static final int HIERARCHICAL_PER_MACHINE_ENDTIME_LAYOUT = 3;
    public static final int KK_LAYOUT = 4;
    public static final int FR_LAYOUT = 5;
    public static final int ISOM_LAYOUT = 6;
    public static final int CIRCLE_LAYOUT = 7;

    /**
     * Stays null after the int-code constructors until generateView creates it.
     */
    private VisualizationViewer<Node, Edge> viewer;
    private Layout<Node, Edge> layout;
    private WorkflowDAG workflowDAG;
    private Map<Node, T> tags;
    private ProcessingTimeSizer processingTimeSizer;
    /**
     * When true, configureAspect also installs the CriticalNodeStroker and CriticalEdgeStroker
     * stroke transformers.
     */
    private boolean fancyAspect = true;
    /**
     * Assigned only in showGraph, so it is null before that call.
     */
    private JFrame frame;
    /**
     * The labeller and painter fields may be null; configureAspect then stores and applies a
     * default.
     */
    private NodeLabeller nodeLabeller;
    private EdgeLabeller edgeLabeller;
    private NodePainter nodePainter;
    private EdgePainter edgePainter;
    /**
     * Only HierarchicalLayout receives it; the other layouts are built without it. The three
     * shorter constructors pass null.
     */
    private VertexPredicateFilter<Node, Edge> filter;

    public WorkflowViewer(WorkflowDAG workflowDAG, Map<Node, T> tags) {
        // Defaults to an 800 by 600 hierarchical layout with no filter.
        this(workflowDAG, tags, 800, 600, HIERARCHICAL_LAYOUT, null);
    }

    public WorkflowViewer(WorkflowDAG workflowDAG, Map<Node, T> tags, int layout) {
        this(workflowDAG, tags, 800, 600, layout, null);
    }

    public WorkflowViewer(WorkflowDAG workflowDAG, Map<Node, T> tags, int layout, VertexPredicateFilter<Node, Edge> filter) {
        this(workflowDAG, tags, 800, 600, layout, filter);
    }

    public WorkflowViewer(WorkflowDAG workflowDAG, Map<Node, T> tags, int width, int height, int layout, VertexPredicateFilter<Node, Edge> filter) {
        this.workflowDAG = workflowDAG;
        this.tags = tags;
        // Must be assigned before buildLayout, which reads this.filter for the hierarchical case.
        this.filter = filter;
        this.layout = buildLayout(workflowDAG, tags, width, height, layout);
    }

    /**
     * Unlike the other constructors, this one creates the viewer at once, so getContext works
     * straight away and generateView keeps this viewer with its black vertex label renderer.
     */
    public WorkflowViewer(WorkflowDAG workflowDAG, Map<Node, T> tags, int width, int height, Layout<Node, Edge> layout) {
        this.workflowDAG = workflowDAG;
        this.tags = tags;
        this.layout = layout;
        this.viewer = new VisualizationViewer<Node, Edge>(layout);
        this.viewer.getRenderContext().setVertexLabelRenderer(new DefaultVertexLabelRenderer(Color.black));
    }

    /**
     * Registers on both frame and viewer so key events reach the listener whichever one has focus;
     * fails if showGraph has not yet set the frame.
     */
    public WorkflowViewer<T> addKeyListener(KeyListener listener) {
        frame.addKeyListener(listener);
        viewer.addKeyListener(listener);
        return this;
    }

    public void showGraph(final String title) {
        System.out.println(">> generating view " + title);
        try {
            // Runs first so the viewer exists when it is added to the content pane below.
            generateView();
            frame = new JFrame(title);
            frame.setLayout(new GridLayout());
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addComponentListener(new ComponentListener() {
                @Override
                public void componentShown(ComponentEvent e) {
                }

                @Override
                public void componentResized(ComponentEvent e) {
                    // Resizing the window resizes the layout to the content pane and resets it, so
                    // positions are recomputed to fill the new area.
                    layout.setSize(frame.getContentPane().getSize());
                    layout.reset();
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                }

                @Override
                public void componentHidden(ComponentEvent e) {

                }
            });
            frame.setFocusable(true);
            frame.setFocusableWindowState(true);

            viewer.setBackground(Color.WHITE);
            frame.getContentPane().add(viewer);
            // Sizes the frame to the viewer's preferred size before it is shown.
            frame.pack();
            frame.setVisible(true);
        } catch (HeadlessException e) {
            System.err.println("Problems while generating workflow view: " + e.getMessage());
        }
    }

    public void updateTitle(final String title) {
        frame.setTitle(title);
    }

    public PickedState<Node> getPickedVertexState() {
        return viewer.getPickedVertexState();
    }

    /**
     * Creates the viewer unless the Layout constructor already did, then applies mouse and aspect
     * settings to it.
     */
    private void generateView() {
        // The viewer built by the Layout constructor is kept; otherwise one is made from the
        // stored layout.
        if (viewer == null)
            viewer = new VisualizationViewer<Node, Edge>(layout);
        configureMouse();
        configureAspect();
    }

    public RenderContext<Node, Edge> getContext() {
        return viewer.getRenderContext();
    }

    private void configureAspect() {
        RenderContext<Node, Edge> context = viewer.getRenderContext();
        // Each default chosen here is stored in its field, so later updateGraphics calls reuse it
        // until a setter replaces it.
        if (nodeLabeller == null) {
            nodeLabeller = new EmptyNodeLabeller();
        }
        context.setVertexLabelTransformer(nodeLabeller);
        if (nodePainter == null) {
            nodePainter = new PluginNodePainter();
        }
        context.setVertexFillPaintTransformer(nodePainter);
        if (edgeLabeller == null) {
            edgeLabeller = new EmptyEdgeLabeller();
        }
        context.setEdgeLabelTransformer(edgeLabeller);
        if (edgePainter == null) {
            edgePainter = new StandardEdgePainter();
        }
        context.setEdgeDrawPaintTransformer(edgePainter);
        // The same edge painter colours edge lines and both the outline and the fill of
        // arrowheads.
        context.setArrowDrawPaintTransformer(edgePainter);
        context.setArrowFillPaintTransformer(edgePainter);

        // When false nothing is set here, so strokers installed by an earlier call stay in the
        // render context.
        if (fancyAspect) {
            context.setVertexStrokeTransformer(new CriticalNodeStroker());
            context.setEdgeStrokeTransformer(new CriticalEdgeStroker());
        }
    }

    private void configureMouse() {
        DefaultModalGraphMouse<Node, Edge> mouse = new DefaultModalGraphMouse<Node, Edge>();
        // Picking mode lets clicks select vertices, which is what getPickedVertexState reports.
        mouse.setMode(ModalGraphMouse.Mode.PICKING);
        viewer.setGraphMouse(mouse);
    }


    public void setVertexToolTipTransformer(Transformer<Node, java.lang.String> transformer) {
        viewer.setVertexToolTipTransformer(transformer);
    }

    public void setResourceMappings(Map<Node, T> tags) {
        this.tags = tags;
    }

    public void setWorkflowDAG(WorkflowDAG workflowDAG) {
        this.workflowDAG = workflowDAG;
    }

    /**
     * Reapplies labellers, painters and strokes, then resets the layout and repaints; needs the
     * viewer, so call it after showGraph.
     */
    public void updateGraphics() {
        configureAspect();
        layout.reset();
        viewer.repaint();
    }

    public WorkflowViewer<T> setFancyAspect(boolean fancyAspect) {
        this.fancyAspect = fancyAspect;
        return this;
    }

    /**
     * Builds an 800 by 600 viewer with the given layout code and fancy aspect flag and opens it in
     * one call.
     */
    public static <T> WorkflowViewer<T> showWorkflow(String title, WorkflowDAG workflowDAG, Map<Node, T> tags, boolean fancyAspect, int layout) {
        WorkflowViewer<T> viewer = new WorkflowViewer<T>(workflowDAG, tags, layout);
        viewer.setFancyAspect(fancyAspect);
        viewer.showGraph(title);
        return viewer;
    }

    private Layout<Node, Edge> buildLayout(WorkflowDAG workflowDAG, Map<Node, T> tags, int width, int height, int layout) {
        Layout<Node, Edge> result = null;
        // Width, height and tags are used only by the three hierarchical layouts; KK, FR, ISOM and
        // Circle get just the graph and use their own default sizing.
        switch (layout) {
            case HIERARCHICAL_LAYOUT:
                result = new HierarchicalLayout(workflowDAG, new Dimension(width, height), filter);
                break;
            case HIERARCHICAL_PER_MACHINE_LAYOUT:
                result = new HierarchicalPerTagLayout<T>(workflowDAG, new Dimension(width, height), tags);
                break;
            case HIERARCHICAL_PER_MACHINE_ENDTIME_LAYOUT:
                result = new HierarchicalPerTagLayoutEndTime<T>(workflowDAG, new Dimension(width, height), tags);
                break;
            case KK_LAYOUT:
                result = new KKLayout<Node, Edge>(workflowDAG.getGraph());
                break;
            case FR_LAYOUT:
                result = new FRLayout<Node, Edge>(workflowDAG.getGraph());
                break;
            case ISOM_LAYOUT:
                result = new ISOMLayout<Node, Edge>(workflowDAG.getGraph());
                break;
            case CIRCLE_LAYOUT:
                result = new CircleLayout<Node, Edge>(workflowDAG.getGraph());
                break;
        }
        return result;
    }

    public WorkflowViewer<T> setNodeLabeller(NodeLabeller nodeLabeller) {
        this.nodeLabeller = nodeLabeller;
        return this;
    }

    public WorkflowViewer<T> setEdgeLabeller(EdgeLabeller edgeLabeller) {
        this.edgeLabeller = edgeLabeller;
        return this;
    }

    public WorkflowViewer<T> setNodePainter(NodePainter nodePainter) {
        this.nodePainter = nodePainter;
        return this;
    }

    public WorkflowViewer<T> setEdgePainter(EdgePainter edgePainter) {
        this.edgePainter = edgePainter;
        return this;
    }

}
