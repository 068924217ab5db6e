/*
 * Labels every node with an empty string; WorkflowViewer's default node labeller.
 */
package org.landatec.visualization.labellers;

import org.landatec.dag.Node;

public class EmptyNodeLabeller implements NodeLabeller {
    @Override
    public String transform(Node node) {
        return "";
    }
}
