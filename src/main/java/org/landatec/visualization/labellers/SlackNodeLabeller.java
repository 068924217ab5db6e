/*
 * Labels each node with its slack value, boxed as a Float and turned into text.
 */
package org.landatec.visualization.labellers;

import org.landatec.dag.Node;

public class SlackNodeLabeller implements NodeLabeller {
    @Override
    public String transform(Node node) {
        return new Float(node.getSlack()).toString();
    }
}
