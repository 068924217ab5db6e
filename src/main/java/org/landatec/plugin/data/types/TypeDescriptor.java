package org.landatec.plugin.data.types;

import java.io.Serializable;

import org.landatec.LandaTecException;
import org.landatec.plugin.data.TypeCatalog;
import org.landatec.plugin.data.TypeConstants;

/**
 * Data type descriptor 
 *
 */
public class TypeDescriptor implements Serializable {
	
	/** Type name */
	public String name;
	
	/** Parent type's name of the type, or empty if there is none. */
	public String parentTypeName = "";
	
	/**
	 * Default constructor 
	 */
	public TypeDescriptor() {
		// The root type AnyType uses "" as its parent name.
		this(TypeConstants.ANY_TYPE, ""); 
	}
	
	/**
	 * Constructor of the class
	 * @param name Name of the data type
	 */
	public TypeDescriptor(String name) {
		// With only a name, AnyType becomes the parent.
		this(name, TypeConstants.ANY_TYPE);
	}
	
	/**
	 * Constructor of the class
	 * @param name Name of the data type
	 * @param parentName Name of its parent type
	 */
	public TypeDescriptor(String name, String parentName) {
		this.name = name;
		this.parentTypeName = parentName; 
	}

	/**
	 * Name getter
	 * @return Data type name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the descriptor of the parent data type. 
	 * @return Parent data type descriptor
	 * @throws LandaTecException any error instrumenting the new type descriptor 
	 */
	public TypeDescriptor getParentTypeDescriptor() throws LandaTecException {		
		// The parent is looked up through the shared TypeCatalog on every call, and the result is
		// not cached here.
		return TypeCatalog.instance.fetchTypeDescriptor(parentTypeName);
	}
	
	/** 
	 * Compares two descriptors based on their type name and their parent type.
	 */
	@Override
	public boolean equals(Object o) {
		// A null argument fails the instanceof test and gives false.
		if( !(o instanceof TypeDescriptor)) {
			return false;
		}
		else {
			TypeDescriptor descriptor = (TypeDescriptor)o;
			// Two descriptors are equal only when both the type name and the parent name match.
			return descriptor.name.equals(name) && descriptor.parentTypeName.equals(parentTypeName);
		}
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 31 + parentTypeName.hashCode();
	}
}
