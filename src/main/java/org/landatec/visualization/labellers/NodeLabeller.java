/*
 * Node-to-text transformer type that WorkflowViewer installs as its vertex label transformer.
 */
package org.landatec.visualization.labellers;

import org.apache.commons.collections15.Transformer;
import org.landatec.dag.Node;

public interface NodeLabeller extends Transformer<Node, String> {

}
