package org.landatec.visualization.painters;

import java.awt.Color;
import java.awt.Paint;

import org.landatec.dag.Edge;

/**
 * Implementation of @EdgePainter interface painting fake edges yellow, edges with zero transfer time
 * green, other edges blue and edges whose transfer time cannot be read gray.
 */
public class StandardEdgePainter implements EdgePainter {

   public Paint transform(Edge edge) {

      // Gray is the default and is kept when reading the transfer time throws.
      Paint result = Color.GRAY;
      if (edge.isFake())
         result = Color.YELLOW;
      else {
         try {
            // The comparison is exact, so any nonzero transfer time, however small, gives blue.
            if (edge.getTransferTime().floatValue() == 0)
               result = Color.GREEN;
            else
               result = Color.BLUE;
         } catch (Exception e) {
            // transfer time unavailable, keep gray
         }
      }
      return result;
   }
}
