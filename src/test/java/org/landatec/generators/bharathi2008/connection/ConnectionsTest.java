package org.landatec.generators.bharathi2008.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConnectionsTest {

    @Test
    public void countsConnectionsBetweenLevels() {
        // Parents over children, rounded up: 5 over 2 gives 3.
        assertEquals(3, new Min().getNumConnections(2, 5));
        // Every parent: a fractional count is truncated.
        assertEquals(3, new Max().getNumConnections(2, 3.7));
        // Children over parents (5), moved at most half the way to the children count (10) either side.
        Connection moderate = new Moderate();
        for (int i = 0; i < 200; i++) {
            int connections = moderate.getNumConnections(10, 2);
            assertTrue(String.valueOf(connections), connections >= 3 && connections <= 8);
        }
    }
}
