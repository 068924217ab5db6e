/*
 * Describes one data transfer from a source task to a target task: the data descriptors it carries
 * and its message size. When no size is given, the first call to getMessageSize sums the
 * descriptors' sizes and caches the result. listAllFiles flattens every descriptor's filenames
 * into one array.
 */
package org.landatec.definition;

import java.util.ArrayList;
import java.util.List;

import org.landatec.plugin.data.descriptor.DataDescriptor;

public class TransferDescriptor {
    public TaskDescriptor sourceTaskDescriptor;
    public TaskDescriptor targetTaskDescriptor;
    public DataDescriptor[] dataDescriptors;
    public transient List<DataDescriptor> dataDescriptorsList;
    public Float messageSize;

	public TransferDescriptor(){
        this.sourceTaskDescriptor = null;
        this.targetTaskDescriptor = null;
        this.dataDescriptors = null;
        this.messageSize = null;
        // Only this constructor creates dataDescriptorsList; the other two leave it null.
        this.dataDescriptorsList = new ArrayList<>();
    }

	public TransferDescriptor(TaskDescriptor sourceJobDescriptor, TaskDescriptor targetJobDescriptor,
                              DataDescriptor[] dataDescriptors) {
        this.sourceTaskDescriptor = sourceJobDescriptor;
        this.targetTaskDescriptor = targetJobDescriptor;
        this.dataDescriptors = dataDescriptors;
        this.messageSize = null;
    }

    public TransferDescriptor(TaskDescriptor sourceJobDescriptor, TaskDescriptor targetJobDescriptor,
                              DataDescriptor[] dataDescriptors, float messageSize) {
        this.sourceTaskDescriptor = sourceJobDescriptor;
        this.targetTaskDescriptor = targetJobDescriptor;
        this.dataDescriptors = dataDescriptors;
        this.messageSize = messageSize;
    }

    /**
     * Computed once on the first call and then kept, so later changes to dataDescriptors do not
     * change the result. For example, sizes 1.5 and 2.0 give 3.5.
     */
    public Float getMessageSize() {
        if (messageSize == null) messageSize = getMessageSizeFromDataDescriptors();
        return messageSize;
    }

    /**
     * Recomputes the sum on every call without caching it; an empty array gives 0.0.
     */
    public Float getMessageSizeFromDataDescriptors() {
        float messageSize = 0.0f;
        for (DataDescriptor dataDescriptor : dataDescriptors) {
            messageSize += dataDescriptor.getSize();
        }
        return messageSize;
    }

	public void setMessageSize(float messageSize) {
        this.messageSize = messageSize;
    }

    public DataDescriptor[] getDataDescriptors() {
        return dataDescriptors;
    }

    public void setDataDescriptor(DataDescriptor[] dataDescriptors) {
        this.dataDescriptors = dataDescriptors;
    }

    /**
     * For each descriptor in array order, the main filename comes first, then its additional
     * filenames.
     */
    public String[] listAllFiles() {
        List<String> filenames = new ArrayList<>();
        for (DataDescriptor dataDescriptor : dataDescriptors) {
            filenames.add(dataDescriptor.getMainDataFilename());
            filenames.addAll(dataDescriptor.getAdditionalFilenames());
        }
        return filenames.toArray(new String[0]);
    }

    @Override
    public String toString() {
        // Prints the field as it stands, so the size shows null until getMessageSize or a setter
        // has filled it.
        return "Tx from:" + sourceTaskDescriptor.id + " to:" + targetTaskDescriptor.id + " size:" + messageSize;
    }
}
