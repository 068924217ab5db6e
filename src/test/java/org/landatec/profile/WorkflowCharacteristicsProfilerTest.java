/*
 * Runs the workflow characteristics profiler on an XML workflow saved from the diamond fixture and
 * on the fanout DAX example. It then reads the CSV that lands in the output folder as the workflow
 * name followed by -tasks-profile.csv. Each CSV starts with a header row, followed by one row per
 * task with its type, depth, in-degree, out-degree and duration.
 */
package org.landatec.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.landatec.TestWorkflows;
import org.landatec.definition.WorkflowDefinitionFactory;

public class WorkflowCharacteristicsProfilerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<String> profile(String name) throws IOException {
        List<String> lines = Files.readAllLines(new File(folder.getRoot(), name + "-tasks-profile.csv").toPath());
        // The header starts with # and fixes the column order that the row assertions rely on.
        assertEquals("#workflow,task,taskType,depth,inDegree,outDegree,duration", lines.get(0));
        return lines;
    }

    @Test
    public void profilesAnXMLWorkflowOneRowPerTask() throws IOException {
        String xml = new File(folder.getRoot(), "diamond.xml").getPath();
        WorkflowDefinitionFactory.saveToXML(xml, TestWorkflows.diamond());
        // The output folder is passed with a trailing separator, and the CSV is expected directly
        // inside it.
        WorkflowCharacteristicsProfiler.characterizeWorkflowXML(xml, folder.getRoot().getPath() + File.separator);
        List<String> lines = profile("diamond");
        // One header row plus the five tasks A to E.
        assertEquals(6, lines.size());
        assertTrue(lines.contains("diamond,D,end,3,2,0,1.0"));
        assertTrue(lines.contains("diamond,A,start,1,0,2,2.0"));
        // E has no edges yet still reports depth 1, the same as the entry task A.
        assertTrue(lines.contains("diamond,E,work,1,0,0,4.0"));
    }

    @Test
    public void profilesADAXWorkflow() throws IOException {
        WorkflowCharacteristicsProfiler.characterizeWorkflowDAX("examples/fanout.dax", folder.getRoot().getPath() + File.separator);
        List<String> lines = profile("fanout");
        // One header row plus six jobs; merge has in-degree 4 from the four process jobs.
        assertEquals(7, lines.size());
        assertTrue(lines.contains("fanout,ID00005,merge,3,4,0,8.0"));
        assertTrue(lines.contains("fanout,ID00002,process,2,1,1,45.0"));
    }
}
