package org.landatec.generators.bharathi2008.util;

/**
 * Source of the values that a generator draws, one per call.
 */
public abstract class Distribution {

    public abstract double getDouble();
}
