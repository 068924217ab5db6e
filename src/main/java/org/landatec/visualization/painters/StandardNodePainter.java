package org.landatec.visualization.painters;

import java.awt.Color;
import java.awt.Paint;

import org.landatec.dag.Node;

/**
 * Implementation of @NodePainter interface painting all nodes red.
 */
public class StandardNodePainter implements NodePainter {

   /**
    * Ignores the node, so every node gets the same red.
    */
   public Paint transform(Node node) {

      return Color.RED;
   }

}
