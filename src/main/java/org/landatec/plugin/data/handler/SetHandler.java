package org.landatec.plugin.data.handler;

import java.util.HashMap;
import java.util.Map;

import org.landatec.plugin.data.descriptor.SetDescriptor;

/**
 * Set data handler class. Actually an empty skeleton is provided, because it does not provide real functionality at the moment.
 *
 */

public class SetHandler extends DataHandler {
	private static final long serialVersionUID = 1L;
	
	/**
	 *  Inner instances of the set (transient until actually needed) 
	 */
	private transient Map<String, DataHandler> instances;
		
	/**
	 * Constructor of a data handler for a set container of homogeneous items
	 * @param setDescriptor Data descriptor associated to the set data container
	 */
	public SetHandler (SetDescriptor setDescriptor) {
		super(setDescriptor);
	}

	@Override
	public String getAttributeValue(String attributeName) {
		// A set exposes no attribute values, so every name gives null.
		return null;
	}
	
	/**
	 * Gets the inner data handlers of the set 
	 * @return Map of inner data handlers using the underlying data filenames as key
	 */
	public Map<String,DataHandler> getInstances() {
		// Stays null until the first inner handler is added. Because the field is transient, it is
		// also null after deserialization.
		return instances;
	}
	
	/**
	 * Adds an inner a instance of the type specified with this set 
	 * @param innerDataHandler Data handler container of a set's inner data
	 */
	public void addInnerDataHandler(DataHandler innerDataHandler) {
		if (instances == null) {
			instances = new HashMap<String, DataHandler>();
		}
		// Handlers are keyed by their main data filename, so a later handler with the same
		// filename replaces the earlier one.
		instances.put(innerDataHandler.getDescriptor().getMainDataFilename(), innerDataHandler);
	}
}
