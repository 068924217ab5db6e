/*
 * Groups elements into lists keyed by sequence, creating an empty ArrayList on a key's first use;
 * a Hashtable holds them, so null keys are rejected. Lists are returned by reference, so changes
 * made through them alter the stored sequence.
 */
package itic.toolbox.series;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class SequencesManager<K,E> {

	private Map<K,List<E>> sequences = new Hashtable<K, List<E>>();
	
	public List<E> getSequence(K sequenceKey) {
		List<E> sequence;
		if (sequences.containsKey(sequenceKey)) {
			sequence = sequences.get(sequenceKey);
		} 
		else { 
			sequence = createSequence(sequenceKey);
		} 
		return sequence;
	}
	
	/**
	 * Returns the stored list if the key already exists, so a second call never replaces it.
	 */
	public List<E> createSequence(K sequenceKey) {
		List<E> sequence = sequences.get(sequenceKey);
		if (sequence==null) {
			sequence = new ArrayList<E>();
			sequences.put(sequenceKey, sequence);
		} 
		return sequence;
	}
	
	
	public void append(K sequenceKey, E sequenceElement) {
		getSequence(sequenceKey).add(sequenceElement);
	}
	
	public Map<K, List<E>> getSequences() {
		return sequences;
	}

	public boolean existsAspect(String aspectName) {
		if (sequences.get(aspectName) != null) {
			return true;
		}
		else
			return false;
	}

	/**
	 * Copies matching keys and their list references into the caller's map and list; with no
	 * comparator the key order follows Hashtable iteration, which is unspecified. A null filter
	 * accepts every key.
	 */
	public void filterAndSortSequencesByKey(Map<K,List<E>> sequences, List<K> sequencesOrder, Filter<K> keysFilter, Comparator<K> keysComparator) {
		for (K key : this.sequences.keySet()) {
			if (keysFilter==null || keysFilter.filter(key)) {
				sequences.put(key,this.sequences.get(key));
				sequencesOrder.add(key);
			}
		}
		if (keysComparator!=null) {
			Collections.sort(sequencesOrder,keysComparator);
		}
	}

	public void orderSequence(K key, Comparator<E> elementsComparator) {
		List<E> sequence = sequences.get(key) ; 
		Collections.sort(sequence,elementsComparator);
	}

	public String toString() {
		String result = "sequences manager {";
		for (K sequenceKey : sequences.keySet()) {
			result += "\n" + sequenceKey + " >> " + sequences.get(sequenceKey);
		}
		result += "\n}";
		return result;
	}
}
