/*
 * Parses a whitespace-separated text file into a keyed dataset. A caller-supplied indexer groups
 * the rows by column while they are parsed. The dataset is then filtered by key and by a converted
 * attribute. It also checks how DatasetInstance splits a row when given several separator
 * characters.
 */
package itic.toolbox.dataset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.Set;

import itic.toolbox.series.Filter;
import itic.toolbox.transformer.Transformer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DatasetsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A caller's indexer: groups rows by their third column.
     */
    private static class ThirdColumnIndexer implements DatasetsIndexer<String, String> {
        /**
         * Each indexer owns its index. The parser fills it through index() for every parsed row,
         * and getIndexName gives the name used to look it up later.
         */
        private final DatasetsIndex<String, String> index = new DatasetsIndex<>();

        @Override
        public void index(DatasetInstance<String> instance) {
            // Attributes are zero-based, so index 2 is the host column.
            index.addInstance(instance.getAttribute(2), instance);
        }

        @Override
        public String getIndexName() {
            return "third";
        }

        @Override
        public DatasetsIndex<String, String> getIndex() {
            return index;
        }
    }

    /**
     * Compares datasets by their row text, since the instances themselves differ.
     */
    private static Set<String> rows(Dataset<String> dataset) {
        Set<String> rows = new HashSet<>();
        for (DatasetInstance<String> instance : dataset.getInstances())
            rows.add(instance.getRow());
        return rows;
    }

    @Test
    public void parsesIndexesAndFiltersRows() throws Exception {
        File file = folder.newFile("runs.txt");
        try (FileWriter writer = new FileWriter(file)) {
            // The file holds a comment line, two blank lines, one padded line and one
            // whitespace-only line. Three instances result, so the comment and blank lines are
            // dropped.
            writer.write("# task time host\n\n  a 10 h1  \nb 20 h2\n   \na 30 h1\n");
        }
        DatasetParser<String> parser = new DatasetParser<>(new Transformer<String, String>() {
            @Override
            public String transform(String line) {
                // The key is the first character. Keying on "a" finds two rows, so lines are
                // trimmed before the transformer sees them; otherwise the padded line would get a
                // space as its key.
                return line.substring(0, 1);
            }
        });
        parser.add(new ThirdColumnIndexer());
        parser.parseDataset(file.getPath());

        Dataset<String> dataset = parser.getDataset();
        assertEquals(3, dataset.size());
        assertEquals(dataset.getInstances(), new HashSet<>(java.util.Arrays.asList(dataset.toArray())));
        DatasetsIndex<?, String> index = parser.getIndexedDatasets().get("third");
        // There are two hosts, h1 and h2, so the index has two groups.
        assertEquals(2, index.size());
        // Both h1 rows are grouped, and their stored text is trimmed.
        assertEquals(rows(index.get("h1")), new HashSet<>(java.util.Arrays.asList("a 10 h1", "a 30 h1")));

        assertEquals(2, Datasets.filterByKey(dataset, new Filter<String>() {
            @Override
            public boolean filter(String key) {
                return key.equals("a");
            }
        }).size());
        Dataset<String> slow = Datasets.filterByInstance(dataset, new Filter<DatasetInstance<String>>() {
            @Override
            public boolean filter(DatasetInstance<String> instance) {
                // Column 1 is converted to Integer. Only 20 and 30 exceed 15.
                return instance.getAttribute(1, new Transformer<String, Integer>() {
                    @Override
                    public Integer transform(String value) {
                        return Integer.valueOf(value);
                    }
                }) > 15;
            }
        });
        assertEquals(new HashSet<>(java.util.Arrays.asList("b 20 h2", "a 30 h1")), rows(slow));
    }

    @Test
    public void everySeparatorCharacterSplitsAttributes() {
        // Each character of ",;" is a separator, and the adjacent ";;" yields no empty attribute.
        DatasetInstance<String> instance = new DatasetInstance<>("k", "1,2;;3", ",;");
        assertArrayEquals(new String[] {"1", "2", "3"}, instance.getAttributes());
        // With the default splitting, a run of three spaces counts as one break.
        assertEquals(2, new DatasetInstance<>("k", "a   b").getAttributes().length);
    }
}
