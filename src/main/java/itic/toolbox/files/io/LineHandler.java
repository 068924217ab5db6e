/*
 * Callback that receives each line forwarded by FileIterator.newIterator.
 */
package itic.toolbox.files.io;

public interface LineHandler {

	void handleLine(String line);

}
