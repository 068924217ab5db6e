/*
 * Keeps one shared registry of type descriptors keyed by name. The registry is used to look up
 * types, to test ancestry by climbing parent names up to the AnyType root, and to save or load the
 * whole registry as one serialized file. deserializeTypeCatalog returns a separate catalog object
 * and cannot replace the final instance field.
 */
package org.landatec.plugin.data;

import itic.toolbox.serializer.GenericSerializer;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.landatec.LandaTecException;
import org.landatec.plugin.data.types.TypeDescriptor;

public class TypeCatalog implements Serializable {

	private static final long serialVersionUID = 1L;

	public final static TypeCatalog instance = new TypeCatalog();

	public Map<String, TypeDescriptor> types = new HashMap<String, TypeDescriptor>();

	private TypeCatalog() {
	}

	/**
	 * Throws rather than returning null, and isParentType relies on that to stop its walk when a
	 * parent name is not registered.
	 */
	public TypeDescriptor fetchTypeDescriptor(String typeName) throws LandaTecException {
		TypeDescriptor typeDescriptor = types.get(typeName);

		if (typeDescriptor == null)
			throw new LandaTecException("Type couldn't be found: " + typeName);

		return typeDescriptor;
	}

	/**
	 * @return True if parent is child itself or one of its ancestors below
	 *         AnyType, false otherwise
	 */
	public boolean isParentType(TypeDescriptor parent, TypeDescriptor child) {
		// For example, if child B has parent A and A has parent AnyType, asking for parent A
		// checks B, then A, and returns true. AnyType itself is never matched. Any lookup failure,
		// such as an unregistered parent or a null name, yields false.
		try {
			while (!child.name.equals(TypeConstants.ANY_TYPE)) {
				if (child.name.equals(parent.name))
					return true;
				child = fetchTypeDescriptor(child.parentTypeName);
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	public TypeDescriptor registerTypeDescriptor(TypeDescriptor typeDescriptor) {
		// Returns the descriptor previously registered under the same name, or null if there was
		// none.
		return types.put(typeDescriptor.name, typeDescriptor);
	}

	public static void serializeTypeCatalog(String filename) throws LandaTecException {
		GenericSerializer<TypeCatalog> serializer = new GenericSerializer<TypeCatalog>();

		try {
			serializer.toFile(TypeCatalog.instance, filename);
		} catch (IOException e) {
			throw new LandaTecException("Errors while serializing types catalog. File used: " + filename, e);
		}
	}

	public static TypeCatalog deserializeTypeCatalog(String filename) throws LandaTecException {
		GenericSerializer<TypeCatalog> serializer = new GenericSerializer<TypeCatalog>();

		try {
			return serializer.fromFile(filename);
		} catch (Exception e) {
			throw new LandaTecException("Errors while deserializing types catalog. File used: " + filename, e);
		}
	}
}
