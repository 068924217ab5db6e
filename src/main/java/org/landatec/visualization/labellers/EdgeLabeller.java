/*
 * Edge-to-text transformer type that WorkflowViewer installs as its edge label transformer.
 */
package org.landatec.visualization.labellers;

import org.apache.commons.collections15.Transformer;
import org.landatec.dag.Edge;

public interface EdgeLabeller extends Transformer<Edge, String> {

}
