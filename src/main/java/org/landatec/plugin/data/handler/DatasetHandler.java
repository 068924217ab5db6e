package org.landatec.plugin.data.handler;

import org.landatec.plugin.arguments.ArgumentType;
import org.landatec.plugin.data.descriptor.DataDescriptor;

/**
 * Class that provides the basic functions to handle a dataset data handler instance.  
 *
 */
public abstract class DatasetHandler extends DataHandler  {
	private static final long serialVersionUID = 1L;

	/** Dataset attributes names */
	private static final String COLUMNS_ATTRIBUTE = "cols"; 
	private static final String ROWS_ATTRIBUTE = "rows"; 
	
	/** Filename of the file storing the dataset*/
	protected String datasetFilename; 
	
	/**
	 * Constructor
	 * @param descriptor Data descriptor of the data handled
	 * @param datasetFileName Filename of the dataset on disk
	 */
	protected DatasetHandler(DataDescriptor descriptor, String datasetFileName) {
		super(descriptor);
		// Every dataset handler registers "cols" and then "rows" as numeric attributes.
		addAttribute(COLUMNS_ATTRIBUTE, ArgumentType.newNumericType());
		addAttribute(ROWS_ATTRIBUTE, ArgumentType.newNumericType());
		// The filename is stored for subclasses that measure the dataset.
		this.datasetFilename = datasetFileName;
	}
	
	@Override
	public String getAttributeValue(String attributeName) {
		// Counts are returned as decimal strings. Any other attribute name yields null rather than
		// an exception.
		if(COLUMNS_ATTRIBUTE.equals(attributeName)) {
			return new Integer(getColumnsNumber()).toString();
		}
		else if(ROWS_ATTRIBUTE.equals(attributeName)) {
			return new Integer(getRowsNumnber()).toString();
		}
		else 
			return null;
	}
	
	/**
	 * Gets the number of the columns of the dataset 
	 * @return Number of columns
	 */
	protected abstract int getColumnsNumber();
	
	/**
	 * Gets the number of the rows of the dataset 
	 * @return Number of rows
	 */
	protected abstract int getRowsNumnber();
}
