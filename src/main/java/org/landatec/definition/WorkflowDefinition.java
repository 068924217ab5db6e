/*
 * Holds a workflow's name, type and description, with tasks keyed by id and transfers keyed by
 * "source>target". It provides lookups, counts, a dependency density figure and two ways to merge
 * another definition. The prefixed merge renames the incoming tasks before adding them, so their
 * transfers land under the new keys.
 */
package org.landatec.definition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.landatec.plugin.PluginDescriptor;

public class WorkflowDefinition {

    private String name;
    private String type;
    private String description;
    /**
     * Keyed by each task's id at the time it was added.
     */
    private Map<String, TaskDescriptor> taskDescriptors;
    /**
     * Keyed by canonicalId, which is the source and target ids joined with ">".
     */
    private Map<String, TransferDescriptor> transferDescriptors;

    public WorkflowDefinition() {
        this.name = null;
        this.type = null;
        this.description = null;
        this.taskDescriptors = new HashMap<>();
        this.transferDescriptors = new HashMap<>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void addTaskDescriptor(TaskDescriptor descriptor) {
        // A task with an id that is already present replaces the earlier one.
        this.taskDescriptors.put(descriptor.id, descriptor);
    }

    public void addTransferDescriptor(TransferDescriptor descriptor) {
        // A second transfer between the same source and target replaces the first.
        this.transferDescriptors.put(canonicalId(descriptor), descriptor);
    }

    public TaskDescriptor getTaskDescriptor(String jobName) {
        return this.taskDescriptors.get(jobName);
    }

    public TransferDescriptor getTransferDescriptor(String jobName1, String jobName2) {
        // The key follows the order of the arguments, so (a, b) and (b, a) are different keys.
        return this.transferDescriptors.get(canonicalId(jobName1, jobName2));
    }

    public Map<String, TaskDescriptor> getTaskDescriptors() {
        return taskDescriptors;
    }

    public TaskDescriptor[] getTaskDescriptorsArray() {
        return taskDescriptors.values().toArray(new TaskDescriptor[0]);
    }

    public Map<String, TransferDescriptor> getTransferDescriptors() {
        return transferDescriptors;
    }

    public TransferDescriptor[] getTransferDescriptorsArray() {
        return transferDescriptors.values().toArray(new TransferDescriptor[0]);
    }

    private String canonicalId(String jobName1, String jobName2) {
        // For example, tasks "load" and "sort" give the key "load>sort".
        return jobName1 + ">" + jobName2;
    }

    private String canonicalId(TransferDescriptor descriptor) {
        // Uses the ids as they stand when called, so renaming a task changes the key of transfers
        // added after the rename.
        return canonicalId(descriptor.sourceTaskDescriptor.id, descriptor.targetTaskDescriptor.id);
    }

    @Override
    public String toString() {
        String string = "workflow: " + name + " (" + type + ")\n";
        string += "jobs:\n";
        // The order follows the HashMap and is not specified.
        for (String key : taskDescriptors.keySet())
            string += " > " + key + " = " + taskDescriptors.get(key) + "\n";
        string += "transfers:\n";
        for (String key : transferDescriptors.keySet())
            string += " > " + key + " = " + transferDescriptors.get(key) + "\n";
        return string;
    }

    public Set<PluginDescriptor> getPluginDescriptors() {
        Set<PluginDescriptor> pluginDescriptors = new HashSet<>();
        for (TaskDescriptor taskDescriptor : taskDescriptors.values())
            pluginDescriptors.add(taskDescriptor.getPluginDescriptor());
        return pluginDescriptors;
    }

    public int getNumberOfTasks() {
        return taskDescriptors.size();
    }

    public int getNumberOfTransfers() {
        return transferDescriptors.size();
    }

    public float getDependenciesDensityFactor() {

        int noOfTasks = taskDescriptors.size();
        int noOfTransfers = transferDescriptors.size();
        // This is the number of unordered task pairs: 4 tasks give 6, so 3 transfers give a
        // density of 0.5.
        int noOfPossibleTransfers = noOfTasks * (noOfTasks - 1) / 2;

        // With 0 or 1 task the divisor is 0, and float division then gives NaN or Infinity instead
        // of throwing.
        return noOfTransfers / (float) noOfPossibleTransfers;
    }

    public void incorporateWorkflow(WorkflowDefinition workflowDefinition) {
        // The same descriptor objects are shared, and an entry with an equal key overwrites this
        // definition's own.
        this.taskDescriptors.putAll(workflowDefinition.taskDescriptors);
        this.transferDescriptors.putAll(workflowDefinition.transferDescriptors);
    }

    /**
     * Renames the incoming descriptors in place, so the other definition sees the new ids too. They
     * are added here under their new ids.
     */
    public void incorporateWorkflow(String taskIdPrefix, WorkflowDefinition workflowDefinition) {
        for (TaskDescriptor descriptor : workflowDefinition.taskDescriptors.values()) {
            // For example, prefix "0_" turns task "a" into "0_a". The change also shows in the
            // other definition's objects, but that definition's map keys stay as they were.
            descriptor.id = taskIdPrefix + descriptor.id;
            addTaskDescriptor(descriptor);
        }
        // Keys are recomputed from the current task ids, so a transfer "a>b" whose tasks were
        // renamed above is stored as "0_a>0_b".
        for (TransferDescriptor descriptor : workflowDefinition.transferDescriptors.values())
            addTransferDescriptor(descriptor);
    }
}
