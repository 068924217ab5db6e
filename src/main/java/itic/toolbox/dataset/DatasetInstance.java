/*
 * Splits one text row into string attributes once, at construction, using whitespace or separator
 * characters the caller gives, and keeps the key, the raw row and the tokens together. The
 * getAttribute overload that takes a Transformer converts a single attribute on each call.
 */
package itic.toolbox.dataset;

import itic.toolbox.transformer.Transformer;

import java.util.StringTokenizer;

/* A class that represents a row instance on a dataset */
public class DatasetInstance<K> {
	private K key;
	private String row;
	private String[] attributes;
	
	public DatasetInstance(K key, String row) {
		this.key = key;
		this.row = row;		
		
		StringTokenizer tokenizer = new StringTokenizer(row);
		this.attributes = new String[tokenizer.countTokens()];
		
		for (int i = 0; i < this.attributes.length; i++) {
			this.attributes[i] = tokenizer.nextToken();
		}
	}
	
	public DatasetInstance(K key, String row, String separators) {
		this.key = key;
		this.row = row;		
		
		// Each character of separators is a delimiter and runs of delimiters collapse, so "a,,b"
		// with "," gives the two attributes a and b, and empty fields are never produced.
		StringTokenizer tokenizer = new StringTokenizer(row, separators);
		this.attributes = new String[tokenizer.countTokens()];
		
		for (int i = 0; i < this.attributes.length; i++) {
			this.attributes[i] = tokenizer.nextToken();
		}
	}

	public K getKey() {
		return key;
	}

	public String getRow() {
		return row;
	}

	public String[] getAttributes() {
		return attributes;
	}
	
	public String getAttribute(int index) {
		return this.attributes[index];
	}

	public <T> T getAttribute(int index, Transformer<String, T> transformer) {
		return transformer.transform(this.attributes[index]);	
	}

	@Override
	public String toString() {
		return row;
	}	
}
