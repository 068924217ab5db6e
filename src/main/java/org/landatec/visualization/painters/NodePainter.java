package org.landatec.visualization.painters;

import java.awt.Paint;

import org.apache.commons.collections15.Transformer;
import org.landatec.dag.Node;

/**
 * Interface providing abstraction layer for paint "dispatchers" susceptible to be used with JUNG's
 * visualization API.
 */
public interface NodePainter extends Transformer<Node, Paint> {

}
