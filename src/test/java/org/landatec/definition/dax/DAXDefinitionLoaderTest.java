/*
 * Loads the fanout DAX example and checks the resulting workflow definition. The checks cover the
 * task and transfer counts, a job's run time, one plugin descriptor per job kind, and transfer
 * sizes taken from the files a child actually reads. A second test expects a missing file to raise
 * IOException.
 */
package org.landatec.definition.dax;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;
import org.landatec.definition.WorkflowDefinition;

public class DAXDefinitionLoaderTest {

    @Test
    public void loadsJobsRunTimesPluginsAndTransferredFiles() throws IOException {
        // The path is relative, so it resolves against the JVM's working directory, which must
        // contain the examples folder.
        WorkflowDefinition definition = new DAXDefinitionLoader().createWorkflowDefinition("examples/fanout.dax");

        assertEquals("fanout", definition.getName());
        assertEquals(6, definition.getNumberOfTasks());
        assertEquals(8, definition.getNumberOfTransfers());
        // RunTime is read as a numeric property of the task, and a delta of 0 demands exactly
        // 45.0.
        assertEquals(45.0, definition.getTaskDescriptor("ID00002").getNumericProperty("RunTime"), 0);
        // One descriptor for the four process jobs, one for split and one for merge.
        assertEquals(3, definition.getPluginDescriptors().size());
        // pluginDescriptor is a public field, and jobs of the same kind share one descriptor named
        // after the job.
        assertEquals("process", definition.getTaskDescriptor("ID00004").pluginDescriptor.name);
        // split writes part1.dat and split.log, but the child reads only part1.dat.
        assertEquals(10240000f, definition.getTransferDescriptor("ID00000", "ID00001").getMessageSize(), 0);
        assertEquals(2048000f, definition.getTransferDescriptor("ID00003", "ID00005").getMessageSize(), 0);
    }

    @Test(expected = IOException.class)
    public void missingFileGivesIOException() throws IOException {
        // The file does not exist, so the loader must throw rather than return a definition.
        new DAXDefinitionLoader().createWorkflowDefinition("examples/missing.dax");
    }
}
