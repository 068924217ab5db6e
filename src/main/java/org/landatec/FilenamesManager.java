/*
 * Builds plugin and commons paths from two static directories that LandaTec.configurePaths sets;
 * every builder throws a RuntimeException until the directory it needs is configured.
 */
package org.landatec;

import java.io.File;

public class FilenamesManager {
	
	public static final String PLUGIN_DESCRIPTOR_FILENAME = "descriptor.xml"; 
	
	protected static String CATALOG_DIRECTORY = null;
	protected static String COMMONS_DIRECTORY = null;

	public static String buildCommonsDirectory() {
		if (COMMONS_DIRECTORY==null) throw new RuntimeException(
				"Commons directory not configured. Invoke LandaTec.getInstance().configurePaths(...).");
		return COMMONS_DIRECTORY;
	}

	public static String buildCatalogPluginDirectory(String pluginName) {
		if (CATALOG_DIRECTORY==null) throw new RuntimeException(
				"Catalog directory not configured. Invoke LandaTec.getInstance().configurePaths(...).");
		return CATALOG_DIRECTORY + File.separator + pluginName;
	}

	public static String buildPluginDescriptorFilename(String pluginName) {
		// For example, catalog "cat" and plugin "p" with a Unix separator give
		// cat/p/descriptor.xml.
		return buildCatalogPluginDirectory(pluginName) + File.separator + PLUGIN_DESCRIPTOR_FILENAME; 
	}

}
