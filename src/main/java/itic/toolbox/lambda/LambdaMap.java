/*
 * Maps every element of a collection, through either a subclass's map or a Transformer, into a new
 * HashSet, so equal results merge and input order is lost.
 */
package itic.toolbox.lambda;

import itic.toolbox.transformer.Transformer;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public abstract class LambdaMap<T1, T2> {

	public Collection<T2> map(Collection<T1> values) {
		Set<T2> result = new HashSet<T2>();
		for(T1 value : values) {
			result.add(this.map(value));
		}
		return result;
	}

	protected abstract T2 map(T1 value);

	public static <T1, T2> Collection<T2> map(Collection<T1> values, Transformer<T1, T2> transformer) {
		Set<T2> result = new HashSet<T2>();
		for(T1 value : values) {
			result.add(transformer.transform(value));
		}
		return result;
	}

}
