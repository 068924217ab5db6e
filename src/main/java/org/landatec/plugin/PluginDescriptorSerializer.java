/*
 * Reads and writes PluginDescriptor objects as XML files through one shared static serializer.
 */
package org.landatec.plugin;

import itic.toolbox.serializer.XMLSerializer;

import java.io.IOException;

public class PluginDescriptorSerializer {

    private static final XMLSerializer<PluginDescriptor> serializer = new XMLSerializer<PluginDescriptor>();

    static {
        // Registered in the static initializer, before either method can run, so the name
        // pluginDescriptor is mapped to the class for every read and write.
        serializer.alias("pluginDescriptor", PluginDescriptor.class);
    }
    
    public static PluginDescriptor fromFile(String pluginDescriptorFilename)
        throws IOException, ClassNotFoundException {
        return serializer.fromXML(pluginDescriptorFilename);
    }

    public static void toFile(PluginDescriptor descriptor,
        String pluginDescriptorFilename) throws IOException {
        serializer.toXML(descriptor, pluginDescriptorFilename);
    }
}
