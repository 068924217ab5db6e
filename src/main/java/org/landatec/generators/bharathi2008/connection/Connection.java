/*
 * Strategy returning a connection count from child and parent counts, with three density label
 * constants.
 */
package org.landatec.generators.bharathi2008.connection;

public interface Connection {
        
    // Child to Parent numbers
    static final String SPARSE = "SPARSE";
    static final String DENSE = "DENSE";
    static final String MODERATE = "MODERATE";
    
    
    public int getNumConnections(double numChildren, double numParents);
    
}
