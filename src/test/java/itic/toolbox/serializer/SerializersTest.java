/*
 * Round-trips objects through the Java and XML serializers and checks that the XML path leaves no
 * file handle open.
 */
package itic.toolbox.serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import itic.toolbox.analysis.Sample;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SerializersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void javaSerializationRoundTrip() throws Exception {
        String file = new File(folder.getRoot(), "list.ser").getPath();
        GenericSerializer<ArrayList<String>> serializer = new GenericSerializer<>();
        serializer.toFile(new ArrayList<>(Arrays.asList("a", "b")), file);
        assertEquals(Arrays.asList("a", "b"), serializer.fromFile(file));
    }

    /**
     * Counts this process's descriptors that resolve to the file. This depends on /proc/self/fd,
     * so it works only on Linux.
     */
    private static int openHandles(String file) throws Exception {
        int handles = 0;
        for (File descriptor : new File("/proc/self/fd").listFiles())
            if (descriptor.getCanonicalPath().equals(new File(file).getCanonicalPath()))
                handles++;
        return handles;
    }

    @Test
    public void xmlRoundTripUsesTheAlias() throws Exception {
        String file = new File(folder.getRoot(), "sample.xml").getPath();
        XMLSerializer<Sample> serializer = new XMLSerializer<>();
        // The alias makes the root element "sample" instead of the class name.
        serializer.alias("sample", Sample.class);
        Sample sample = new Sample("times");
        sample.addObservations("1,2,6");
        serializer.toXML(sample, file);
        assertTrue(new String(Files.readAllBytes(new File(file).toPath())).startsWith("<sample>"));
        Sample loaded = serializer.fromXML(file);
        assertEquals("times", loaded.getName());
        // The mean of 1, 2 and 6 is 3, which shows that the observations survived the round trip.
        assertEquals(3, loaded.getMean(), 0);
        // Both toXML and fromXML must have closed their streams by this point.
        assertEquals(0, openHandles(file));
    }
}
