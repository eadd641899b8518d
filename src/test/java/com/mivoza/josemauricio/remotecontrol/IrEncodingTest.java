/*
 * Plain JUnit tests of the IR code path, with no Android runtime. AppUtils.parseCommand turns a
 * Pronto hex or decimal code string into an IrPattern counted in carrier cycles. IrPattern
 * converts cycles to microsecond intervals and back, and PatternEncoder shapes one pattern for
 * each PatternAdapterType. The expected numbers at 38000 Hz follow from a period truncated to
 * whole microseconds: 1,000,000 / 38000 is about 26.3, taken as 26.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.remote.IrPattern;
import app.remote.IrSignal;
import app.remote.PatternAdapterType;
import app.remote.PatternEncoder;
import app.remote.PatternType;

import org.junit.Test;

/** Rules the IR send rests on: code formats, the 1177 repeat, pattern conversions, adapter types. */
public class IrEncodingTest {

    @Test
    public void parseCommandReadsProntoHexAndDecimalCodesAsCycles() {
        // Pronto words are hex: 0155 is 341 cycles and 00AA is 170. The carrier word 006D must
        // give 38028 Hz.
        IrPattern pronto = AppUtils.parseCommand("0000 006D 0001 0000 0155 00AA", 0);
        assertEquals(38028, pronto.getFrequency());
        assertArrayEquals(new int[]{341, 170}, pronto.getData(PatternType.Cycles));

        // A leading 0001 selects the decimal form. Its second word is the frequency in Hz, and the
        // durations 20 and 40 follow the words 1 and 0, which sit where Pronto keeps its pair
        // counts.
        IrPattern decimal = AppUtils.parseCommand("0001 38000 1 0 20 40", 0);
        assertEquals(38000, decimal.getFrequency());
        assertArrayEquals(new int[]{20, 40}, decimal.getData(PatternType.Cycles));

        // A non-hex digit in a Pronto word throws NumberFormatException rather than being skipped.
        assertThrows(NumberFormatException.class, () -> AppUtils.parseCommand("0000 00ZZ 0001 0000 0155", 0));
    }

    @Test
    public void parseCommandRepeatsTheDurationsThreeTimesFor1177() {
        // With 1177 as the second argument the durations repeat three times, so {341, 170} becomes
        // six values.
        IrPattern pattern = AppUtils.parseCommand("0000 006D 0001 0000 0155 00AA", 1177);
        assertEquals(38028, pattern.getFrequency());
        assertArrayEquals(new int[]{341, 170, 341, 170, 341, 170}, pattern.getData(PatternType.Cycles));
    }

    @Test
    public void irPatternConvertsBetweenCyclesAndIntervalsWithTruncatedPeriod() {
        // 10 × 26 = 260 and 20 × 26 = 520. Going back, 270 / 26 = 10.38, which truncates to 10.
        assertArrayEquals(new int[]{260, 520}, IrPattern.toIntervals(38000, new int[]{10, 20}));
        assertArrayEquals(new int[]{10, 10}, IrPattern.toCycles(38000, new int[]{260, 270}));

        int[] data = {10, 20};
        IrPattern cycles = new IrPattern(PatternType.Cycles, 38000, data);
        assertArrayEquals(new int[]{10, 20},
                new IrPattern(PatternType.Intervals, 38000, 260, 520).getData(PatternType.Cycles));
        // Asking for the data without a PatternType is rejected.
        assertThrows(IllegalArgumentException.class, () -> cycles.getData(null));
    }

    @Test
    public void eachAdapterTypeEncodesTheCyclePattern() {
        IrPattern pattern = new IrPattern(PatternType.Cycles, 38000, 20, 40, 20);

        // ToIntervals multiplies each value by 26 (20→520, 40→1040). ToCyclesHtcPattern appends a
        // 10, making the three-value pattern even-length.
        assertArrayEquals(new int[]{20, 40, 20}, PatternEncoder.encodeWith(PatternAdapterType.ToCycles, pattern).pattern);
        assertArrayEquals(new int[]{520, 1040, 520},
                PatternEncoder.encodeWith(PatternAdapterType.ToIntervals, pattern).pattern);
        assertArrayEquals(new int[]{20, 40, 20, 10},
                PatternEncoder.encodeWith(PatternAdapterType.ToCyclesHtcPattern, pattern).pattern);

        // The Samsung form joins the frequency and the cycles into one comma-separated string in
        // payload and leaves pattern null.
        IrSignal samsung = PatternEncoder.encodeWith(PatternAdapterType.ToObsoleteSamsungString, pattern);
        assertEquals(38000, samsung.frequency);
        assertNull(samsung.pattern);
        assertArrayEquals(new Object[]{"38000,20,40,20"}, samsung.payload);
    }
}
