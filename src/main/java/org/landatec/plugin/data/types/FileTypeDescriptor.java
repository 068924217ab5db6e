package org.landatec.plugin.data.types;

import org.landatec.plugin.data.TypeConstants;

/**
 * Descriptor of any data type that is stored as a file(s) on disk. 
 *
 */
public class FileTypeDescriptor extends TypeDescriptor {
	
	/**
	 *  Extensions of the files that store the data
	 */
	public String[] filesExtensions;
	
	/**
	 * Constructor of the type
	 * @param name Name of the data type
	 * @param parentName Name of its parent type
	 * @param filesExtensions File extensions of its physical persistence
	 */
	public FileTypeDescriptor(String name, String parentName, String[] filesExtensions) {
		super(name, parentName);
		this.filesExtensions = filesExtensions;
	}
	
	/**
	 * Constructor of the FileType described by any FileType 
	 * @param name Type name
	 * @param filesExtensions List of the files extensions
	 */
	public FileTypeDescriptor(String name, String[] filesExtensions) {
		// The parent defaults to the generic FileType type.
		this(name, TypeConstants.FILE_TYPE, filesExtensions);
	}
	
	/**
	 * Constructor of the class
	 */
	public FileTypeDescriptor() {
		// With no arguments this describes FileType itself, a child of AnyType, with an empty
		// extensions array rather than null.
		this(TypeConstants.FILE_TYPE, TypeConstants.ANY_TYPE, new String[0]);
	}

}
