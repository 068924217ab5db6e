package org.landatec.plugin.data;

import itic.toolbox.serializer.GenericSerializer;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

import org.landatec.LandaTecException;
import org.landatec.plugin.data.descriptor.DataDescriptor;
import org.landatec.plugin.data.descriptor.SetDescriptor;
import org.landatec.plugin.data.handler.DataHandler;
import org.landatec.plugin.data.handler.SetHandler;

/**
 * Singleton that writes data handlers to, and reads them from, the main data filename in their
 * descriptors.
 */
public class DataProvider {

	public final static DataProvider instance = new DataProvider();

	private GenericSerializer<DataHandler> serializer = new GenericSerializer<DataHandler>();

	/**
	 * Serializes the specified data handler and all of its inner data handlers
	 * (in case of set handler)
	 * 
	 * @param dataHandler
	 *            Data handler to be serialized
	 * @return Total size of the written files in bytes
	 * @throws LandaTecException
	 *             Any IOException which was caught during the serialization is
	 *             wrapped to LandaTecException
	 */
	public long set(DataHandler dataHandler) throws LandaTecException {
		long outputFileSize;
		try {
			String filepath = dataHandler.getDescriptor().getMainDataFilename();
			if ((filepath != null) && (!filepath.isEmpty())) {
				serializer.toFile(dataHandler, filepath);
				// The size is taken after writing, and the file sizes of inner handlers are added
				// recursively, so the result covers the whole set tree.
				outputFileSize = new File(filepath).length();

				// Serialize inner data handlers
				if (dataHandler instanceof SetHandler) {
					SetHandler setHandler = (SetHandler) dataHandler;
					// Each inner handler is written to its own descriptor's main filename; one
					// with no filename adds 0.
					Collection<DataHandler> innerDataHandlers = setHandler.getInstances().values();
					for (DataHandler innerDataHandler : innerDataHandlers) {
						outputFileSize += set(innerDataHandler);
					}
				}
			} else {
				// Nothing is written and inner handlers are skipped too.
				outputFileSize = 0;
				System.err.println("DataProvider.set():Empty or null filename. Ignoring serialization. Returning size 0.");
			}
		} catch (IOException e) {
			throw new LandaTecException("Error while serializing data.", e);
		}
		return outputFileSize;
	}

	/**
	 * Returns null when the descriptor has no main filename. For sets, inner handlers are rebuilt
	 * from the SetDescriptor item list, in list order.
	 */
	public DataHandler get(DataDescriptor dataDescriptor) throws LandaTecException {
		DataHandler dataHandler = null;

		String dataMainFilename = dataDescriptor.getMainDataFilename();
		if ((dataMainFilename != null) && (!dataMainFilename.isEmpty())) {
			try {
				dataHandler = serializer.fromFile(dataMainFilename);
				// if the data handler is set handler, we need to deserialize
				// all of its items
				if (dataHandler instanceof SetHandler) {
					SetHandler setHandler = (SetHandler) dataHandler;
					// Get descriptors of all items
					List<DataDescriptor> innerDataDescriptors = ((SetDescriptor) dataHandler.getDescriptor()).getDataDescriptors();

					for (DataDescriptor innerDataDescriptor : innerDataDescriptors) {
						DataHandler innerDataHandler = get(innerDataDescriptor);
						// An item with no filename yields null, which is still added.
						setHandler.addInnerDataHandler(innerDataHandler);
					}
				}
			} catch (Exception e) {
				throw new LandaTecException("Error while deserializing data.", e);
			}
		} else
			System.err.println("DataProvider.set():Empty or null filename. Ignoring deserialization, returning null handler.");

		return dataHandler;
	}
}
