/*
 * Converts durations between units through their length in seconds, for example 90 min to hour is
 * 90·60 / 3600 = 1.5, and formats a count of seconds as hours:minutes:seconds.
 */
package itic.toolbox.measure;

import java.util.Formatter;

public enum TimeConverter {
	ms(0.001),
	ds(0.1),
	s(1),
	min(60 * s.secondsEquivalence),
	hour(60 * min.secondsEquivalence),
	day(24 * hour.secondsEquivalence);

	private double secondsEquivalence;

	TimeConverter(double secondsEquivalence) {
		this.secondsEquivalence = secondsEquivalence;
	}

	public static double convert(double size, TimeConverter unitFrom, TimeConverter unitTo) {
		return size * unitFrom.secondsEquivalence / unitTo.secondsEquivalence;
	}

	public static double convert(String value, String unitTo) {
		String[] partes = value.trim().split(" ");
		// Unit names must be spelled exactly as the constants are, as in "2 hour".
		return convert(Double.parseDouble(partes[0]), TimeConverter.valueOf(partes[1]), TimeConverter.valueOf(unitTo));
	}

	/**
	 * Hours do not wrap at a day: 3725 gives 1:02:05 and 90000 gives 25:00:00.
	 */
	public static String toHHMMSS(long secondsToConvert) {
		long seconds = secondsToConvert % 60;
		long minutes = (secondsToConvert / 60) % 60;
		long hours = (secondsToConvert / 3600);

		Formatter sFormat = new Formatter();
		sFormat.format("%d:%02d:%02d", hours, minutes, seconds);
		String output = sFormat.toString();
		sFormat.close();
		return output;
	}

}
