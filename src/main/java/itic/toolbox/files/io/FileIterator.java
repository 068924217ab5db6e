/*
 * Reads a text file line by line and hands each line, without its line terminator, to handleLine,
 * where a subclass or the newIterator factory decides what to do with it. newIterator wraps a
 * LineHandler and can drop the first line, such as a header row.
 */
package itic.toolbox.files.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class FileIterator {
	private String filename;

	public FileIterator(String filename) {
		this.filename = filename;
	}

	public void iterate() throws IOException{
		// The reader is opened before the try block, so the finally block closes it only once
		// opening has succeeded.
		BufferedReader bufferedReader = new BufferedReader(new FileReader(this.filename));
		String line = null;
		try {
			while((line = bufferedReader.readLine()) != null) {
				this.handleLine(line);
			}
		} finally {
			bufferedReader.close();
		}
	}

	protected abstract void handleLine(String line);

	public static FileIterator newIterator(String filename, final boolean skipFirstLine, final LineHandler handler) {
		return new FileIterator(filename) {
			int lineCount = 0;
			@Override
			protected void handleLine(String line) {
				if(!skipFirstLine || lineCount != 0) {
					handler.handleLine(line);
				}
				// The counter lives as long as this iterator, so calling iterate a second time
				// does not skip that run's first line.
				lineCount++;
			}
		};
	}

}
