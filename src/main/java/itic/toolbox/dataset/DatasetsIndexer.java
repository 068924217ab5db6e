/*
 * Contract for building a named DatasetsIndex from instances fed one at a time.
 */
package itic.toolbox.dataset;

public interface DatasetsIndexer<DK, IK> {
	void index(DatasetInstance<IK> instance);
	
	String getIndexName();
	
	DatasetsIndex<DK, IK> getIndex();
}
