/*
 * Small helpers that write text files one line at a time: write replaces the file, append adds to
 * it, and appendCsvLine joins values with commas before appending. A header line that is not blank
 * is written only by write, or by append when it creates the file.
 */
package itic.toolbox.files.io;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FilesIO {

	private static final String NEW_LINE = "\n";

	public static void write(String name, String content) throws IOException {
		write(name, null, content);
	}

	public static void write(String name, String header, String content) throws IOException {
		File file = new File(name);
		// Opening with append set to false truncates any existing content.
		FileWriter fileWriter = new FileWriter(file, false);
		if(header != null && !header.trim().isEmpty()) {
			fileWriter.write(header + NEW_LINE);
		}
		fileWriter.write(content + NEW_LINE);
		fileWriter.close();
	}

	public static void append(String name, String content) throws IOException {
		append(name, null, content);
	}

	public static void append(String name, String header, String content) throws IOException {
		File file = new File(name);
		// Existence must be checked before the FileWriter is opened, because opening it creates
		// the file and the header would then never be written.
		boolean fileExists = file.exists();
		FileWriter fileWriter = new FileWriter(file, true);
		if(!fileExists) {
			if(header != null && !header.trim().isEmpty()) {
				fileWriter.write(header + NEW_LINE);
			}
		}
		fileWriter.write(content + NEW_LINE);
		fileWriter.close();
	}

	public static void appendCsvLine(String name, Object... parameters) throws IOException {
		append(name, null, buildCsvLine(parameters));
	}

	/**
	 * Overload resolution picks this form whenever the second argument is a String, so that String
	 * becomes the header rather than the first CSV value.
	 */
	public static void appendCsvLine(String name, String header, Object... parameters) throws IOException {
		append(name, header, buildCsvLine(parameters));
	}

	/**
	 * Each value goes through String.valueOf, so null becomes the text null, and no quoting is
	 * applied; for example (1, "a", null) gives 1,a,null, and no values give an empty line.
	 */
	private static String buildCsvLine(Object[] parameters) {
		StringBuilder stringBuilder = new StringBuilder();
		if(parameters.length > 0) {
			stringBuilder.append(String.valueOf(parameters[0]));
		}
		for(int index = 1; index < parameters.length; index ++) {
			stringBuilder.append("," + String.valueOf(parameters[index]));
		}
		return stringBuilder.toString();
	}

}
