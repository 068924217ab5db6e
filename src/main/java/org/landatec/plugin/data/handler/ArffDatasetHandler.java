package org.landatec.plugin.data.handler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;

import org.landatec.plugin.data.descriptor.DataDescriptor;

/**
 * Class that implements the methods to handle a ARFF dataset data handler instance.
 *
 */

public class ArffDatasetHandler extends DatasetHandler {
	private static final long serialVersionUID = 1L;

	private Integer rows;
	private Integer columns;
	
	/**
	 * Constructor
	 * @param descriptor Data descriptor associated to the data handler
	 * @param datasetFileName Dataset filename on disk
	 */
	public ArffDatasetHandler(DataDescriptor descriptor, String datasetFileName) {
		super(descriptor, datasetFileName);
	}

	@Override
	protected int getColumnsNumber() {
		// Counts are measured on first request and kept in the boxed fields, where null means not
		// measured yet.
		if ( columns == null ) {
			try {
				meassureDataset();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return columns;
	}

	
	@Override
	protected int getRowsNumnber() {
		if ( rows == null ) {
			try {
				meassureDataset();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return rows;
	}

	/**
	 * Fills in the instance attributes columns and rows by reading the dataset file
	 * @throws IOException Any error opening or reading the dataset file
	 */
	public void meassureDataset() throws IOException {
		int rows=0;
		int columns=0;
		BufferedReader bufferedReader = new BufferedReader(new FileReader(datasetFilename));
		String line=null;
		// Header: count attribute declarations until the data section starts
		while ((line=bufferedReader.readLine())!=null) {
			// Any line containing "@attribute" counts as a column until a line containing "@data"
			// is met; matching is a substring test that ignores case, as ARFF keywords do.
			if (line.toLowerCase(Locale.ROOT).indexOf("@attribute")!= -1)
				columns++;
			else
				if (line.toLowerCase(Locale.ROOT).indexOf("@data")!= -1)
					break;
		}
		// Data section: count non-blank lines
		while ((line=bufferedReader.readLine())!=null) {
			// Only non-blank lines after "@data" count as rows. For example, three attribute
			// lines, "@data" and two instance lines give 3 columns and 2 rows.
			if (!line.trim().isEmpty())
				rows++;
		}
		bufferedReader.close();
		// Both fields are set only after the whole file has been read.
		this.rows = new Integer(rows);
		this.columns = new Integer(columns);
	}
}
