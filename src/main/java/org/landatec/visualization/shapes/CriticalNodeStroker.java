package org.landatec.visualization.shapes;

import java.awt.BasicStroke;
import java.awt.Stroke;

import org.apache.commons.collections15.Transformer;
import org.landatec.dag.Node;

/**
 * Implementation of @Transformer interface drawing processes being part of critical path with a thicker
 * stroke, other processes and fake processes with a thin stroke.
 */
public class CriticalNodeStroker implements Transformer<Node, Stroke> {

    public Stroke transform(Node node) {
        // Fake nodes are always thin, even if critical; real critical nodes get width 4.
        return (node.descriptor.isFake()) ? new BasicStroke(1) : new BasicStroke((node.isCritical()) ? 4 : 1);
    }
}
