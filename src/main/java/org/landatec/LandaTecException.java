/*
 * Checked exception that wraps a cause, carries a message, or both.
 */
package org.landatec;

public class LandaTecException extends Exception {

	public LandaTecException(Exception exception) {
		super(exception);
	}

	public LandaTecException(String string) {
		super(string);
	}

	public LandaTecException(String string, Exception e) {
		super(string,e);
	}

}
