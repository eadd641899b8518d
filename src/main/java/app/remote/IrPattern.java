package app.remote;

/**
 * Holds a signal pattern.
 */
public class IrPattern {
    private final PatternType patternType;
    private final int frequency;
    private final int[] data;

    public IrPattern(PatternType patternType, int frequency, int... data) {
        this.patternType = patternType;
        this.frequency = frequency;
        // The array is stored by reference. Callers that pass an array share it, and getData with
        // the same type returns it.
        this.data = data;
    }

    public static int[] toIntervals(int frequency, int[] cycles) {
        int[] intervals = new int[cycles.length];
        // Period in microseconds, truncated: 38000 Hz gives 26, not 26.3. A frequency of 0 throws
        // ArithmeticException. Above 1000000 the period becomes 0, and toCycles then divides by
        // zero.
        int cycleDuration = 1000000 / frequency;
        for (int i = 0; i < intervals.length; i++) {
            // Example: 10 cycles at 38000 Hz gives 260 µs.
            intervals[i] = cycles[i] * cycleDuration;
        }
        return intervals;
    }

    public static int[] toCycles(int frequency, int[] intervals) {
        int[] cycles = new int[intervals.length];
        int cycleDuration = 1000000 / frequency;
        for (int i = 0; i < cycles.length; i++) {
            // Truncating division makes the round trip lossy: 260 and 270 µs both give 10 cycles
            // at 38000 Hz.
            cycles[i] = intervals[i] / cycleDuration;
        }
        return cycles;
    }

    /**
     * Return data of desired {@link PatternType}.
     * If desired type does not match internal type, pattern conversion
     * from internal type will be performed.
     *
     * @param type Type of data for output.
     */
    public int[] getData(PatternType type) {
        if (type == patternType) {
            return data;
        } else if (patternType == PatternType.Intervals && type == PatternType.Cycles) {
            return toCycles(frequency, data);
        } else if (patternType == PatternType.Cycles && type == PatternType.Intervals) {
            return toIntervals(frequency, data);
        } else {
            // Also reached when type is null.
            throw new IllegalArgumentException("Unsupported PatternType: " + type);
        }
    }

    /**
     * Pattern frequency in Hz.
     */
    public int getFrequency() {
        return frequency;
    }
}
