/*
 * Maps each key to a list of elements, creating the list on the first add for a key; lists keep
 * duplicates and insertion order. get, put, remove and values pass straight through to the backing
 * HashMap, so the lists returned are the stored ones.
 */
package itic.toolbox.sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapOfArrayList<K,E> {

	private Map<K,List<E>> groups = new HashMap<K, List<E>>();
	
	public int size() {
		return groups.size();
	}
	public boolean isEmpty() {
		return groups.isEmpty();
	}
	public boolean containsKey(Object key) {
		return groups.containsKey(key);
	}

    public List<E> get(Object key) {
    	return groups.get(key);
    }
    
    public List<E> put(K key, List<E> value) {
    	return groups.put(key,value);
    }

    public void add(K key, E value) {
    	List<E> list = groups.get(key);
    	if (list==null) {
    		list = new ArrayList<E>();
    		groups.put(key,list);
    	}
    	list.add(value);
    }

    public List<E> remove(Object key) {
    	return groups.remove(key);
    }

    public void putAll(Map<? extends K, ? extends List<E>> m) {
    	groups.putAll(m);
    }
	
	public void clear() {
		groups.clear();
	}
	
	public Collection<List<E>> values() {
		return groups.values();
	}
	
	/**
	 * Merges all lists into one HashSet, dropping duplicates and order; for example {a=[1,2],
	 * b=[2]} yields {1, 2}.
	 */
	public Set<E> flattenValues() {
		Set<E> set = new HashSet<E>();
		for (List<E> list : values()) {
			set.addAll(list);
		}
		return set;
	}
	
}
