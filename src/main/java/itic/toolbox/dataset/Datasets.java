/*
 * Builds filtered copies of a dataset, keeping each instance for which the filter returns true,
 * tested either on its key or on the whole instance. The result is a new Dataset that shares the
 * original instance objects.
 */
package itic.toolbox.dataset;

import itic.toolbox.series.Filter;

public class Datasets {
	
	public static <K> Dataset<K> filterByKey(Dataset<K> dataset, Filter<K> filter) {
		Dataset<K> filteredDataset = new Dataset<K>();
		
		for(DatasetInstance<K> instance : dataset.getInstances()) {
			if(filter.filter(instance.getKey())) {
				filteredDataset.add(instance);
			}
		}
		
		return filteredDataset;		
	}
	
	public static <K> Dataset<K> filterByInstance(Dataset<K> dataset, Filter<DatasetInstance<K>> filter) {
		Dataset<K> filteredDataset = new Dataset<K>();
		
		for(DatasetInstance<K> instance : dataset.getInstances()) {
			if(filter.filter(instance)) {
				filteredDataset.add(instance);
			}
		}
		
		return filteredDataset;		
	}
}
