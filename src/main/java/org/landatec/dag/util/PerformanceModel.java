/*
 * Estimates, as floats, a task's execution time on one resource and a transfer's time between two
 * resources.
 */
package org.landatec.dag.util;

import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.TransferDescriptor;

public interface PerformanceModel {

	float computeExecutionTime(TaskDescriptor taskDescriptor,
			Object resourceTemplate);

	float computeTransferTime(TransferDescriptor transferDescriptor,
			Object sourceResource, Object targetResource);
}
