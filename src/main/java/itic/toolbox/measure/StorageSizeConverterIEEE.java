/*
 * Converts storage sizes between decimal units, in steps of 1000, through their value in bits, for
 * example 1 GB to Mb is 8e9 / 1e6 = 8000. The string form of convert parses a number and a unit
 * name.
 */
package itic.toolbox.measure;

public enum StorageSizeConverterIEEE {
	b(1),
	Kb(1000 * b.bitsEquivalence),
	Mb(1000 * Kb.bitsEquivalence),
	Gb(1000 * Mb.bitsEquivalence),
	Tb(1000 * Gb.bitsEquivalence),
	B (8 * b.bitsEquivalence),
	KB (1000 * B.bitsEquivalence),
	MB (1000 * KB.bitsEquivalence),
	GB (1000 * MB.bitsEquivalence),
	TB (1000 * GB.bitsEquivalence);

	private double bitsEquivalence;

	StorageSizeConverterIEEE(double bitsEquivalence) {
		this.bitsEquivalence = bitsEquivalence;
	}

	public static double convert(double size, StorageSizeConverterIEEE unitFrom, StorageSizeConverterIEEE unitTo) {
		return size * unitFrom.bitsEquivalence / unitTo.bitsEquivalence;
	}
	
	public static double convert(String value, String unitTo) {
		// The input must be a number and a unit separated by exactly one space; a missing unit
		// throws ArrayIndexOutOfBoundsException, and a name that is not an exact constant throws
		// IllegalArgumentException.
		String[] partes = value.trim().split(" ");
		return convert(Double.parseDouble(partes[0]), StorageSizeConverterIEEE.valueOf(partes[1]), StorageSizeConverterIEEE.valueOf(unitTo));
	}

}
