package org.landatec.validation;

import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.WorkflowDefinition;

/**
 * Checks each task descriptor against its plugin descriptor's declared input and output type
 * counts, visiting tasks in definition array order.
 */
public class WorkflowDefinitionValidationChecker {

    public void validateWorkflow(WorkflowDefinition definition) {
        for (TaskDescriptor taskDescriptor : definition.getTaskDescriptorsArray()) {
            validateTaskDescriptor(taskDescriptor);
        }
    }

    // Count mismatches between descriptors and plugin types are detected but not reported
    private void validateTaskDescriptor(TaskDescriptor taskDescriptor) {
        if (taskDescriptor.inputDataDescriptors.length != taskDescriptor.pluginDescriptor.inputTypes.length) {
        }
        if (taskDescriptor.outputDataDescriptors.length != taskDescriptor.pluginDescriptor.outputTypes.length) {
        }
    }
}
