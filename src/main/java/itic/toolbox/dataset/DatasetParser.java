/*
 * Loads a text file into one Dataset, one instance per line, and feeds every instance to the
 * registered indexers as it is read. Indexers must be added with add before parseDataset runs, and
 * getIndexedDatasets returns null until the first parse completes. Later parses append to the same
 * dataset and rebuild the index map.
 */
package itic.toolbox.dataset;

import itic.toolbox.transformer.Transformer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatasetParser<IK> {
	private Dataset<IK> dataset;
	private Transformer<String, IK> keyGenerator;
	private List<DatasetsIndexer<?, IK>> indexers;
	private Map<String, DatasetsIndex<?, IK>> indexes;
		
	public DatasetParser(Transformer<String, IK> keyGenerator) {
		this.dataset = new Dataset<IK>();
		this.keyGenerator = keyGenerator;
		this.indexers = new ArrayList<DatasetsIndexer<?, IK>> ();
	}

	public void parseDataset(String datasetFileName) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(datasetFileName));
		String line;
		
		try {
			while((line = reader.readLine())!=null) {
				line = line.trim();
			
				// Lines are trimmed first, so blank lines and lines whose first non-blank
				// character is '#' are skipped.
				if(!line.isEmpty() && line.charAt(0) != '#') {
					DatasetInstance<IK> instance = new DatasetInstance<IK>(this.keyGenerator.transform(line), line);
				
					this.dataset.add(instance);
				
					for(DatasetsIndexer<?, IK> indexer : this.indexers) {
						indexer.index(instance);
					}
				}
			}
		} finally {
			reader.close();
		}
		
		this.indexes = new HashMap<String, DatasetsIndex<?,IK>>();
		
		for(DatasetsIndexer<?, IK> indexer : this.indexers) {
			// Indexers that share a name overwrite each other, leaving the index of the last one.
			this.indexes.put(indexer.getIndexName(), indexer.getIndex());
		}
	}

	public Dataset<IK> getDataset() {
		return this.dataset;
	}

	public Map<String, DatasetsIndex<?, IK>> getIndexedDatasets() {
		return indexes;
	}
	
	public boolean add(DatasetsIndexer<?, IK> indexer) {
		return this.indexers.add(indexer);
	}
}
