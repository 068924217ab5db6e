package org.landatec.plugin.data.types;

import org.landatec.LandaTecException;
import org.landatec.plugin.data.TypeCatalog;
import org.landatec.plugin.data.TypeConstants;

/**
 * Descriptor of a set data type storing of objects of the same type. 
 *
 */
public class SetTypeDescriptor extends TypeDescriptor {
	
	/** Name of the inner items type descriptor */
	public String itemTypeName;
	
	/**
	 * Constructor of a set data type character
	 * @param name Set data type name
	 * @param parentName Name of the set type father
	 * @param itemType Name of the items' data type
	 */
	public SetTypeDescriptor(String name, String parentName, String itemType) {
		super(name, parentName);
		this.itemTypeName = itemType;
	}
	
	/**
	 * Constructor of a set data type
	 * @param name Set data type name
	 * @param itemType Items' data type name
	 */
	public SetTypeDescriptor(String name, String itemType) {
		// The parent defaults to the generic AnySetType type.
		this(name, TypeConstants.ANY_SET_TYPE, itemType);
	}
	
	/**
	 * Default constructor
	 */
	public SetTypeDescriptor() {
		// With no arguments this describes AnySetType itself, a child of AnyType whose items are
		// also AnyType.
		this(TypeConstants.ANY_SET_TYPE, TypeConstants.ANY_TYPE, TypeConstants.ANY_TYPE);
	}

	/**
	 * Gets the type descriptor of set items type 
	 * @return Items type descriptor instance
	 * @throws LandaTecException Any error getting the items' type descriptor
	 */
	public TypeDescriptor getItemTypeDescriptor() throws LandaTecException {		
		// The item type is looked up through the shared TypeCatalog on every call, and the result
		// is not cached here.
		return TypeCatalog.instance.fetchTypeDescriptor(itemTypeName);
	}
}
