/*
 * Finds every unordered pair of vertices that are linked by no directed path in either direction.
 * It runs JUNG's DijkstraDistance on the graph given to the constructor and returns one Pair for
 * each such pair of nodes.
 */
package org.landatec.dag.analysis;

import edu.uci.ics.jung.algorithms.shortestpath.DijkstraDistance;
import edu.uci.ics.jung.graph.Graph;

import itic.toolbox.sets.Pair;

import java.util.ArrayList;
import java.util.List;

import org.landatec.dag.Edge;
import org.landatec.dag.Node;

public class IndependenceAnalyzer {

	private Graph<Node, Edge> graph;

	public IndependenceAnalyzer(Graph<Node, Edge> graph) {
		this.graph = graph;
	}

	public List<Pair<Node, Node>> getUnconnectedNodes() {
		List<Pair<Node, Node>> independentTasks = new ArrayList<Pair<Node, Node>>();
		DijkstraDistance<Node, Edge> distance = new DijkstraDistance<Node, Edge>(graph);
		Node[] nodes = graph.getVertices().toArray(new Node[0]);

		// Because j stays below i, each unordered pair is tested once and no node is paired with
		// itself. For example, three vertices give the pairs (1,0), (2,0) and (2,1).
		for (int i = 1; i < nodes.length; i++) {
			Node node1 = nodes[i];
			for (int j = 0; j < i; j++) {
				Node node2 = nodes[j];
				// DijkstraDistance returns null when the target cannot be reached, so both nulls
				// mean neither node depends on the other.
				if (distance.getDistance(node1, node2) == null
						&& distance.getDistance(node2, node1) == null)
					independentTasks.add(new Pair<Node, Node>(node1, node2));
			}
		}

		return independentTasks;
	}
}
