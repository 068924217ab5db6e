/*
 * Returns parents divided by children, rounded up; e.g. 5 parents and 2 children give 3.
 */
package org.landatec.generators.bharathi2008.connection;

public class Min implements Connection {

    public int getNumConnections(double numChildren, double numParents) {
        return (int) Math.ceil(numParents / numChildren);
    }

}
