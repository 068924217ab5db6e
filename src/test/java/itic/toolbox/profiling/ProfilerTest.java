/*
 * Tests the Profiler singleton: debug points naming the caller's method and line, debug text
 * written to a file, and timing code that stores durations in its statistics manager. The static
 * instance is cleared after the test so that a later instantiate does not reuse this one.
 */
package itic.toolbox.profiling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProfilerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetInstance() {
        Profiler.instance = null;
    }

    @Test
    public void recordsPointsWritesTheDebugFileAndTimesCode() throws Exception {
        File debugFile = new File(folder.getRoot(), "run.dbg");
        Profiler profiler = Profiler.instantiate(debugFile.getPath());
        assertSame(profiler, Profiler.getInstance());

        String here = ">>> debug point at: " + getClass().getName() + ".recordsPointsWritesTheDebugFileAndTimesCode()[line ";
        // This reads the current line plus one, so the profiler call must stay directly below it
        // or the expected point will not match.
        int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
        profiler.printDebugMessage("on the console", true);
        String point = here + line + "]";
        assertTrue(profiler.getProfilingPoints().toString(), profiler.getProfilingPoints().contains(point));
        line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
        profiler.printDebugMessage("through the overload");
        assertTrue(profiler.getProfilingPoints().toString(), profiler.getProfilingPoints().contains(here + line + "]"));

        profiler.writeDebugMessage("first");
        // With false, no newline is added, unlike the one-argument call above.
        profiler.writeDebugMessage("second", false);
        line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
        // With true, the debug point is written just before the text. The file therefore reads
        // "second" followed by the point and then " third".
        profiler.writeDebugMessage(" third", true);
        // Closing before the read makes sure everything written is on disk.
        profiler.closeFile();
        String written = new String(Files.readAllBytes(debugFile.toPath()));
        assertEquals("first\nsecond" + here + line + "] third", written);

        // There are two start/stop pairs with 5 ms sleeps, so the counter is 2 and the accumulated
        // time is at least 10.
        for (int i = 0; i < 2; i++) {
            profiler.executeDebugCode(new StartTimingCode("work"), false);
            Thread.sleep(5);
            profiler.executeDebugCode(new StopTimingCode("work"), false);
        }
        assertEquals(2, profiler.statisticsManager.getSample("work").getCounter());
        assertTrue(profiler.statisticsManager.getSample("work").getAccumulator() >= 10);
    }
}
