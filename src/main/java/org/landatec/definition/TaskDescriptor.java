/*
 * Describes one task: its id, its plugin and that plugin's configuration, and its input and output
 * data descriptors. It also carries requirements, an optional group, environment variables, a
 * working directory, a fake flag and free-form string properties. The constructors size the
 * descriptor arrays from the plugin's declared input and output types, so pluginDescriptor must be
 * set first. The typed property setters store every value as text, and the numeric and boolean
 * getters parse that text back.
 */
package org.landatec.definition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.landatec.plugin.PluginConfiguration;
import org.landatec.plugin.PluginDescriptor;
import org.landatec.plugin.data.descriptor.DataDescriptor;

public class TaskDescriptor {

    /**
     * Keys for the properties map. A value stored with the double overload of setProperty reads
     * back through getNumericProperty.
     */
    public static final String TASK_SIZE = "TaskSize";
    public static final String RUN_TIME = "RunTime";
    public static final String CPU_UTILIZATION = "CPUUtilization";

    public String id;
    public PluginDescriptor pluginDescriptor;
    public PluginConfiguration pluginConfiguration;

    public DataDescriptor[] inputDataDescriptors;
    public DataDescriptor[] outputDataDescriptors;
    /**
     * These two lists are transient, so Java serialization and XStream leave them out; only the
     * arrays are written.
     */
    public transient List<DataDescriptor> inputDataDescriptorsList;
    public transient List<DataDescriptor> outputDataDescriptorsList;

    public String requirements;
    public Integer group;

    private Map<String, String> environmentVariables;
    private String workingDirectory;
    private boolean fake;

    private Map<String, String> properties;

    /**
     * Delegates to the five-argument constructor with a null group.
     */
    public TaskDescriptor(String id, PluginDescriptor pluginDescriptor,
                          PluginConfiguration pluginConfiguration, boolean fake) {
        this(id, pluginDescriptor, pluginConfiguration, fake, null);
    }

    public TaskDescriptor(String id, PluginDescriptor pluginDescriptor,
                          PluginConfiguration pluginConfiguration, boolean fake, Integer group) {
        this.id = id;
        this.pluginDescriptor = pluginDescriptor;
        this.pluginConfiguration = pluginConfiguration;
        this.environmentVariables = new HashMap<>();
        this.workingDirectory = null;

        // Each array has one slot per type the plugin declares, and every slot starts null. A
        // plugin with no types gives empty arrays, and a null pluginDescriptor throws
        // NullPointerException here.
        this.inputDataDescriptors = new DataDescriptor[pluginDescriptor.inputTypes.length];
        this.outputDataDescriptors = new DataDescriptor[pluginDescriptor.outputTypes.length];
        this.inputDataDescriptorsList = new ArrayList<>();
        this.outputDataDescriptorsList = new ArrayList<>();

        this.requirements = null;
        this.fake = fake;
        this.group = group;

        this.properties = new HashMap<>();
    }

    /**
     * This constructor leaves group null by field default and sets fake to false.
     */
    public TaskDescriptor(String id, PluginDescriptor pluginDescriptor,
                          PluginConfiguration pluginConfiguration) {
        this.id = id;
        this.pluginDescriptor = pluginDescriptor;
        this.pluginConfiguration = pluginConfiguration;
        this.environmentVariables = new HashMap<>();
        this.workingDirectory = null;

        this.inputDataDescriptors = new DataDescriptor[pluginDescriptor.inputTypes.length];
        this.outputDataDescriptors = new DataDescriptor[pluginDescriptor.outputTypes.length];
        this.inputDataDescriptorsList = new ArrayList<>();
        this.outputDataDescriptorsList = new ArrayList<>();

        this.requirements = null;
        this.fake = false;

        this.properties = new HashMap<>();
    }

    public Map<String, String> getEnvironmentVariables() {
        return environmentVariables;
    }

    /**
     * Reads from the environment map; an absent variable gives null.
     */
    public String get(String variable) {
        return getEnvironmentVariables().get(variable);
    }

    /**
     * Returns the value previously stored for this variable, or null if there was none.
     */
    public String put(String variable, String value) {
        return getEnvironmentVariables().put(variable, value);
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    public void setFake(boolean fake) {
        this.fake = fake;
    }

    public boolean isFake() {
        return fake;
    }

    public void setProperty(String propertyName, String propertyValue) {
        properties.put(propertyName, propertyValue);
    }

    public void setProperty(String propertyName, double propertyValue) {
        // Stores the value as text, so 2.5 is kept as "2.5".
        properties.put(propertyName, new Double(propertyValue).toString());
    }

    public void setProperty(String propertyName, boolean propertyValue) {
        properties.put(propertyName, new Boolean(propertyValue).toString());
    }

    public String getProperty(String propertyName) {
        return properties.get(propertyName);
    }

    /**
     * An absent key passes null to parseDouble, which throws NullPointerException; text that is
     * not a number throws NumberFormatException.
     */
    public double getNumericProperty(String propertyName) {
        return Double.parseDouble(properties.get(propertyName));
    }

    public boolean getBooleanProperty(String propertyName) {
        // An absent key, or any text other than "true" in any letter case, gives false.
        return Boolean.parseBoolean(properties.get(propertyName));
    }

    /**
     * Returns the live map, so changes made through it change this descriptor.
     */
    public Map<String, String> getProperties(){
        return properties;
    }

    @Override
    public String toString() {
        // Needs a non-null pluginDescriptor.
        return "Task: " + id + ", plugin: " + pluginDescriptor.name;
    }

    public PluginDescriptor getPluginDescriptor() {
        return pluginDescriptor;
    }
}
