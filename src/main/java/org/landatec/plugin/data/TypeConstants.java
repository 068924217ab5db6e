/*
 * Names the core types. ANY_TYPE is the root at which TypeCatalog.isParentType stops climbing.
 */
package org.landatec.plugin.data;

/**
 * Constants containing names of the core types.
 *
 */
public interface TypeConstants {
	public static final String ANY_TYPE = "http://ida.felk.cvut.cz/ddmf/ddmf.owl#AnyType";
	public static final String ANY_SET_TYPE = "http://ida.felk.cvut.cz/ddmf/ddmf.owl#AnySetType";
	public static final String FILE_TYPE = "http://ida.felk.cvut.cz/ddmf/ddmf.owl#FileType";
}
