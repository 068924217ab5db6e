/*
 * Runs Apache Commons Math hypothesis tests on samples that are either passed directly or looked
 * up by name in a SamplesManager, which creates an empty sample for an unknown name. The boolean
 * methods compare the p-value with alpha and return true when it exceeds alpha, meaning the tested
 * null hypothesis is not rejected. The Pair methods return the raw statistics.
 */
package itic.toolbox.analysis;

import itic.toolbox.sets.Pair;

import org.apache.commons.math3.distribution.NormalDistribution;
import org.apache.commons.math3.stat.inference.KolmogorovSmirnovTest;
import org.apache.commons.math3.stat.inference.MannWhitneyUTest;
import org.apache.commons.math3.stat.inference.TestUtils;

public class StatisticTests {
	private SamplesManager manager;
	
	public StatisticTests(SamplesManager manager) {
		this.manager = manager;
	}

	public boolean hasNormalDistribution(String sampleName, double alpha) {
		return hasNormalDistribution(this.manager.getSample(sampleName), alpha);
	}
	
	public static boolean hasNormalDistribution(Sample sample, double alpha) {
		// The reference normal distribution is fitted from the sample itself, using its mean and
		// the population standard deviation from getStandarDeviation.
		double pValue = TestUtils.kolmogorovSmirnovTest(
				new NormalDistribution(sample.getMean(), sample.getStandarDeviation()), 
				sample.getObservationsArray());
		
		// With alpha 0.05, a p-value of 0.2 returns true and 0.01 returns false; a p-value exactly
		// equal to alpha returns false.
		if(pValue > alpha) {
			return true;
		}
		else {
			return false;
		}	
	}
	
	public static Pair<Boolean, Double> performKSTest(Sample sample, double alpha) {
		KolmogorovSmirnovTest test = new KolmogorovSmirnovTest();
		
		boolean ks = hasNormalDistribution(sample, alpha);
		double pValue = test.kolmogorovSmirnovTest(
				new NormalDistribution(sample.getMean(), sample.getStandarDeviation()), 
				sample.getObservationsArray());
		
		
		// The boolean and the p-value come from two separate runs of the same test on the same
		// data.
		return new Pair<Boolean, Double>(ks, pValue);
	}

	public boolean mediansAreEqual4IndependentSamples(
			String sampleName1, 
			String sampleName2, 
			double alpha) {
		
		MannWhitneyUTest test = new MannWhitneyUTest();
		double pValue = test.mannWhitneyUTest(
				this.manager.getSample(sampleName1).getObservationsArray(), 
				this.manager.getSample(sampleName2).getObservationsArray());
		
		if (pValue > alpha) {
			return true;
		}
		else {
			return false;
		}
	}

	public static boolean mediansAreEqual4IndependentSamples(Sample sample1, Sample sample2, double alpha) {
		MannWhitneyUTest test = new MannWhitneyUTest();
		double pValue = test.mannWhitneyUTest(
				sample1.getObservationsArray(), 
				sample2.getObservationsArray());
		
		if (pValue > alpha) {
			return true;
		}
		else {
			return false;
		}
	}

	public static Pair<Double, Double> performUTest(Sample sample1, Sample sample2) {
		MannWhitneyUTest test = new MannWhitneyUTest();
		double u = test.mannWhitneyU(
				sample1.getObservationsArray(), 
				sample2.getObservationsArray());
		
		double pValue = test.mannWhitneyUTest(
				sample1.getObservationsArray(), 
				sample2.getObservationsArray());
		
		return new Pair<Double, Double>(u, pValue);
	}
}
