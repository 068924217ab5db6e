package itic.toolbox.serializer;

import com.thoughtworks.xstream.XStream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class XMLSerializer<O> {
	
	private XStream xStream = new XStream();
	
	public void alias(String name,@SuppressWarnings("rawtypes") Class type) {
		xStream.alias(name,type);
	}
	
	public O fromXML(String xmlFilename) throws FileNotFoundException {
		return (O) xStream.fromXML(new FileInputStream(xmlFilename));
	}
	
	public void toXML(O object, String xmlFilename) throws FileNotFoundException {
		xStream.toXML(object, new FileOutputStream(xmlFilename));
	}
	
}
