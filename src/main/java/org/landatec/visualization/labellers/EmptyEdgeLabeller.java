/*
 * Labels every edge with an empty string; WorkflowViewer's default edge labeller.
 */
package org.landatec.visualization.labellers;

import org.landatec.dag.Edge;

public class EmptyEdgeLabeller implements EdgeLabeller {
    @Override
    public String transform(Edge edge) {
        return "";
    }
}
