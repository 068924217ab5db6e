/*
 * Saves one object to a file with Java serialization and loads it back, each call opening and
 * closing its own file stream.
 */
package itic.toolbox.serializer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GenericSerializer<O> {
	
	public void toFile(O object, String serializationFilename) throws IOException {
		FileOutputStream fs = new FileOutputStream(serializationFilename);
		try {
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(fs);
			objectOutputStream.writeObject(object);
			objectOutputStream.close();
		} finally {
			fs.close();
		}
	}
	
	public O fromFile(String serializationFilename) throws IOException, ClassNotFoundException {
		FileInputStream fs = new FileInputStream(serializationFilename);
		try {
			ObjectInputStream objectInputStream = new ObjectInputStream(fs);
			// The generic cast is unchecked after erasure, so a file holding another type only
			// fails where the caller uses the result.
			O object = (O) objectInputStream.readObject();
			objectInputStream.close();
			return object;
		} finally {
			fs.close();
		}
 	}

}
