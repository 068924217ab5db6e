/*
 * Exercises Stopwatch and TimingTester through their public calls. The calls covered are starting,
 * lapping, pausing, stopping and resetting, and the exact message of the RuntimeException each
 * call throws in the wrong state. Each test builds its own timer, so no state is shared between
 * tests.
 */
package itic.toolbox.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TimingTest {

    /**
     * Passes only if misuse throws a RuntimeException with exactly this message. If nothing is
     * thrown, fail raises an AssertionError, which is an Error and not a RuntimeException, so it
     * escapes the catch and fails the test.
     */
    private static void assertRefused(Runnable misuse, String message) {
        try {
            misuse.run();
            fail(message);
        } catch (RuntimeException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void stopwatchLapsPausesAndStops() throws InterruptedException {
        // The true argument makes the stopwatch run from construction; otherwise lap would be
        // refused, as the misuse test shows for the no-argument constructor.
        final Stopwatch stopwatch = new Stopwatch(true);
        Thread.sleep(2);
        stopwatch.lap();
        stopwatch.pause();
        assertTrue(!stopwatch.isRunning());
        Thread.sleep(50);
        stopwatch.start();
        stopwatch.stop();
        // The lap call and the stop give two laps here. The later lap still counts the 50 ms
        // pause, which the timing itself leaves out.
        long[] laps = stopwatch.getLaps();
        assertEquals(2, laps.length);
        // A 2 ms sleep is 2,000,000 ns, so the first lap cannot be shorter than that.
        assertTrue(laps[0] >= 2000000 && laps[1] >= laps[0]);
        assertTrue(stopwatch.getTimingNanos() >= laps[0]);
        // The paused 50 ms are left out of the timing.
        assertTrue(stopwatch.getTimingNanos() <= laps[1] - 50000000);
        // The millis value is the nanos divided by 1,000,000 with integer truncation; for example,
        // 52,900,000 ns gives 52.
        assertEquals(stopwatch.getTimingNanos() / 1000000, stopwatch.getTimingMillis());
        stopwatch.reset();
        assertEquals(0, stopwatch.getLaps().length);
    }

    @Test
    public void stopwatchRefusesMisuse() {
        final Stopwatch stopwatch = new Stopwatch();
        assertRefused(new Runnable() { public void run() { stopwatch.stop(); } }, "The timer is stopped. ");
        assertRefused(new Runnable() { public void run() { stopwatch.pause(); } }, "The timer is not running. ");
        assertRefused(new Runnable() { public void run() { stopwatch.lap(); } }, "The timer is not running. ");
        stopwatch.start();
        assertRefused(new Runnable() { public void run() { stopwatch.start(); } }, "The timer is running. ");
        // The messages are compared exactly, including the trailing space: start refuses with "The
        // timer is running. " but getTimingNanos with "The timer is running." without one.
        assertRefused(new Runnable() { public void run() { stopwatch.getTimingNanos(); } }, "The timer is running.");
    }

    @Test
    public void timingTesterMeasuresMillisAndRefusesMisuse() throws InterruptedException {
        // Started at construction, so reading its millis before stop is refused.
        final TimingTester tester = new TimingTester(true);
        assertRefused(new Runnable() { public void run() { tester.getTimingMillis(); } }, "The timer is running.");
        Thread.sleep(5);
        tester.lap();
        tester.stop();
        assertTrue(tester.getTimingMillis() >= 5);
        // One lap call plus the stop give two timestamps.
        assertEquals(2, tester.getTimestampLaps().size());
        assertRefused(new Runnable() { public void run() { tester.stop(); } }, "The timer is stopped. ");
    }
}
