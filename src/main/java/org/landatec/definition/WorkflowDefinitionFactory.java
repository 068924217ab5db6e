/*
 * Reads and writes workflow definitions as XML through one shared, statically configured XStream.
 * The instance method for a single file loads it. When the result is a composed definition, it
 * loads each listed file in turn, recursively, and merges them into a fresh definition, prefixing
 * each file's task ids with its index. The instance keeps the last definition it read from a file.
 */
package org.landatec.definition;

import com.thoughtworks.xstream.XStream;

import itic.toolbox.serializer.XMLSerializer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.landatec.plugin.PluginConfiguration;
import org.landatec.plugin.PluginDescriptor;
import org.landatec.plugin.arguments.ArgumentType;

public class WorkflowDefinitionFactory {

    /**
     * Shared by every instance and by the static methods.
     */
    private static XStream xStream;
    /**
     * Written on every single-file load, including the recursive loads of sub-files. After a
     * composition it therefore holds the last file loaded, not the merged result.
     */
    private WorkflowDefinition workflowDefinition = null;

    static {
        xStream = new XStream();
        // Only XStream's default types and types in org.landatec or its subpackages may be read.
        XStream.setupDefaultSecurity(xStream);
        xStream.allowTypesByWildcard(new String[] {"org.landatec.**"});
        // These aliases map XML element names to classes, both for reading and for writing.
        xStream.alias("workflow", WorkflowDefinition.class);
        xStream.alias("task", TaskDescriptor.class);
        xStream.alias("plugin", PluginDescriptor.class);
        xStream.alias("config", PluginConfiguration.class);
        xStream.alias("arg", ArgumentType.class);
        xStream.alias("transfer", TransferDescriptor.class);
    }

    public WorkflowDefinition createWorkflowDefinition(String definitionFilename) {
        try {
            workflowDefinition = WorkflowDefinitionFactory.loadFromXML(definitionFilename);
            // Only the composed file's name is carried over; any tasks or transfers in that file
            // itself are left out of the result.
            if (workflowDefinition instanceof ComposedWorkflowDefinition) {
                return createWorkflowDefinition(workflowDefinition.getName(),
                        ((ComposedWorkflowDefinition) workflowDefinition).getSubWorkflowsArray());
            } else return workflowDefinition;
        } catch (FileNotFoundException e) {
            // A missing file prints the stack trace and leads to null rather than an exception;
            // other failures are not caught here.
            e.printStackTrace();
        }
        return null;
    }

    public WorkflowDefinition createWorkflowDefinition(String name, String... definitionFilenames) {
        // The counter gives the index prefixes: the first file's tasks get "0_", the second file's
        // get "1_". Nested compositions stack the prefixes, as in "1_0_a".
        int i = 0;
        WorkflowDefinition workflowDefinition = new WorkflowDefinition();
        workflowDefinition.setName(name);
        for (String definitionFilename : definitionFilenames) {
            String taskIdPrefix = i + "_";
            WorkflowDefinition subWorkflowDefinition = createWorkflowDefinition(definitionFilename);
            // A sub-workflow file that is not found was reported above, and the whole composition
            // is then null too.
            if (subWorkflowDefinition == null)
                return null;
            workflowDefinition.incorporateWorkflow(taskIdPrefix, subWorkflowDefinition);
            i++;
        }
        return workflowDefinition;
    }

	public static String toXML(WorkflowDefinition workflowDefinition) throws FileNotFoundException {
        return xStream.toXML(workflowDefinition);
    }

	public static WorkflowDefinition fromXML(String xmlString) {
        // Throws ClassCastException if the root element does not map to a WorkflowDefinition.
        return (WorkflowDefinition) xStream.fromXML(xmlString);
    }

    public static void saveToXML(String fileName, WorkflowDefinition workflowDefinition)
            throws FileNotFoundException {
        // The file is opened before the try, so a failed open throws before any close is
        // attempted.
        FileOutputStream outputStream = new FileOutputStream(fileName);
        try {
            xStream.toXML(workflowDefinition, outputStream);
        } finally {
            XMLSerializer.close(outputStream);
        }
    }

    public static WorkflowDefinition loadFromXML(String fileName) throws FileNotFoundException {
        FileInputStream inputStream = new FileInputStream(fileName);
        try {
            // The finally block closes the stream once reading has finished or failed.
            return (WorkflowDefinition) xStream.fromXML(inputStream);
        } finally {
            XMLSerializer.close(inputStream);
        }
    }

	public WorkflowDefinition getWorkflowDefinition() {
        return workflowDefinition;
    }
}
