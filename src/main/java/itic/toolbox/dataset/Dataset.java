/*
 * Holds dataset rows in a set. DatasetInstance does not override equals or hashCode, so two
 * instances built from the same line are both kept, and only the same object is deduplicated.
 */
package itic.toolbox.dataset;

import java.util.HashSet;
import java.util.Set;

public class Dataset<K> {
	private Set<DatasetInstance<K>> instances;
	
	public Dataset() {
		this.instances = new HashSet<DatasetInstance<K>> ();
	}

	public Dataset(Set<DatasetInstance<K>> instances) {
		// Uses the caller's set directly, so later changes to that set show up in this dataset.
		this.instances = instances;
	}

	public Set<DatasetInstance<K>> getInstances() {
		return instances;
	}

	public void setInstances(Set<DatasetInstance<K>> instances) {
		this.instances = instances;
	}
	
	public boolean add(DatasetInstance<K> e) {
		return instances.add(e);
	}

	public int size() {
		return this.instances.size();
	}

	@SuppressWarnings("unchecked")
	public DatasetInstance<K>[] toArray() {
		return this.instances.toArray(new DatasetInstance[0]);
	}	

	@Override
	public String toString() {
		String result = "> dataset : ";
		
		for(DatasetInstance<K> instance : this.instances) {
			result += "\n" + instance.toString();
		}
		
		return result;
	}
}
