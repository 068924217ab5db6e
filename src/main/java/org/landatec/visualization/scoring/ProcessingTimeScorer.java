/*
 * Scores each node by its processing time, normalized to 0–1 across the whole DAG. The constructor
 * scans the nodes once for the minimum and maximum and fixes them in the translator, so later
 * scores use that range.
 */
package org.landatec.visualization.scoring;

import edu.uci.ics.jung.algorithms.scoring.VertexScorer;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.visualization.util.ScaleTranslator;

/**
 * Processing time scorer is JungAPI-based implementation of @VertexScorer interface intented
 * at calculating the score being an abstraction layer for node's processing time.
 */
public class ProcessingTimeScorer implements VertexScorer<Node, Float> {

   private ScaleTranslator scaleTranslator;

   public ProcessingTimeScorer(WorkflowDAG workflowDAG) {
      scaleTranslator = new ScaleTranslator();
      Node[] nodes = workflowDAG.getNodes();
      // Both bounds start from the first node, so the DAG must hold at least one node or indexing
      // fails.
      double minProcessingTime = nodes[0].getProcessingTime();
      double maxProcessingTime = nodes[0].getProcessingTime();
      for (int i = 1; i < nodes.length; i++) {
         double processingTime = nodes[i].getProcessingTime();
         // Else-if is enough, because both bounds start from the same value, so a value above the
         // running max cannot also be below the running min.
         if (processingTime > maxProcessingTime)
            maxProcessingTime = processingTime;
         else if (processingTime < minProcessingTime)
            minProcessingTime = processingTime;
      }
      scaleTranslator.setMinValue(minProcessingTime);
      scaleTranslator.setMaxValue(maxProcessingTime);
   }

   /**
    * Example: times 2, 6 and 10 score 0, 0.5 and 1; if all times are equal, every node scores 1.
    */
   public Float getVertexScore(Node node) {
      return (float) scaleTranslator.translate(node.getProcessingTime());
   }
}
