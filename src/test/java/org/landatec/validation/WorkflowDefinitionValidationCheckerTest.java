/*
 * Checks that the validation checker accepts the diamond fixture as built. It rejects the fixture
 * with a LandaTecException once a task's data descriptors no longer match its plugin descriptor:
 * either an extra output on task C, or A's plugin input types replaced with a one-element array.
 */
package org.landatec.validation;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.landatec.LandaTecException;
import org.landatec.TestWorkflows;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.plugin.data.descriptor.DataDescriptor;

public class WorkflowDefinitionValidationCheckerTest {

    @Test
    public void reportsATaskWhoseDescriptorsDifferFromItsPlugin() throws LandaTecException {
        WorkflowDefinition definition = TestWorkflows.diamond();
        // The unmodified fixture must pass, so any later failure comes from the change alone.
        new WorkflowDefinitionValidationChecker().validateWorkflow(definition);

        // A one-element output array that no longer matches C's plugin.
        definition.getTaskDescriptor("C").outputDataDescriptors = new DataDescriptor[1];
        try {
            new WorkflowDefinitionValidationChecker().validateWorkflow(definition);
            fail("an extra output descriptor must be reported");
        } catch (LandaTecException e) {
            // The message must name the task and mention its outputs; it is passed as the failure
            // text so a mismatch shows what was reported.
            assertTrue(e.getMessage(), e.getMessage().contains("Task C") && e.getMessage().contains("output"));
        }
    }

    @Test(expected = LandaTecException.class)
    public void reportsAMissingInputDescriptor() throws LandaTecException {
        WorkflowDefinition definition = TestWorkflows.diamond();
        // Now the plugin declares one input that the task has no descriptor for.
        definition.getTaskDescriptor("A").pluginDescriptor.inputTypes = new org.landatec.plugin.data.types.TypeDescriptor[1];
        new WorkflowDefinitionValidationChecker().validateWorkflow(definition);
    }
}
