/*
 * Describes file data by a FileTypeDescriptor, a main filename and additional filenames, which can
 * be given either as a list or as varargs.
 */
package org.landatec.plugin.data.descriptor;

import java.util.Arrays;
import java.util.List;

import org.landatec.plugin.data.types.FileTypeDescriptor;
import org.landatec.plugin.data.types.TypeDescriptor;

public class FileDescriptor implements DataDescriptor {

	private FileTypeDescriptor typeDescriptor;
	private String mainFilename;
	private List<String> filenames;
	private float size;

	public FileDescriptor(FileTypeDescriptor typeDescriptor,
			String mainFilename, List<String> filenames) {
		this.typeDescriptor = typeDescriptor;
		this.mainFilename = mainFilename;
		this.filenames = filenames;
	}

	public FileDescriptor(FileTypeDescriptor typeDescriptor,
			String mainFilename, String... filenames) {
		this.typeDescriptor = typeDescriptor;
		this.mainFilename = mainFilename;
		// Arrays.asList gives a fixed-size list backed by the array. Adding to the list from
		// getAdditionalFilenames then throws UnsupportedOperationException.
		this.filenames = Arrays.asList(filenames);
	}

	@Override
	public List<String> getAdditionalFilenames() {
		return filenames;
	}

	@Override
	public String getMainDataFilename() {
		return mainFilename;
	}

	@Override
	public TypeDescriptor getType() {
		return typeDescriptor;
	}

	@Override
	public void setType(TypeDescriptor typeDescriptor) {
		// Throws ClassCastException for any type that is not a FileTypeDescriptor.
		this.typeDescriptor = (FileTypeDescriptor) typeDescriptor;
	}

	@Override
	public Float getSize() {
		// size is a primitive float, so this never returns null and starts at 0.0. setSize(null)
		// throws NullPointerException on unboxing.
		return size;
	}

	@Override
	public void setSize(Float size) {
		this.size = size;
	}
}
