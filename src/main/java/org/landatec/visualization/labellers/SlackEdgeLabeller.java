/*
 * Labels each edge with its source node's slack and its target node's slack, joined by " : ".
 */
package org.landatec.visualization.labellers;

import org.landatec.dag.Edge;

public class SlackEdgeLabeller implements EdgeLabeller {
    @Override
    public String transform(Edge edge) {
        return edge.getSource().getSlack() + " : " + edge.getTarget().getSlack();
    }
}
