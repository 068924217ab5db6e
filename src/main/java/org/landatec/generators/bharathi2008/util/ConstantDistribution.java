/*
 * A distribution that yields one fixed number: the given value multiplied by the scaling factor
 * once, at construction.
 */
package org.landatec.generators.bharathi2008.util;

class ConstantDistribution extends Distribution {
    private double value;
    
    public ConstantDistribution(double value, double scalingFactor) {
        this.value = value * scalingFactor;
    }

    public double getDouble() {
        return value;
    }
}
