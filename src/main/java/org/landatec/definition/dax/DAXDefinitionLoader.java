/*
 * Turns one DAX file into a WorkflowDefinition in two passes over the parsed DOM. The first pass
 * walks every job element: it makes a task, reuses one PluginDescriptor per job name, and records
 * per task id the files that job writes (with sizes) and the filenames it reads. The second pass
 * walks every child element and, for each of its parents, adds a transfer from parent to child.
 * That transfer carries only those files that the parent wrote and the child reads. The maps
 * filled in the first pass are local and must be complete before the second pass reads them.
 */
package org.landatec.definition.dax;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.TransferDescriptor;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.plugin.PluginConfiguration;
import org.landatec.plugin.PluginDescriptor;
import org.landatec.plugin.data.descriptor.DataDescriptor;
import org.landatec.plugin.data.descriptor.FileDescriptor;
import org.landatec.plugin.data.types.FileTypeDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a Pegasus DAX file (an adag of jobs and their child/parent dependencies) into a
 * WorkflowDefinition.
 */
public class DAXDefinitionLoader {

    /**
     * Each job becomes a task whose plugin is named after the job's name, and each dependency a
     * transfer of the files that the parent writes and the child reads.
     */
    public WorkflowDefinition createWorkflowDefinition(String daxFilename) throws IOException {
        Document dax;
        try {
            // Parsing by file path can throw IOException directly, for example when the file is
            // missing. Such an exception passes through to the caller unwrapped.
            dax = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(daxFilename));
        } catch (ParserConfigurationException | SAXException e) {
            // Only parser setup and XML syntax errors are wrapped here, with the original
            // exception kept as the cause.
            throw new IOException("Errors while reading DAX file: " + daxFilename, e);
        }
        WorkflowDefinition definition = new WorkflowDefinition();
        // Takes the name from the root element's name attribute. DOM returns an empty string when
        // that attribute is absent.
        definition.setName(dax.getDocumentElement().getAttribute("name"));

        // All three maps live only for this call. plugins is keyed by job name, while outputs and
        // inputs are keyed by task id.
        Map<String, PluginDescriptor> plugins = new HashMap<>();
        Map<String, List<FileDescriptor>> outputs = new HashMap<>();
        Map<String, Set<String>> inputs = new HashMap<>();
        NodeList jobs = dax.getElementsByTagName("job");
        for (int i = 0; i < jobs.getLength(); i++) {
            Element job = (Element) jobs.item(i);
            // Jobs that share a name share one PluginDescriptor instance, so two "mProject" jobs
            // point at the same plugin object.
            PluginDescriptor plugin = plugins.get(job.getAttribute("name"));
            if (plugin == null) {
                plugin = new PluginDescriptor();
                plugin.name = job.getAttribute("name");
                plugins.put(plugin.name, plugin);
            }
            // The job's id attribute becomes the task id. The second pass looks tasks up by that
            // id through the ref attributes.
            TaskDescriptor task = new TaskDescriptor(job.getAttribute("id"), plugin, new PluginConfiguration(), false);
            // A job without a runtime attribute gets no RUN_TIME property. A runtime value that is
            // not numeric makes Double.parseDouble throw NumberFormatException, which is not
            // caught here.
            if (!job.getAttribute("runtime").isEmpty())
                task.setProperty(TaskDescriptor.RUN_TIME, Double.parseDouble(job.getAttribute("runtime")));
            definition.addTaskDescriptor(task);

            List<FileDescriptor> jobOutputs = new ArrayList<>();
            Set<String> jobInputs = new HashSet<>();
            // Collects the uses elements anywhere under this job only, not under the whole
            // document.
            NodeList uses = job.getElementsByTagName("uses");
            for (int j = 0; j < uses.getLength(); j++) {
                Element file = (Element) uses.item(j);
                // Uses the file attribute and falls back to name when file is empty.
                String filename = file.getAttribute("file").isEmpty() ? file.getAttribute("name") : file.getAttribute("file");
                // Entries whose link is neither "output" nor "input", including entries with no
                // link, are ignored.
                if ("output".equals(file.getAttribute("link"))) {
                    FileDescriptor output = new FileDescriptor(new FileTypeDescriptor(), filename);
                    if (!file.getAttribute("size").isEmpty())
                        output.setSize(Float.parseFloat(file.getAttribute("size")));
                    jobOutputs.add(output);
                } else if ("input".equals(file.getAttribute("link")))
                    jobInputs.add(filename);
            }
            // Every task gets an entry in both maps, even an empty one, so the lookups in the
            // second pass find a list or set for any known task.
            outputs.put(task.id, jobOutputs);
            inputs.put(task.id, jobInputs);
        }

        NodeList children = dax.getElementsByTagName("child");
        for (int i = 0; i < children.getLength(); i++) {
            Element child = (Element) children.item(i);
            TaskDescriptor target = definition.getTaskDescriptor(child.getAttribute("ref"));
            NodeList parents = child.getElementsByTagName("parent");
            for (int j = 0; j < parents.getLength(); j++) {
                TaskDescriptor source = definition.getTaskDescriptor(((Element) parents.item(j)).getAttribute("ref"));
                List<DataDescriptor> files = new ArrayList<>();
                // Matches are made by filename. If the parent writes f1 and f2 and the child reads
                // f2 and f3, the transfer carries only f2.
                for (FileDescriptor output : outputs.get(source.id))
                    if (inputs.get(target.id).contains(output.getMainDataFilename()))
                        files.add(output);
                // The transfer is added even when no file matched, so the dependency edge remains
                // with an empty data array.
                definition.addTransferDescriptor(new TransferDescriptor(source, target, files.toArray(new DataDescriptor[0])));
            }
        }
        return definition;
    }
}
