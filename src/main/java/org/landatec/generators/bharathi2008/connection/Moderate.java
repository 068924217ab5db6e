/*
 * Picks a random connection count around children divided by parents, spread by a clamped Gaussian
 * value.
 */
package org.landatec.generators.bharathi2008.connection;

import java.util.Random;

public class Moderate implements Connection {
    private static Random random = new Random();
    
    public int getNumConnections(double numChildren, double numParents) {
        double min = numChildren / numParents;
        double max = numChildren;
        
        double r = random.nextGaussian();
        int rsgn = r >= 0 ? 1 : -1;
        // Clamping to ±3 and dividing by 3 keeps r in [-1, 1]; e.g. 8 children, 2 parents, r 0.5
        // gives ceil(4 + 0.5*4/2) = 5.
        r = (Math.abs(r) > 3.0 ? 3.0 * rsgn : r) / 3.0;

        return (int) Math.ceil(min + r * (max - min) / 2.0);
    }
}
