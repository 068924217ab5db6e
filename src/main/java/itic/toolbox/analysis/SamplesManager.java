/*
 * Registers samples by name in a Hashtable and creates each one lazily the first time a name is
 * used by getSample, createSample or the increment, decrement, accumulate and addObservation
 * shortcuts. The merging methods build a new sample under a random "sample-" UUID name that is
 * never registered. They sum counters and accumulators and append the observation lists.
 */
package itic.toolbox.analysis;

import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

public class SamplesManager {
	private Map<String, Sample> statistics;
	
	public SamplesManager() {
		this.statistics = new Hashtable<String, Sample>();
	}
	
	public Sample getSample(String sampleName) {
		Sample sample;
		
		// A Hashtable rejects null keys, so a null name throws NullPointerException here instead
		// of creating a sample.
		if(this.statistics.containsKey(sampleName)) {
			sample = this.statistics.get(sampleName);
		}
		else {
			sample = createSample(sampleName);
		}
		
		return sample;
	}
	
	/**
	 * Names that are not registered are skipped rather than created, so asking for "a" and an
	 * unknown "b" returns a copy of only the totals and observations of "a".
	 */
	public Sample getSamples(String... sampleNames) {
		Sample sample = new Sample("sample-" + UUID.randomUUID());
		
		for(String sampleName : sampleNames) {
			if(this.statistics.containsKey(sampleName)) {
				sample.accumulate(this.statistics.get(sampleName).getAccumulator());
				sample.increment(this.statistics.get(sampleName).getCounter());
				sample.addObservations(this.statistics.get(sampleName).getObservations());
			}
		}
		
		return sample;
	}
		
	public Sample combineSamples(Sample... samples) {
		Sample sample = new Sample("sample-" + UUID.randomUUID());
		
		for(Sample current : samples) {
			sample.accumulate(current.getAccumulator());
			sample.increment(current.getCounter());
			// Observations are copied into the new sample's own list, so later changes to the
			// source samples do not reach the combined one.
			sample.addObservations(current.getObservations());			
		}
		
		return sample;
	}
	
	public Sample createSample(String name) {
		Sample sample = this.statistics.get(name);
		
		if(sample==null) {
			sample = new Sample(name);
			this.statistics.put(name, sample);
		}
		
		return sample;
	}
	
	public void increment(String sampleName) {
		getSample(sampleName).increment();
	}
	
	public void decrement(String sampleName) {
		getSample(sampleName).decrement();
	}

	public void accumulate(String sampleName, double value) {
		getSample(sampleName).accumulate(value);
	}
	
	public void addObservation(String sampleName, double observation) {
		getSample(sampleName).addObservation(observation);
	}

	public Map<String, Sample> getSamples() {
		return statistics;
	}

	public boolean existsSample(String sampleName) {
		if(this.statistics.get(sampleName) != null)
			return true;
		else
			return false;
	}

	@Override
	public String toString() {
		String result = "statistic manager {";
		
		for(String sampleName : this.statistics.keySet()) {
			result += "\n" +
					  this.statistics.get(sampleName);
		}
		
		result += "\n}";
				
		return result ;
	}
}
