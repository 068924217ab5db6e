/*
 * Common contract for data items, covering their type, their size and the files that hold them.
 * DataProvider uses getMainDataFilename to decide where each item is serialized and loaded.
 */
package org.landatec.plugin.data.descriptor;

import java.io.Serializable;
import java.util.List;

import org.landatec.plugin.data.types.TypeDescriptor;

public interface DataDescriptor extends Serializable {
	public Float getSize();

	public void setSize(Float size);
	
	public TypeDescriptor getType();

	public void setType(TypeDescriptor typeDescriptor);

	public String getMainDataFilename();

	public List<String> getAdditionalFilenames();
}
