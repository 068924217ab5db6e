/*
 * Colors each node by its plugin descriptor, so all nodes of one plugin share a color. Colors are
 * created on first request and cached; the fixed seed repeats the color sequence, but which plugin
 * gets which color follows the order plugins are first seen.
 */
package org.landatec.visualization.painters;

import java.awt.Color;
import java.awt.Paint;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.landatec.dag.Node;
import org.landatec.plugin.PluginDescriptor;

/**
 * Implementation of @NodePainter interface painting nodes belonging to the same plugin
 * using the same color.
 */
public class PluginNodePainter implements NodePainter {

   private Map<PluginDescriptor, Color> colors;
   private Random random;

   public PluginNodePainter() {
      colors = new HashMap<PluginDescriptor, Color>();
      random = new Random(1);
   }
   
   @Override
   public Paint transform(Node node) {
      PluginDescriptor pluginDescriptor = node.descriptor.pluginDescriptor;
      // HashMap accepts a null key, so nodes whose plugin descriptor is null share one color.
      Color color = colors.get(pluginDescriptor);
      if (color == null) {
         color = new Color(random.nextFloat(), random.nextFloat(), random.nextFloat());
         colors.put(pluginDescriptor, color);
      }
      return color;
   }

}
