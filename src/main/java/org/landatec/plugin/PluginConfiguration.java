/*
 * A Properties subclass that stores plugin arguments and type class names under prefixed keys,
 * plus a space-separated list of metadata file names.
 */
package org.landatec.plugin;

import java.util.Properties;

public class PluginConfiguration extends Properties {

    private static final long serialVersionUID = 1L;

    public static final String METADATA_FILES_LIST = "metadataFilesList";
    public static final String ARGUMENT_PROPERTY_PREFIX = "arg";
    public static final String TYPE_PROPERTY_PREFIX = "type";

    public void addMetadataFilesList(String... filesNames) {
        addListOfThings(METADATA_FILES_LIST, filesNames);
    }

    public void addArgumentValue(String argument, String value){
        setProperty(buildAgumentProperty(argument), value);
    }
    /**
     * Returns null when the argument was never set, as Properties.getProperty does.
     */
    public String getArgumentValue(String argument) {
        return getProperty(buildAgumentProperty(argument));
    }


    public void addTypeProperty(String typeName, String typeClassname){
        setProperty(buildTypeProperty(typeName), typeClassname);
    }
    
    public String getTypeProperty(String typeName) {
        return getProperty(buildTypeProperty(typeName));
    }
    
    /**
     * E.g. argument input becomes key arg.input; types use type.name the same way, so the two
     * kinds of key never collide.
     */
    public static String buildAgumentProperty(String argumentName) {
        return ARGUMENT_PROPERTY_PREFIX + "." + argumentName;
    }

    public static String buildTypeProperty(String typeName) {
        return TYPE_PROPERTY_PREFIX + "." + typeName;
    }
    
    private final void addListOfThings(String propertyName,
        String... listElements) {
        // Each element is followed by a space, so a and b are stored as "a b "; a second call
        // replaces the list rather than extending it.
        String list = "";
        for (String element : listElements) {
            list += element + " ";
        }
        setProperty(propertyName, list);
    }

    
}
