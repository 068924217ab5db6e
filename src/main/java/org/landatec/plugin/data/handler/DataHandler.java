package org.landatec.plugin.data.handler;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.landatec.plugin.arguments.ArgumentType;
import org.landatec.plugin.data.descriptor.DataDescriptor;

/**
 * Abstract class that implement the basic data handling methods for any 
 * workflow data descriptor.  
 *
 */
public abstract class DataHandler implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/** <code>DataDescriptor</code> associated to the data handler */
	protected DataDescriptor descriptor;

	
	/** List of the names of any attribute of underlying data */
	private List<String> attributeNames;
	/** Map storing the types of the attributes of the underlying data */
	private Map<String, ArgumentType> attributeTypes;
	
	/**
	 * Constructor
	 * @param descriptor Data descriptor of the underlying data
	 */
	public DataHandler(DataDescriptor descriptor)	{
		this.descriptor = descriptor;
		// The list keeps attribute names in insertion order, and the map gives the type for each
		// name.
		attributeNames = new ArrayList<String>();
		attributeTypes = new HashMap<String, ArgumentType>();
	}
	
	/**
	 * Adds a new attribute (data property) characterizing the data
	 * @param name name of the attribute
	 * @param attributeType Type of and attribute
	 */
	protected void addAttribute(String name, ArgumentType attributeType) {
		// The list and the map are updated together. Adding a name twice lists it twice, while the
		// map keeps only the last type.
		attributeNames.add(name);
		attributeTypes.put(name, attributeType);
	}
	
	/**
	 * Getter of the names of any attribute
	 * @return List of the attributes names
	 */
	public final List<String> getAttributeNames() {
		// The internal list itself is returned, so changes made by callers affect this handler.
		return attributeNames;
	}
	
	/**
	 * Getter of a specific data attribute 
	 * @param attributeName Attribute name
	 * @return Value of the attribute
	 */
	public abstract String getAttributeValue(String attributeName);
	
	/**
	 * Getter of the size of the file or aggregate of files storing the data
	 * @return Size of the files (in bytes)
	 */
	public final float getSize() {
		// The main file and every additional file are summed in bytes as a long. For example,
		// files of 100 and 50 bytes give 150.0.
		long size = new File(descriptor.getMainDataFilename()).length(); 
		for(String filename : descriptor.getAdditionalFilenames()) {
			size += new File(filename).length();
		}
		// The total is converted to float only after the sum is complete.
		return size;
	}
	
	/**
	 * Gets the data descriptor instance associated to the data handler
	 * @return Data descriptor
	 */
	public DataDescriptor getDescriptor() {
		return descriptor;
	}

}
