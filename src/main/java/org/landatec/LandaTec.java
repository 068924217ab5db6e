/*
 * Eagerly created singleton whose configurePaths stores the plugin catalog and commons directories
 * that FilenamesManager reads.
 */
package org.landatec;

public class LandaTec {

	private static final LandaTec instance = new LandaTec();

	public static LandaTec getInstance() {
		return instance;
	}

	private LandaTec() {
	
	}

	public void configurePaths(String pluginCatalogDir, String commonsDir) {
		FilenamesManager.CATALOG_DIRECTORY = pluginCatalogDir;
		FilenamesManager.COMMONS_DIRECTORY = commonsDir;
	}
}
