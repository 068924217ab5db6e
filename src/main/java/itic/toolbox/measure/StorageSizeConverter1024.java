/*
 * Converts storage sizes between binary units by expressing each unit in bits: names ending in b
 * count bits, names ending in B count bytes of 8 bits, and each step up multiplies by 1024; 1 GiB
 * to MiB is 8·1024³ / (8·1024²) = 1024.
 */
package itic.toolbox.measure;

public enum StorageSizeConverter1024 {
	/**
	 * Each constant may reference only constants declared above it.
	 */
	b(1),
	Kib(1024 * b.bitsEquivalence),
	Mib(1024 * Kib.bitsEquivalence),
	Gib(1024 * Mib.bitsEquivalence),
	Tib(1024 * Gib.bitsEquivalence),
	B (8 * b.bitsEquivalence),
	KiB(1024 * B.bitsEquivalence),
	MiB (1024 * KiB.bitsEquivalence),
	GiB (1024 * MiB.bitsEquivalence),
	TiB (1024 * GiB.bitsEquivalence);

	private double bitsEquivalence;

	StorageSizeConverter1024(double bitsEquivalence) {
		this.bitsEquivalence = bitsEquivalence;
	}

	public static double convert(double size, StorageSizeConverter1024 unitFrom, StorageSizeConverter1024 unitTo) {
		return size * unitFrom.bitsEquivalence / unitTo.bitsEquivalence;
	}

}
