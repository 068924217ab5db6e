/*
 * Holds a fixed number of elements in an Object array whose size is set at construction; the
 * no-argument form has size zero and cannot take elements.
 */
package itic.toolbox.sets;

import itic.toolbox.transformer.Transformer;

public class Tuple<T> {
	
	private Object[] elements;
	
	public Tuple() {
		this.elements = new Object[0];
	}
	
	public Tuple(int size) {
		this.elements = new Object[size];
	}
	
	public int getSize() {
		return elements.length;
	}
	
	public T getElement(int index) {
		return (T) elements[index];
	}
	
	public <V> V getElement(int index, Transformer<T, V> transformer) {
		return transformer.transform((T)elements[index]);
	}
	
	public void setElement(int index, T element) {
		elements[index] = element;
	} 
	
	/**
	 * Formats as <a, b, c>, or <> when empty; unset slots print as null.
	 */
	public String toString() {
		String result;
		if (elements.length > 0) {
			result = "<" + elements[0];
			for (int i = 1; i < elements.length; i++) {
				result += ", " + elements[i];
			}
			result += ">";
		}
		else {
			result = "<>";
		}
		return result;
	}
	
}
