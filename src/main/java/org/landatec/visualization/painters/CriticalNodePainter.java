package org.landatec.visualization.painters;

import java.awt.Color;
import java.awt.Paint;

import org.landatec.dag.Node;

/**
 * Implementation of @NodePainter interface painting critical nodes red and other nodes with a shade
 * depending on their slack.
 */
public class CriticalNodePainter implements NodePainter {

   public Paint transform(Node node) {
      if (node.isCritical())
         return Color.RED;
      try {
         // The float constructor accepts only 0..1, so slack 0..30 maps to red 0..1 (slack 15
         // gives 0.5); other slack throws.
         return new Color((float) node.getSlack() / 30, 0, 0);
      } catch (IllegalArgumentException e) {
         // Reached when slack is negative or above 30.
         return new Color(1, 0, 0);
      }
   }
}
