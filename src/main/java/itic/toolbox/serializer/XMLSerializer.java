/*
 * Writes objects to XML files and reads them back through one XStream instance per serializer, so
 * aliases registered with alias apply in both directions and must be set before the first read or
 * write that relies on them.
 */
package itic.toolbox.serializer;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.StreamException;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class XMLSerializer<O> {
	
	private XStream xStream = new XStream();
	
	public void alias(String name,@SuppressWarnings("rawtypes") Class type) {
		xStream.alias(name,type);
	}
	
	public O fromXML(String xmlFilename) throws FileNotFoundException {
		FileInputStream inputStream = new FileInputStream(xmlFilename);
		try {
			return (O) xStream.fromXML(inputStream);
		} finally {
			close(inputStream);
		}
	}
	
	public void toXML(O object, String xmlFilename) throws FileNotFoundException {
		FileOutputStream outputStream = new FileOutputStream(xmlFilename);
		try {
			xStream.toXML(object, outputStream);
		} finally {
			close(outputStream);
		}
	}
	
	/**
	 * A failed close is thrown as XStream throws its own read and write errors.
	 */
	public static void close(Closeable stream) {
		try {
			stream.close();
		} catch (IOException exception) {
			// StreamException is unchecked, so callers of toXML and fromXML only need to handle
			// FileNotFoundException.
			throw new StreamException(exception);
		}
	}
	
}
