package org.landatec.plugin.data.handler;

import org.landatec.plugin.arguments.ArgumentType;
import org.landatec.plugin.data.descriptor.DataDescriptor;

/**
 * Class that implements the basic functions to handle numeric data instance. 
 *
 */
public class NumberHandler extends DataHandler{
	private static final long serialVersionUID = 1L;

	/** Number data attributes names */
	private static final String VALUE_ATTRIBUTE = "value"; 
	
	/** Value of the underlying numeric data */
	private double number;
	
	/**
	 * Constructor, sets the only attribute (value) of a number data.
	 * @param descriptor Data descriptor of the numeric data
	 */
	public NumberHandler (DataDescriptor descriptor) {
		super(descriptor);
		// "value" is the only registered attribute, and it is numeric.
		addAttribute(VALUE_ATTRIBUTE, ArgumentType.newNumericType());
	}
	
	/**
	 * Constructor
	 * @param descriptor Data descriptor of the numeric data
	 * @param number Value to initialize the numeric data
	 */
	public NumberHandler (DataDescriptor descriptor, double number) {
		this(descriptor);
		// The one-argument constructor leaves number at 0.0.
		this.number = number;
	}

	@Override
	public String getAttributeValue(String attributeName) {
		String attributeValue = null;
		if(VALUE_ATTRIBUTE.equals(attributeName)) {
			// The value is formatted with Double.toString, so 5 becomes "5.0". Any other name
			// gives null.
			attributeValue = new Double(number).toString();
		}
		return attributeValue;
	}


}
