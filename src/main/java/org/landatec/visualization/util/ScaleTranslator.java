/*
 * Maps a value linearly from a source range (0 to 1 by default) onto 0–1, or onto any given
 * bounds. Nothing is clamped, so values outside the range give results outside it.
 */
package org.landatec.visualization.util;

/**
 * Class allowing processing values on particular scale to other values on another scale.
 */
public class ScaleTranslator {

   private double minValue;
   private double maxValue;

   public ScaleTranslator() {
      minValue = 0;
      maxValue = 1;
   }

   public ScaleTranslator(double minValue, double maxValue) {
      this.minValue = minValue;
      this.maxValue = maxValue;
   }

   public final double translate(double value) {
      // Equal bounds would divide by zero, so every value then maps to 1, the top of the scale.
      if (minValue == maxValue)
         return 1;
      return (value - minValue) / (maxValue - minValue);
   }

   public final double translate(double value, double lowerBound, double upperBound) {
      return translate(value) * (upperBound - lowerBound) + lowerBound;
   }

   public double getMinValue() {
      return minValue;
   }

   public void setMinValue(double minValue) {
      this.minValue = minValue;
   }

   public double getMaxValue() {
      return maxValue;
   }

   public void setMaxValue(double maxValue) {
      this.maxValue = maxValue;
   }
}
