/*
 * Describes a set of data items by a SetTypeDescriptor, a main file for the set itself and a list
 * of member descriptors. DataProvider.get walks that list to load each member.
 */
package org.landatec.plugin.data.descriptor;

import java.util.ArrayList;
import java.util.List;

import org.landatec.plugin.data.types.SetTypeDescriptor;
import org.landatec.plugin.data.types.TypeDescriptor;

public class SetDescriptor implements DataDescriptor {

	private SetTypeDescriptor typeDescriptor;
	private String mainDataFilename;
	private List<DataDescriptor> dataDescriptors;
	private Float size;

	public SetDescriptor(SetTypeDescriptor typeDescriptor,
			String mainDataFilename, List<DataDescriptor> dataDescriptors) {
		this.typeDescriptor = typeDescriptor;
		this.mainDataFilename = mainDataFilename;
		this.dataDescriptors = dataDescriptors;
	}

	public SetDescriptor(SetTypeDescriptor typeDescriptor,
			String mainDataFilename, DataDescriptor... dataDescriptors) {
		this.typeDescriptor = typeDescriptor;
		this.mainDataFilename = mainDataFilename;
		// Copies the varargs into a new ArrayList so that addItem can append to it. The list
		// constructor instead keeps the caller's list as given.
		this.dataDescriptors = new ArrayList<DataDescriptor>();
		for (DataDescriptor dataDescriptor : dataDescriptors) {
			this.dataDescriptors.add(dataDescriptor);
		}
	}

	@Override
	public TypeDescriptor getType() {
		return typeDescriptor;
	}

	@Override
	public String getMainDataFilename() {
		return mainDataFilename;
	}

	@Override
	public List<String> getAdditionalFilenames() {
		// Builds a new list on each call by recursing into the members. For member X (main x,
		// extra x1) and nested set Y (main y, member z), it yields x, x1, y, z. Changing the
		// result does not affect the descriptor.
		List<String> filenames = new ArrayList<String>();
		for (DataDescriptor dataDescriptor : dataDescriptors) {
			filenames.add(dataDescriptor.getMainDataFilename());
			filenames.addAll(dataDescriptor.getAdditionalFilenames());
		}
		return filenames;
	}

	public List<DataDescriptor> getDataDescriptors() {
		return dataDescriptors;
	}

	public void addItem(DataDescriptor item) {
		dataDescriptors.add(item);
	}

	@Override
	public void setType(TypeDescriptor typeDescriptor) {
		// Throws ClassCastException for any type that is not a SetTypeDescriptor.
		this.typeDescriptor = (SetTypeDescriptor) typeDescriptor;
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
