package org.landatec.plugin.data.handler;

import org.landatec.plugin.data.descriptor.DataDescriptor;

/**
 * SingleFile type data handler. 
 *
 */
public class SingleFileHandler extends DataHandler {
	private static final long serialVersionUID = 1L;
	
	/** Filename of the underlying single file grouped as handled data*/
	private String filename;

	/**
	 * Constructor
	 * @param descriptor Data descriptor of data handled
	 */
	protected SingleFileHandler(DataDescriptor descriptor) {
		// With this constructor the filename stays null.
		super(descriptor);
	}
	
	/**
	 * Constructor
	 * @param descriptor Data descriptor of data handled
	 * @param filename Filename of the single file kind data
	 */
	protected SingleFileHandler(DataDescriptor descriptor, String filename) {
		super(descriptor);
		this.filename=filename;
	}

	@Override
	public String getAttributeValue(String attributeName) {
		// Every attribute request throws, whatever the name.
		throw new UnsupportedOperationException("SingleFile data handler has no attributtes."); 
	}
	
	/**
	 * Gets the filename where the grouped data is stored
	 * @return File name
	 */
	public String getFilename() {
		return filename;
	}
}
