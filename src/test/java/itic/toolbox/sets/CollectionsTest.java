/*
 * Covers the small collection helpers: tuple printing and transformed reads, maps grouping values
 * into lists or sets, SequencesManager filtering and sorting sequences by key, and LambdaMap
 * collecting mapped results into a set. Several assertions depend on sets absorbing duplicates and
 * on the manager handing out its own lists rather than copies.
 */
package itic.toolbox.sets;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import itic.toolbox.lambda.LambdaMap;
import itic.toolbox.series.Filter;
import itic.toolbox.series.SequencesManager;
import itic.toolbox.transformer.Transformer;

import org.junit.Test;

public class CollectionsTest {

    @Test
    public void tuplesPrintTheirElements() {
        // This tuple is built with two slots, filled by index below.
        Tuple<Object> tuple = new Tuple<>(2);
        tuple.setElement(0, "a");
        tuple.setElement(1, 1);
        assertEquals("<a, 1>", tuple.toString());
        // A tuple built with no size prints with no elements.
        assertEquals("<>", new Tuple<Object>().toString());
        // The transformer is applied to the stored element before it is returned.
        assertEquals("A", tuple.getElement(0, new Transformer<Object, String>() {
            @Override
            public String transform(Object element) {
                return element.toString().toUpperCase();
            }
        }));
    }

    @Test
    public void mapsGroupValuesByKey() {
        MapOfArrayList<String, Integer> lists = new MapOfArrayList<>();
        lists.add("odd", 1);
        lists.add("odd", 1);
        lists.add("even", 2);
        // The list keeps the duplicate 1.
        assertEquals(Arrays.asList(1, 1), lists.get("odd"));
        // Flattening collects into a set, so the two 1s count once.
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), lists.flattenValues());
        MapOfSet<String, Integer> sets = new MapOfSet<>();
        sets.add("odd", 1);
        sets.add("odd", 1);
        sets.add("odd", 3);
        sets.add("even", 2);
        // The set absorbs the duplicate 1.
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), sets.get("odd"));
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), sets.flattenValues());
        // The size counts keys (odd and even), not values.
        assertEquals(2, sets.size());
    }

    @Test
    public void sequencesAreFilteredAndSorted() {
        SequencesManager<String, Integer> manager = new SequencesManager<>();
        manager.append("b", 3);
        manager.append("b", 1);
        manager.append("a", 2);
        manager.append("skip", 0);
        Map<String, List<Integer>> kept = new HashMap<>();
        List<String> order = new ArrayList<>();
        // The filter drops "skip", and the comparator orders the remaining keys a before b in
        // order, while kept receives their sequences.
        manager.filterAndSortSequencesByKey(kept, order, new Filter<String>() {
            @Override
            public boolean filter(String key) {
                return !key.equals("skip");
            }
        }, new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return key1.compareTo(key2);
            }
        });
        assertEquals(Arrays.asList("a", "b"), order);
        assertEquals(2, kept.size());
        // This sorts b's sequence in place as [1, 3].
        manager.orderSequence("b", new Comparator<Integer>() {
            @Override
            public int compare(Integer element1, Integer element2) {
                return element1 - element2;
            }
        });
        // kept was filled before the sort yet sees the new order, so it holds the manager's own
        // list, not a copy.
        assertEquals(Arrays.asList(1, 3), kept.get("b"));
    }

    @Test
    public void lambdaMapsCollapseEqualResults() {
        LambdaMap<String, String> lowerCase = new LambdaMap<String, String>() {
            @Override
            protected String map(String value) {
                return value.toLowerCase();
            }
        };
        // "a" and "A" both map to "a", and the set keeps one.
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), lowerCase.map(Arrays.asList("a", "A", "b")));
        // The lengths 1, 2 and 2 collapse to {1, 2}.
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), LambdaMap.map(Arrays.asList("x", "yy", "zz"), new Transformer<String, Integer>() {
            @Override
            public Integer transform(String value) {
                return value.length();
            }
        }));
    }
}
