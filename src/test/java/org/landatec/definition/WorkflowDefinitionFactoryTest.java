/*
 * Checks that a WorkflowDefinition saved as XML, to a file or to text, loads back with its tasks,
 * plugin arguments, run times and transfers. It also checks that a missing file gives null, and
 * that a composed definition of two saved workflows keeps both, each with a numeric prefix on its
 * task ids. The files live in a JUnit TemporaryFolder, which is created before and deleted after
 * each test.
 */
package org.landatec.definition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.landatec.TestWorkflows;

public class WorkflowDefinitionFactoryTest {

    /**
     * Gives every test an empty directory that is removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String file(String name) {
        return new File(folder.getRoot(), name).getPath();
    }

    /**
     * The checks cover the name, the counts, C's plugin, its argument and run time, and the C->D
     * size.
     */
    private static void checkDiamond(WorkflowDefinition loaded) {
        assertEquals("diamond", loaded.getName());
        assertEquals(5, loaded.getNumberOfTasks());
        TaskDescriptor c = loaded.getTaskDescriptor("C");
        assertEquals("work", c.pluginDescriptor.name);
        // The argument comes back as the string "7".
        assertEquals("7", c.pluginConfiguration.getArgumentValue("threads"));
        assertEquals(5.0, c.getNumericProperty(TaskDescriptor.RUN_TIME), 0);
        assertEquals(4, loaded.getNumberOfTransfers());
        TransferDescriptor cd = loaded.getTransferDescriptor("C", "D");
        assertEquals(40f, cd.getMessageSize(), 0);
        // The transfer points at the loaded task itself.
        assertEquals(c, cd.sourceTaskDescriptor);
    }

    private static WorkflowDefinition diamondWithArgument() {
        WorkflowDefinition definition = TestWorkflows.diamond();
        // Adds a plugin argument so that the round trip also covers plugin configuration.
        definition.getTaskDescriptor("C").pluginConfiguration.addArgumentValue("threads", "7");
        return definition;
    }

    @Test
    public void savedDefinitionLoadsBack() throws Exception {
        WorkflowDefinitionFactory.saveToXML(file("diamond.xml"), diamondWithArgument());
        checkDiamond(new WorkflowDefinitionFactory().createWorkflowDefinition(file("diamond.xml")));
    }

    @Test
    public void xmlTextRoundTrip() throws Exception {
        checkDiamond(WorkflowDefinitionFactory.fromXML(WorkflowDefinitionFactory.toXML(diamondWithArgument())));
    }

    @Test
    public void missingFileGivesNull() {
        // A missing file yields null instead of an exception.
        assertNull(new WorkflowDefinitionFactory().createWorkflowDefinition(file("missing.xml")));
    }

    @Test
    public void composedDefinitionKeepsEverySubWorkflowUnderItsPrefix() throws Exception {
        WorkflowDefinition chain = new WorkflowDefinition();
        TaskDescriptor a = TestWorkflows.task(chain, "A", TestWorkflows.plugin("p"), 1);
        TaskDescriptor b = TestWorkflows.task(chain, "B", a.pluginDescriptor, 1);
        TaskDescriptor c = TestWorkflows.task(chain, "C", a.pluginDescriptor, 1);
        TestWorkflows.transfer(chain, a, b, 1);
        TestWorkflows.transfer(chain, b, c, 1);
        WorkflowDefinitionFactory.saveToXML(file("chain.xml"), chain);
        // The same file is used twice; the first copy's ids get "0_" and the second's "1_".
        ComposedWorkflowDefinition composed = new ComposedWorkflowDefinition(file("chain.xml"), file("chain.xml"));
        composed.setName("twice");
        WorkflowDefinitionFactory.saveToXML(file("twice.xml"), composed);

        WorkflowDefinition loaded = new WorkflowDefinitionFactory().createWorkflowDefinition(file("twice.xml"));

        assertEquals("twice", loaded.getName());
        // Three tasks and two transfers in each copy give 6 and 4, with no edges added between the
        // copies.
        assertEquals(6, loaded.getNumberOfTasks());
        assertEquals(4, loaded.getNumberOfTransfers());
        assertEquals("0_A", loaded.getTaskDescriptor("0_A").id);
        assertNotNull(loaded.getTaskDescriptor("1_C"));
        assertNotNull(loaded.getTransferDescriptor("0_A", "0_B"));
        assertNotNull(loaded.getTransferDescriptor("1_B", "1_C"));
    }
}
