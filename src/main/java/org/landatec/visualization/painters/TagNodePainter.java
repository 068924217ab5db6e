/*
 * Colors nodes by a tag looked up in a node-to-tag map supplied by the caller. Untagged nodes get
 * the shared gray, and each distinct tag gets a random color that is created on first use and
 * cached, with a fixed seed so the sequence repeats between runs.
 */
package org.landatec.visualization.painters;

import java.awt.Color;
import java.awt.Paint;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.landatec.dag.Node;

/**
 * Implementation of @NodePainter interface painting nodes with the same tag using the same color,
 * based on tags assigned to processes.
 */
public class TagNodePainter<T> implements NodePainter {

	public static Color UNASSIGNED_TAG_COLOR = new Color(0.5f, 0.5f, 0.5f);
	private Map<Node, T> tags;
	private Map<T, Color> colors;
	private Random random;

	public TagNodePainter(Map<Node, T> tags) {
		this.tags = tags;
		colors = new HashMap<T, Color>();
		random = new Random(1);
	}

	@Override
	public Paint transform(Node node) {

		T tag = tags.get(node);
		Color result = null;
		if(tag == null) {
			result = UNASSIGNED_TAG_COLOR;
		} else {
			result = colors.get(tag);
			if (result == null) {
				result = new Color(random.nextFloat(), random.nextFloat(), random.nextFloat());
				colors.put(tag, result);
			}
		}
		return result;
	}

	/**
	 * Only the lookup map is replaced; the color cache stays, so tags seen before keep their
	 * colors.
	 */
	public void setTags(Map<Node, T> tags) {
		this.tags = tags;
	}
}
