/*
 * Checks Sample's descriptive statistics, its string and accumulator input, and how SamplesManager
 * creates and merges named samples. It also checks the normality and equal-median tests in
 * StatisticTests, in both the static form and the manager-backed form. Random data comes from a
 * seeded generator, so the statistical outcomes are the same on every run.
 */
package itic.toolbox.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import itic.toolbox.sets.Pair;

import org.junit.Test;

public class SamplesTest {

    /**
     * Builds a sample holding the given observations in the given order.
     */
    private static Sample sample(String name, double... observations) {
        Sample sample = new Sample(name);
        for (double observation : observations)
            sample.addObservation(observation);
        return sample;
    }

    @Test
    public void describesItsObservations() {
        Sample sample = sample("s", 8, 2, 6, 4);
        assertEquals(5, sample.getMean(), 1e-9);
        assertEquals(5, sample.getMedian(), 1e-9);
        // The variance of 8, 2, 6, 4 around 5 is (9+1+1+9)/4 = 5. This pins down the population
        // standard deviation, which divides by n rather than n-1.
        assertEquals(Math.sqrt(5), sample.getStandarDeviation(), 1e-9);
        // Absolute errors from the median: 3, 1, 1, 3.
        assertEquals(2, sample.getMedianAbsoluteDeviation(), 1e-9);
        assertEquals(2, sample.getMin(), 0);
        assertEquals(8, sample.getMax(), 0);
        // Adds 10 and 1.5. The six values 1.5, 2, 4, 6, 8, 10 keep a median of (4+6)/2 = 5.
        sample.addObservations("10,1.5");
        assertEquals(5, sample.getMedian(), 1e-9);
        sample.normalizeObservations();
        // The values are min-max scaled, so (x-1.5)/8.5 maps 2 to 0.5/8.5. The expected list is
        // ascending, though the observations were added as 8, 2, 6, 4, 10, 1.5.
        assertEquals(Arrays.asList(0.0, 0.5 / 8.5, 2.5 / 8.5, 4.5 / 8.5, 6.5 / 8.5, 1.0), sample.getObservations());

        sample.accumulate(10);
        sample.increment(3);
        sample.increment();
        // The counter goes to 3 and then 4, so the accumulator 10 averages 10/4 = 2.5.
        assertEquals(2.5, sample.getAccumulatorAverage(), 1e-9);
    }

    @Test(expected = NumberFormatException.class)
    public void emptyPieceIsNotAnObservation() {
        // The empty piece between the two commas is parsed as a number and fails rather than being
        // skipped.
        new Sample("s").addObservations("1,,2");
    }

    @Test
    public void managerCreatesSamplesOnMissAndCombinesThem() {
        SamplesManager manager = new SamplesManager();
        assertFalse(manager.existsSample("a"));
        // Adding, incrementing or accumulating on an unknown name creates that sample.
        manager.addObservation("a", 1);
        manager.increment("a");
        manager.accumulate("b", 2.5);
        manager.addObservation("b", 3);
        assertTrue(manager.existsSample("a"));
        // createSample returns the existing sample when the name is already known.
        assertTrue(manager.getSample("a") == manager.createSample("a"));

        // Names are merged in the order given. An unknown name is skipped and not created, as the
        // check on "unknown" shows.
        Sample merged = manager.getSamples("a", "b", "unknown");
        assertEquals(Arrays.asList(1.0, 3.0), merged.getObservations());
        assertEquals(1, merged.getCounter());
        assertEquals(2.5, merged.getAccumulator(), 0);
        assertFalse(manager.existsSample("unknown"));
        // The result holds 1 observation from a plus 2 from merged.
        assertEquals(3, manager.combineSamples(manager.getSample("a"), merged).size());
    }

    @Test
    public void testsNormalityAndEqualMedians() {
        Random random = new Random(7);
        Sample normal = new Sample("normal");
        Sample shifted = new Sample("shifted");
        Sample other = new Sample("other");
        for (int i = 0; i < 200; i++) {
            normal.addObservation(random.nextGaussian());
            other.addObservation(random.nextGaussian());
            shifted.addObservation(random.nextGaussian() + 3);
        }
        Sample twoPeaks = new Sample("two peaks");
        for (int i = 0; i < 100; i++) {
            // Values alternate between [0,1) and [10,11), giving two separated peaks that no
            // normal curve fits.
            twoPeaks.addObservation(i % 2 * 10 + random.nextDouble());
        }
        assertTrue(StatisticTests.hasNormalDistribution(normal, 0.05));
        assertFalse(StatisticTests.hasNormalDistribution(twoPeaks, 0.05));
        // The pair holds whether the sample passes (x) and the p-value (y).
        Pair<Boolean, Double> ks = StatisticTests.performKSTest(twoPeaks, 0.05);
        assertFalse(ks.x);
        assertTrue(ks.y < 0.05);

        assertTrue(StatisticTests.mediansAreEqual4IndependentSamples(normal, other, 0.05));
        assertFalse(StatisticTests.mediansAreEqual4IndependentSamples(normal, shifted, 0.05));
        Pair<Double, Double> u = StatisticTests.performUTest(normal, shifted);
        assertTrue(u.y < 0.05);
        // The larger of the two U statistics.
        assertTrue(u.x > 200 * 200 / 2);

        SamplesManager manager = new SamplesManager();
        manager.getSamples().put("normal", normal);
        manager.getSamples().put("shifted", shifted);
        // This form looks samples up by name in the manager's map, which the two puts above fill
        // directly.
        StatisticTests tests = new StatisticTests(manager);
        assertTrue(tests.hasNormalDistribution("normal", 0.05));
        assertFalse(tests.mediansAreEqual4IndependentSamples("normal", "shifted", 0.05));
    }
}
