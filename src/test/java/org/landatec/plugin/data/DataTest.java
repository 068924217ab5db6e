/*
 * Covers the data layer. The shared TypeCatalog saves and reloads its type hierarchy. DataProvider
 * writes a handler to the file named by its descriptor and rebuilds it from that file. ARFF
 * dataset handlers count columns and rows, set handlers are stored together with each item's file,
 * and a handler with an empty filename is neither stored nor found. Files go into each test's
 * temporary folder through the file helper, while TypeCatalog.instance and DataProvider.instance
 * are shared by all tests.
 */
package org.landatec.plugin.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.landatec.LandaTecException;
import org.landatec.plugin.data.descriptor.AtomicDataDescriptor;
import org.landatec.plugin.data.descriptor.FileDescriptor;
import org.landatec.plugin.data.descriptor.SetDescriptor;
import org.landatec.plugin.data.handler.ArffDatasetHandler;
import org.landatec.plugin.data.handler.DataHandler;
import org.landatec.plugin.data.handler.NumberHandler;
import org.landatec.plugin.data.handler.SetHandler;
import org.landatec.plugin.data.types.FileTypeDescriptor;
import org.landatec.plugin.data.types.SetTypeDescriptor;
import org.landatec.plugin.data.types.TypeDescriptor;

public class DataTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String file(String name) {
        // Resolves a bare name inside this test's temporary folder.
        return new File(folder.getRoot(), name).getPath();
    }

    @Test
    public void savedTypeCatalogAnswersAsTheOriginal() throws LandaTecException {
        FileTypeDescriptor fileType = new FileTypeDescriptor();
        FileTypeDescriptor arffType = new FileTypeDescriptor("arff", new String[] {"arff"});
        // The root type, the file type and the arff subtype are all registered before saving, so
        // the loaded catalog knows the whole chain.
        TypeCatalog.instance.registerTypeDescriptor(new TypeDescriptor());
        TypeCatalog.instance.registerTypeDescriptor(fileType);
        TypeCatalog.instance.registerTypeDescriptor(arffType);

        // The catalog is saved to a file and read back; the assertions run against the loaded
        // copy.
        TypeCatalog.serializeTypeCatalog(file("types.ser"));
        TypeCatalog loaded = TypeCatalog.deserializeTypeCatalog(file("types.ser"));

        // The argument order is parent then child: the file type is a parent of arff.
        assertTrue(loaded.isParentType(fileType, arffType));
        // A type counts as its own parent.
        assertTrue(loaded.isParentType(arffType, arffType));
        // The relation is not symmetric.
        assertFalse(loaded.isParentType(arffType, fileType));
        // AnyType is never reported as a parent.
        assertFalse(loaded.isParentType(new TypeDescriptor(), arffType));
        assertEquals("arff", loaded.fetchTypeDescriptor("arff").name);
    }

    @Test(expected = LandaTecException.class)
    public void unknownTypeIsNotFetched() throws LandaTecException {
        TypeCatalog.instance.fetchTypeDescriptor("unknown");
    }

    @Test
    public void storesAndReadsBackADatasetHandler() throws Exception {
        try (FileWriter arff = new FileWriter(file("iris.arff"))) {
            arff.write("@relation iris\n@attribute a numeric\n@attribute b numeric\n@attribute c {x,y}\n@data\n1,2,x\n\n3,4,y\n");
        }
        FileDescriptor descriptor = new FileDescriptor(new FileTypeDescriptor(), file("iris.handler"));
        // set returns the number of bytes written, which equals the size of the handler file.
        long written = DataProvider.instance.set(new ArffDatasetHandler(descriptor, file("iris.arff")));

        assertEquals(new File(file("iris.handler")).length(), written);
        DataHandler handler = DataProvider.instance.get(descriptor);
        // Three @attribute lines give three columns.
        assertEquals("3", handler.getAttributeValue("cols"));
        // The blank line in the data section is skipped, leaving two rows: "1,2,x" and "3,4,y".
        assertEquals("2", handler.getAttributeValue("rows"));

        // ARFF keywords may be written in upper case.
        try (FileWriter arff = new FileWriter(file("upper.arff"))) {
            // Upper-case @RELATION, @ATTRIBUTE and @DATA are still recognised, giving one column
            // and one row.
            arff.write("@RELATION iris\n@ATTRIBUTE a NUMERIC\n@DATA\n1\n");
        }
        handler = new ArffDatasetHandler(descriptor, file("upper.arff"));
        assertEquals("1", handler.getAttributeValue("cols"));
        assertEquals("1", handler.getAttributeValue("rows"));
    }

    @Test
    public void storesASetWithItsItemsAndRebuildsThem() throws Exception {
        TypeDescriptor numberType = new TypeDescriptor("number");
        AtomicDataDescriptor first = new AtomicDataDescriptor(numberType, file("first.handler"));
        AtomicDataDescriptor second = new AtomicDataDescriptor(numberType, file("second.handler"));
        // The set descriptor lists both item descriptors, and each item has its own handler file.
        SetDescriptor descriptor = new SetDescriptor(new SetTypeDescriptor("numbers", "number"), file("set.handler"), first, second);
        SetHandler setHandler = new SetHandler(descriptor);
        setHandler.addInnerDataHandler(new NumberHandler(first, 1.5));
        setHandler.addInnerDataHandler(new NumberHandler(second, 2.5));

        long written = DataProvider.instance.set(setHandler);

        // The byte count covers the set file plus each item's file.
        assertEquals(new File(file("set.handler")).length() + new File(file("first.handler")).length()
            + new File(file("second.handler")).length(), written);
        // get rebuilds the set together with its items from their files.
        SetHandler loaded = (SetHandler) DataProvider.instance.get(descriptor);
        Set<String> values = new HashSet<>();
        for (DataHandler item : loaded.getInstances().values())
            values.add(item.getAttributeValue("value"));
        // Values are compared as a set, so the test does not depend on the map's iteration order.
        assertEquals(new HashSet<>(java.util.Arrays.asList("1.5", "2.5")), values);
    }

    @Test
    public void handlerWithoutFilenameIsNotStored() throws LandaTecException {
        NumberHandler handler = new NumberHandler(new AtomicDataDescriptor(new TypeDescriptor(), ""), 1);
        // With an empty filename nothing is written, so the count is 0.
        assertEquals(0, DataProvider.instance.set(handler));
        // Nothing was stored, so looking the descriptor up yields null.
        assertEquals(null, DataProvider.instance.get(handler.getDescriptor()));
    }
}
