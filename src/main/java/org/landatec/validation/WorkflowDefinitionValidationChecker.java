/*
 * Checks that each task in a workflow definition has as many input and output data descriptors as
 * its plugin declares input and output types. validateWorkflow walks the definition's task
 * descriptor array in order and stops at the first task that fails, throwing a LandaTecException
 * whose message names the task and both counts.
 */
package org.landatec.validation;

import org.landatec.LandaTecException;
import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.WorkflowDefinition;

public class WorkflowDefinitionValidationChecker {

    public void validateWorkflow(WorkflowDefinition definition) throws LandaTecException {
        // An empty task array passes without error.
        for (TaskDescriptor taskDescriptor : definition.getTaskDescriptorsArray()) {
            validateTaskDescriptor(taskDescriptor);
        }
    }

    // Count mismatches between descriptors and plugin types are reported as LandaTecException
    private void validateTaskDescriptor(TaskDescriptor taskDescriptor) throws LandaTecException {
        // Inputs are checked before outputs, so a task that is wrong on both reports only the
        // input mismatch.
        if (taskDescriptor.inputDataDescriptors.length != taskDescriptor.pluginDescriptor.inputTypes.length) {
            throw new LandaTecException("Task " + taskDescriptor.id + " has " + taskDescriptor.inputDataDescriptors.length
                + " input data descriptors, but its plugin declares " + taskDescriptor.pluginDescriptor.inputTypes.length + " input types");
        }
        if (taskDescriptor.outputDataDescriptors.length != taskDescriptor.pluginDescriptor.outputTypes.length) {
            throw new LandaTecException("Task " + taskDescriptor.id + " has " + taskDescriptor.outputDataDescriptors.length
                + " output data descriptors, but its plugin declares " + taskDescriptor.pluginDescriptor.outputTypes.length + " output types");
        }
    }
}
