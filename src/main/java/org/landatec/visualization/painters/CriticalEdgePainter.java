package org.landatec.visualization.painters;

import java.awt.Color;
import java.awt.Paint;

import org.landatec.dag.Edge;

/**
 * Implementation of @EdgePainter interface painting edges between critical nodes red, other edges green.
 */
public class CriticalEdgePainter implements EdgePainter {

   /**
    * An edge is red only when both its source and target are critical; an edge with one critical
    * end is green.
    */
   public Paint transform(Edge edge) {
      if(edge.getSource().isCritical() && edge.getTarget().isCritical())
         return Color.RED;
      else
         return Color.GREEN;
   }
}
