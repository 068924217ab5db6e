package org.landatec.visualization.painters;

import java.awt.Paint;

import org.apache.commons.collections15.Transformer;
import org.landatec.dag.Edge;

/**
 * Interface providing abstraction layer for paint "dispatchers" susceptible to be used with
 * JUNG's visualization API.
 */
public interface EdgePainter extends Transformer<Edge, Paint> {

}
