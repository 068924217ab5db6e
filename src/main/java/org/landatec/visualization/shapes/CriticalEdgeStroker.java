package org.landatec.visualization.shapes;

import java.awt.BasicStroke;
import java.awt.Stroke;

import org.apache.commons.collections15.Transformer;
import org.landatec.dag.Edge;

/**
 * Implementation of @Transformer interface drawing edges belonging to critical path with a thicker stroke,
 * other edges with a thin stroke.
 */
public class CriticalEdgeStroker implements Transformer<Edge, Stroke> {

    public Stroke transform(Edge edge) {
        try {
            // Fake edges count as zero slack, so critical endpoints alone make them critical.
            double transferSlack = 0;
            if (!edge.isFake())
                transferSlack = edge.getSource().getEndTime() + edge.getTransferTime().floatValue() - edge.getTarget().getStartTime();
            // Zero slack means the target starts exactly when the source ends plus the transfer
            // time.
            boolean critical = edge.getSource().isCritical() && edge.getTarget().isCritical() && isZeroSlack(transferSlack);
            return new BasicStroke(critical ? 3 : 1);
        } catch (NullPointerException e) {
            return new BasicStroke(1);
        }
    }

    private boolean isZeroSlack(double slack) {

        // The tolerance absorbs rounding from mixing float and double times.
        return Math.abs(slack) < 0.001;
    }
}
