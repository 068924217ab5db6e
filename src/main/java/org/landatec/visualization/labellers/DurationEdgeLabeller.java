/*
 * Labels each edge with its transfer time as text, or with an empty string for fake edges and
 * edges without one.
 */
package org.landatec.visualization.labellers;

import org.landatec.dag.Edge;

public class DurationEdgeLabeller implements EdgeLabeller {
    @Override
    public String transform(Edge edge) {
        if (edge.isFake()) return "";
        final Float transferTime = edge.getTransferTime();
        if (transferTime == null) return "";
        return transferTime.toString();
    }
}
