/*
 * Maps each key to a HashSet of elements, creating the set on the first add for a key, so adding
 * the same element twice under one key stores it once. Other methods delegate to the backing
 * HashMap and return the stored sets themselves.
 */
package itic.toolbox.sets;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MapOfSet<K,E> {

	private Map<K,Set<E>> groups = new HashMap<K, Set<E>>();
	
	public int size() {
		return groups.size();
	}
	public boolean isEmpty() {
		return groups.isEmpty();
	}
	public boolean containsKey(K key) {
		return groups.containsKey(key);
	}

    public Set<E> get(K key) {
    	return groups.get(key);
    }
    
    public Set<E> put(K key, Set<E> value) {
    	return groups.put(key,value);
    }

    public void add(K key, E value) {
    	Set<E> list = groups.get(key);
    	if (list==null) {
    		list = new HashSet<E>();
    		groups.put(key,list);
    	}
    	list.add(value);
    }

    public Set<E> remove(K key) {
    	return groups.remove(key);
    }

    public void putAll(Map<? extends K, ? extends Set<E>> m) {
    	groups.putAll(m);
    }
	
	public void clear() {
		groups.clear();
	}
	
	public Collection<Set<E>> values() {
		return groups.values();
	}
	
	/**
	 * Union of all sets; an element filed under several keys appears once.
	 */
	public Set<E> flattenValues() {
		Set<E> set = new HashSet<E>();
		for (Set<E> list : values()) {
			set.addAll(list);
		}
		return set;
	}
	
	public Set<K> keySet() {
		return groups.keySet();
	}
}
