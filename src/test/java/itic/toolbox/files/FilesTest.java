/*
 * Exercises the file utilities against a JUnit temporary folder: whole-file writes with optional
 * headers, appends that add a CSV header only once, line iteration with the first line optionally
 * skipped, and a DirectoryManager that creates, names and empties a directory. Each test reads
 * results back with java.nio to check the exact bytes written.
 */
package itic.toolbox.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import itic.toolbox.files.io.FileIterator;
import itic.toolbox.files.io.FilesIO;
import itic.toolbox.files.io.LineHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reads the whole file as text in the platform's default charset.
     */
    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(name).toPath()));
    }

    @Test
    public void writesAndAppendsWithHeadersAndCsvLines() throws IOException {
        String name = new File(folder.getRoot(), "out.csv").getPath();
        FilesIO.write(name, "old");
        // write replaces "old", and a whitespace-only header writes no header line.
        FilesIO.write(name, "  ", "first");
        assertEquals("first\n", read(name));
        FilesIO.write(name, "head", "body");
        assertEquals("head\nbody\n", read(name));

        String csv = new File(folder.getRoot(), "times.csv").getPath();
        // The header is written only when starting this file; each later call appends a row alone.
        FilesIO.appendCsvLine(csv, "task,time,ok", "a", 1.5, true);
        FilesIO.appendCsvLine(csv, "task,time,ok", "b", 2, false);
        FilesIO.append(csv, "c,3,true");
        // The values are joined by commas, with 1.5, 2, and null printed as "1.5", "2" and "null".
        FilesIO.appendCsvLine(csv, "task,time,ok", "d", null, true);
        assertEquals("task,time,ok\na,1.5,true\nb,2,false\nc,3,true\nd,null,true\n", read(csv));
    }

    private List<String> iterate(String name, boolean skipFirstLine) throws IOException {
        final List<String> lines = new ArrayList<>();
        // The handler is called once per line, in file order.
        FileIterator.newIterator(name, skipFirstLine, new LineHandler() {
            @Override
            public void handleLine(String line) {
                lines.add(line);
            }
        }).iterate();
        return lines;
    }

    @Test
    public void iteratesLinesWithOrWithoutTheFirst() throws IOException {
        String name = new File(folder.getRoot(), "lines.txt").getPath();
        // The file contains "header\none\ntwo\n", so skipping the first line drops only "header".
        FilesIO.write(name, "header", "one\ntwo");
        assertEquals(Arrays.asList("header", "one", "two"), iterate(name, false));
        assertEquals(Arrays.asList("one", "two"), iterate(name, true));
    }

    @Test
    public void directoryManagerBuildsPathsAndCleans() throws IOException {
        String path = new File(folder.getRoot(), "a/b").getPath();
        // The constructor creates both missing directories, a and b.
        DirectoryManager manager = new DirectoryManager(path);
        assertTrue(new File(path).isDirectory());
        // The directory is reported with a trailing slash, which buildFilepath relies on.
        assertEquals(path + "/", manager.getDirectory());
        assertEquals(path + "/report.txt", manager.buildFilepath("report", "txt"));
        assertTrue(manager.buildFileFor("data").createNewFile());
        assertTrue(manager.buildFileFor("report", "txt").createNewFile());
        // Files are removed but the directory itself stays, which is why list() below is not null.
        manager.cleanDirectory();
        assertEquals(0, new File(path).list().length);
        assertFalse(manager.buildFileFor("data").exists());
        // A path that already ends in "/" does not get a second slash.
        assertEquals(manager.getDirectory(), new DirectoryManager(path + "/").getDirectory());
    }
}
