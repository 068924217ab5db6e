package itic.toolbox.transformer;

public interface Transformer<T1, T2> {
	
	/**
	 * Transform method.
	 * 
	 * @param object the object to be transformed.
	 *        May be <code>null</code>.
	 * @return The transformed object. This may be <code>null</code>
	 * or <code>object</code> depending on the implementation of 
	 * <code>Transformer</code>.
	 */
	public T2 transform(T1 object);
	
}
