/*
 * Labels each node with its task id; if that call throws NullPointerException, it is called again
 * and " (???)" is appended.
 */
package org.landatec.visualization.labellers;

import org.landatec.dag.Node;

public class NameNodeLabeller implements NodeLabeller {
    @Override
    public String transform(Node node) {
        try {
            return node.getTaskId();
        } catch (NullPointerException e) {
            return node.getTaskId() + " (???)";
        }
    }
}
