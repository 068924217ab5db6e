/*
 * Describes a single data item by its type, one main file and a mutable list of extra filenames
 * that starts empty. size is a boxed Float that stays null until setSize is called.
 */
package org.landatec.plugin.data.descriptor;

import java.util.ArrayList;
import java.util.List;

import org.landatec.plugin.data.types.TypeDescriptor;

public class AtomicDataDescriptor implements DataDescriptor {

	private TypeDescriptor typeDescriptor;
	private String mainDataFileName;
	private List<String> additionalFilenames;
	private Float size;

	public AtomicDataDescriptor(TypeDescriptor typeDescriptor,
			String mainDataFileName) {
		this.typeDescriptor = typeDescriptor;
		this.mainDataFileName = mainDataFileName;
		this.additionalFilenames = new ArrayList<String>();
	}

	@Override
	public final List<String> getAdditionalFilenames() {
		// Returns the live list, so callers record extra files by adding to it.
		return additionalFilenames;
	}

	@Override
	public String getMainDataFilename() {
		return mainDataFileName;
	}

	@Override
	public TypeDescriptor getType() {
		return typeDescriptor;
	}

	@Override
	public void setType(TypeDescriptor typeDescriptor) {
		this.typeDescriptor = typeDescriptor;
	}

	@Override
	public Float getSize() {
		return size;
	}

	@Override
	public void setSize(Float size) {
		this.size = size;
	}
}
