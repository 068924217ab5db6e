/*
 * Contract for a task plugin: configure receives the configuration, input handlers and output
 * descriptors, then executeTask runs the task and returns the handlers for its outputs.
 */
package org.landatec.plugin;

import java.util.List;
import java.util.Map;

import org.landatec.LandaTecException;
import org.landatec.plugin.data.descriptor.DataDescriptor;
import org.landatec.plugin.data.handler.DataHandler;

public interface Plugin {
    public void configure(PluginConfiguration configuration,
        Map<String, DataHandler> inputDataHandlers,
        Map<String, DataDescriptor> outputDataDescriptors)
        throws LandaTecException;
    
    public List<DataHandler> executeTask() throws LandaTecException;
}
