/*
 * Maps each group key to its own Dataset, and addInstance creates a group's dataset the first time
 * its key appears. getDatasets, keySet and values expose the live map, so changes made through
 * them alter the index.
 */
package itic.toolbox.dataset;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DatasetsIndex<DK, IK> {
	private Map<DK, Dataset<IK>> datasets;
	
	public DatasetsIndex() {
		this.datasets = new HashMap<DK, Dataset<IK>>();
	}

	public Map<DK, Dataset<IK>> getDatasets() {
		return datasets;
	}

	public void setDatasets(Map<DK, Dataset<IK>> datasets) {
		this.datasets = datasets;
	}

	/**
	 * Like Map.get it accepts any Object, so a key of the wrong type, or a key with no group,
	 * returns null.
	 */
	public Dataset<IK> get(Object key) {
		return datasets.get(key);
	}

	public Set<DK> keySet() {
		return datasets.keySet();
	}

	public Dataset<IK> put(DK key, Dataset<IK> value) {
		return datasets.put(key, value);
	}
	
	public void addInstance(DK datasetKey, DatasetInstance<IK> instance) {
		Dataset<IK> dataset = datasets.get(datasetKey);
		
		if(dataset == null) {
			dataset = new Dataset<IK>();
			
			datasets.put(datasetKey, dataset);
		}
		
		dataset.add(instance);
	}
	
	public int size() {
		return datasets.size();
	}
	
	public Collection<Dataset<IK>> values() {
		return datasets.values();
	}
}
