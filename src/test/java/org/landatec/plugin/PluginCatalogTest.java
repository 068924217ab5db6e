/*
 * Exercises the plugin catalog, which reads a descriptor.xml from a folder named after the plugin
 * under a configured catalog directory. It also covers PluginConfiguration's prefixed properties
 * and the printed forms of ArgumentType. The catalog is reached through the shared LandaTec
 * instance and PluginCatalog.instance, so configured paths would carry over between tests. The
 * @After hook resets them with configurePaths(null, null), which is what lets the unconfigured
 * test see no folder.
 */
package org.landatec.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.landatec.LandaTec;
import org.landatec.plugin.arguments.ArgumentType;
import org.landatec.plugin.catalog.PluginCatalog;
import org.landatec.plugin.data.types.FileTypeDescriptor;
import org.landatec.plugin.data.types.TypeDescriptor;

public class PluginCatalogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void unconfigure() {
        // Clearing both paths restores the unconfigured state the error-message test expects.
        LandaTec.getInstance().configurePaths(null, null);
    }

    @Test
    public void fetchesADescriptorSavedInTheCatalogFolder() throws Exception {
        PluginDescriptor descriptor = new PluginDescriptor();
        descriptor.name = "j48";
        descriptor.inputTypes = new TypeDescriptor[] {new FileTypeDescriptor("arff", new String[] {"arff"})};
        descriptor.argumentNames = new String[] {"confidence", "pruning"};
        descriptor.argumentTypes = new ArgumentType[] {ArgumentType.newNumericType(), ArgumentType.newNominalType(new String[] {"yes", "no"})};
        // This creates catalog/j48, and the plugin is looked up by that folder name under its
        // parent.
        File pluginFolder = folder.newFolder("catalog", "j48");
        // The descriptor is written as XML where the catalog will look for it.
        PluginDescriptorSerializer.toFile(descriptor, new File(pluginFolder, "descriptor.xml").getPath());

        // The first argument is the catalog directory and the second is the commons directory, as
        // the last two assertions confirm.
        LandaTec.getInstance().configurePaths(pluginFolder.getParent(), folder.getRoot().getPath());
        PluginDescriptor fetched = PluginCatalog.instance.fetchPluginDescriptor("j48");

        assertEquals("j48", fetched.name);
        assertArrayEquals(descriptor.argumentNames, fetched.argumentNames);
        // A nominal type survives the XML round trip with its values printed in braces.
        assertEquals("{yes,no}", fetched.argumentTypes[1].toString());
        // Type descriptors are compared with equals, since the fetched one is a new object read
        // back from XML.
        assertEquals(descriptor.inputTypes[0], fetched.inputTypes[0]);
        // A second fetch returns the same object, so the catalog keeps descriptors it has already
        // read.
        assertSame(fetched, PluginCatalog.instance.fetchPluginDescriptor("j48"));
        assertEquals(pluginFolder.getPath(), PluginCatalog.instance.getPluginDirectory("j48"));
        assertEquals(folder.getRoot().getPath(), PluginCatalog.instance.getCommonsDirectory());
    }

    @Test
    public void unconfiguredCatalogTellsHowToConfigureIt() throws Exception {
        try {
            PluginCatalog.instance.fetchPluginDescriptor("unknown");
            fail("the catalog has no folder");
        } catch (RuntimeException e) {
            // The message tells the caller which method sets the missing directory.
            assertEquals("Catalog directory not configured. Invoke LandaTec.getInstance().configurePaths(...).", e.getMessage());
        }
    }

    @Test
    public void configurationKeepsArgumentsAndTypesUnderTheirPrefixes() {
        PluginConfiguration configuration = new PluginConfiguration();
        configuration.addArgumentValue("confidence", "0.25");
        configuration.addTypeProperty("arff", "weka.Arff");
        configuration.addMetadataFilesList("a.txt", "b.txt");
        assertEquals("0.25", configuration.getArgumentValue("confidence"));
        // Arguments are stored as plain properties under the "arg." prefix, and types under
        // "type.".
        assertEquals("0.25", configuration.getProperty("arg.confidence"));
        assertEquals("weka.Arff", configuration.getProperty("type.arff"));
        assertEquals("weka.Arff", configuration.getTypeProperty("arff"));
        // Each file name is followed by a space, trailing one included: "a.txt b.txt ".
        assertEquals("a.txt b.txt ", configuration.getProperty(PluginConfiguration.METADATA_FILES_LIST));
    }

    @Test
    public void argumentTypesPrintTheirKind() {
        assertEquals("Numeric", ArgumentType.newNumericType().toString());
        assertEquals("String", ArgumentType.newStringType().toString());
        assertEquals("{a,b,c}", ArgumentType.newNominalType(new String[] {"a", "b", "c"}).toString());
    }
}
