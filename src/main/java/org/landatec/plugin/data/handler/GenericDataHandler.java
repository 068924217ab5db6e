package org.landatec.plugin.data.handler;

import org.landatec.plugin.data.descriptor.DataDescriptor;

/**
 * Generic data handler. Intended for those data which are considered atomic and 
 * these attributes are not of interest for the workflow.
 * 
 *
 */
public class GenericDataHandler extends DataHandler {
	
	/**
	 * Constructor
	 * @param descriptor Data descriptor of the handled piece of data
	 */
	public GenericDataHandler(DataDescriptor descriptor) {
		// No attributes are registered, so getAttributeNames stays empty.
		super(descriptor);		
	}

	@Override
	public String getAttributeValue(String attributeName) {
		// Every attribute request throws, whatever the name.
		throw new UnsupportedOperationException("GenericDataHandler has no attributtes."); 
	}
}
