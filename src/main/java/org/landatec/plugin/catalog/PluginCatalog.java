/*
 * Holds one shared cache of plugin descriptors keyed by name and fills it lazily.
 * fetchPluginDescriptor returns the cached descriptor, or reads it from the file FilenamesManager
 * names for the plugin and then caches it, while getDescriptor only looks in the cache. Directory
 * lookups go straight to FilenamesManager.
 */
package org.landatec.plugin.catalog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.landatec.FilenamesManager;
import org.landatec.plugin.PluginDescriptor;
import org.landatec.plugin.PluginDescriptorSerializer;

public class PluginCatalog {

	public final static PluginCatalog instance = new PluginCatalog();
	private Map<String, PluginDescriptor> descriptors = new HashMap<String, PluginDescriptor>();

	private PluginCatalog() {
	}

	public PluginDescriptor fetchPluginDescriptor(String pluginName) throws IOException, ClassNotFoundException {
		PluginDescriptor descriptor = descriptors.get(pluginName);

		if (descriptor == null) {
			descriptor = PluginDescriptorSerializer.fromFile(FilenamesManager.buildPluginDescriptorFilename(pluginName));
			addPluginDescriptor(descriptor);
		}

		return descriptor;
	}

	public void addPluginDescriptor(PluginDescriptor descriptor) {
		// Keys by the descriptor's own name, so a later descriptor with the same name replaces the
		// earlier one.
		descriptors.put(descriptor.name, descriptor);
	}

	public PluginDescriptor getDescriptor(String pluginName) {
		return descriptors.get(pluginName);
	}

	public String getPluginDirectory(String pluginName) {
		return FilenamesManager.buildCatalogPluginDirectory(pluginName);
	}
	public String getCommonsDirectory() {
		return FilenamesManager.buildCommonsDirectory();
	}
}
