/*
 * Keeps one named sample in two independent forms: a counter and running sum changed by increment,
 * decrement and accumulate, and an observation list from which the mean, median, extremes, spread
 * and normalized values are computed on demand. The median methods sort the stored list in place,
 * so insertion order is lost once they run.
 */
package itic.toolbox.analysis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Sample {
	private String name;
	private long counter;
	private double accumulator;
	private List<Double> observations;
	
	public Sample(String name) {
		this.name = name;
		this.counter = 0;
		this.accumulator = 0.0d;
		
		this.observations = new ArrayList<Double>();
	}

	public String getName() {
		return name;
	}

	public long getCounter() {
		return counter;
	}

	public void resetCounter(long counter) {
		this.counter = 0;
	}

	public double getAccumulator() {
		return accumulator;
	}

	public void resetAccumulator(double accumulator) {
		this.accumulator = 0.0d;
	}
	
	public void increment() {
		this.counter += 1;
	}
	
	public void increment(long value) {
		this.counter += value;
	}
	
	public void decrement() {
		this.counter += -1;
	}
	
	public void decrement(long value) {
		this.counter += -value;
	}
	
	public void accumulate(double value) {		
		this.accumulator += value;
	}
	
	public double getAccumulatorAverage() {
		// With counter 4 and accumulator 10.0 this gives 2.5; a zero counter yields NaN or
		// infinity rather than an exception.
		return this.accumulator / this.counter;
	}
	
	public double getMean() {
		double accumulator = 0.0d;
		
		for(Double sample : this.observations) {
			accumulator += sample;
		}
		
		return accumulator / this.observations.size();
	}
	
	public double getMedian() {
		return getMedian(this.observations);
	}

	/**
	 * For [3, 1, 2, 5] the sorted middle pair at indices 1 and 2 averages to 2.5; for [3, 1, 2]
	 * index 1 gives 2; an empty list throws IndexOutOfBoundsException.
	 */
	private double getMedian(List<Double> values) {
		/* sort obs */
		Collections.sort(values);
		
		// get the middle of the array
		if(values.size() % 2 == 0) {
			double centerValue1 = values.get(values.size() / 2 - 1),
				   centerValue2 = values.get(values.size() / 2);
			
			return (centerValue1 + centerValue2) / 2;
		}
		else {
			return values.get(values.size() / 2);
		}
	}
	
	public void addObservation(double observation) {
		this.observations.add(observation);
	}
	
	public double getMax() {
		return Collections.max(this.observations);
	}
	
	public double getMin() {
		return Collections.min(this.observations);
	}
	
	public double getStandarDeviation() {
		double average = getMean(),
			   standarDeviation = 0.0d;
		
		for(Double observation : this.observations) {
			double error = observation - average;
			standarDeviation += error * error;
		}
		
		// Divides by n, so this is the population deviation: [1, 3] has mean 2 and squared errors
		// summing to 2, giving 1.
		return Math.sqrt(standarDeviation / this.observations.size());
	}
	
	public double getMedianAbsoluteDeviation() {
		List<Double> errors = new ArrayList<Double>();
		double median = getMedian();
		
		for(Double observation : this.observations) {
			errors.add(Math.abs(observation - median));
		}
		
		// For [1, 2, 9] the median is 2, the distances are [1, 0, 7], and their median 1 is
		// returned.
		return getMedian(errors);
	}

	public List<Double> getObservations() {
		return observations;
	}
	
	public double[] getObservationsArray() {
		Double[] values = this.observations.toArray(new Double[0]);
		double[] samples = new double[values.length];
		
		for(int i = 0; i < values.length; i++) {
			samples[i] = values[i];
		}
		
		return samples;
	}
	
	public double getObservation(int index) {
		return this.observations.get(index);
	}

	public void addObservations(List<Double> observations) {
		this.observations.addAll(observations);
	}
	
	public void addObservations(String observations) {
		// An empty piece, as in "1,,2", throws NumberFormatException after the earlier pieces were
		// already added.
		for(String observation : observations.split(",")) {
			this.observations.add(Double.parseDouble(observation));
		}
	}

	public int size() {
		return this.observations.size();
	}

	@Override
	public String toString() {		
		String result = "  " + this.name + 
				        " => #:" + this.counter + 
				        " +:" + this.accumulator +
				        " obs:" + this.observations ;
		
		return result;
	}

	public void normalizeObservations() {
		List<Double> normalizedObs = new ArrayList<Double>();
		
		for (Double observation : this.observations) {
			// With min 2 and max 6, a value of 4 becomes 0.5; if every observation is equal, the
			// zero denominator makes each value NaN.
			Double normalizedValue = (observation - this.getMin()) / (this.getMax() - this.getMin());
			normalizedObs.add(normalizedValue);
		}
		
		this.observations = normalizedObs;
	}
}
