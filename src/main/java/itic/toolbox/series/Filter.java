package itic.toolbox.series;

public interface Filter<T> {
	
	/**
	 * Filter method.
	 * 
	 * @param element the element to be evaluated by the filter condition.
	 *        May be <code>null</code>.
	 * @return true if the object is compliant with filter condition.
	 */
	public boolean filter(T element);
	
}
