/*
 * Pins the storage-size and time converters to worked values in both typed-constant and string
 * forms.
 */
package itic.toolbox.measure;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConvertersTest {

    @Test
    public void convertsStorageSizes() {
        // 1 MiB is 1024 KiB, and at 8 bits per byte that is 8192 Kib.
        assertEquals(8192, StorageSizeConverter1024.convert(1, StorageSizeConverter1024.MiB, StorageSizeConverter1024.Kib), 0);
        assertEquals(2048, StorageSizeConverter1024.convert(2, StorageSizeConverter1024.GiB, StorageSizeConverter1024.MiB), 0);
        assertEquals(16, StorageSizeConverterIEEE.convert(2, StorageSizeConverterIEEE.KB, StorageSizeConverterIEEE.Kb), 0);
        // IEEE units are decimal, so 1.5 GB is 1500 MB.
        assertEquals(1500, StorageSizeConverterIEEE.convert("1.5 GB", "MB"), 1e-9);
        // The spaces are trimmed. 1 MB is 8 Mb, which is 0.008 Gb.
        assertEquals(0.008, StorageSizeConverterIEEE.convert(" 1 MB ", "Gb"), 1e-12);
    }

    @Test
    public void convertsTimes() {
        assertEquals(1.5, TimeConverter.convert("90 min", "hour"), 1e-12);
        assertEquals(1.5, TimeConverter.convert(1500, TimeConverter.ms, TimeConverter.s), 1e-12);
        assertEquals(2, TimeConverter.convert(48, TimeConverter.hour, TimeConverter.day), 1e-12);
        // 90061 s is 25 h 1 min 1 s; the hours do not wrap at 24.
        assertEquals("25:01:01", TimeConverter.toHHMMSS(90061));
        assertEquals("0:00:59", TimeConverter.toHHMMSS(59));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownUnitIsRefused() {
        StorageSizeConverterIEEE.convert("1 XB", "MB");
    }
}
