/*
 * Returns the parent count truncated to an int, ignoring the children.
 */
package org.landatec.generators.bharathi2008.connection;

public class Max implements Connection {

    public int getNumConnections(double numChildren, double numParents) {
        return (int) numParents;
    }

}
