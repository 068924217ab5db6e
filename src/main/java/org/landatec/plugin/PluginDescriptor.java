/*
 * A serializable description of a plugin: its name, implementing class name, input and output
 * types, argument names and types, plugin files and jar files. The array fields start empty, and
 * the class name and requirements start null.
 */
package org.landatec.plugin;

import java.io.Serializable;

import org.landatec.plugin.arguments.ArgumentType;
import org.landatec.plugin.data.types.TypeDescriptor;

public class PluginDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name = null;
    
    public TypeDescriptor[] inputTypes = new TypeDescriptor[0];

    public TypeDescriptor[] outputTypes = new TypeDescriptor[0];

    public String pluginClassname = null;

    public String[] argumentNames = new String[0];

    public ArgumentType[] argumentTypes = new ArgumentType[0];

    public String[] pluginFiles = new String[0];
    
    public String[] jarFiles;
    
    public String requirements;
    
    public PluginDescriptor() {
        pluginClassname = null;
        jarFiles = new String[0];
    }
}
