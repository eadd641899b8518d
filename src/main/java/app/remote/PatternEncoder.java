/*
 * Turns an IrPattern into an IrSignal in the form the device's IR path takes. The constructor
 * fixes one PatternAdapterType through detect, encode applies it, and encodeWith lets a caller
 * pick any type. The signal carries cycle counts, microsecond intervals, an even-length cycle
 * array, or a one-element string payload.
 */
package app.remote;

public class PatternEncoder {
    private final PatternAdapterType adapterType;

    private static int[] padToEven(int[] pattern) {
        // Even-length input is returned as it is; otherwise a copy gains a trailing 10, so {5,6,7}
        // becomes {5,6,7,10}.
        if (pattern.length % 2 == 0) return pattern;

        int[] newPattern = new int[pattern.length + 1];
        System.arraycopy(pattern, 0, newPattern, 0, pattern.length);
        newPattern[pattern.length] = 10;
        return newPattern;
    }

    private static Object[] toPayload(int frequency, int[] cycles) {
        StringBuilder builder = new StringBuilder();
        builder.append(frequency);
        for (int cycle : cycles) {
            builder.append(',').append(cycle);
        }
        // The string is wrapped in a one-element array; 38000 with cycles {3,4} gives
        // {"38000,3,4"}.
        return new Object[] {
                builder.toString()
        };
    }

    public PatternEncoder() {
        adapterType = PatternAdapterType.detect();
    }

    public IrSignal encode(IrPattern irPattern) {
        return encodeWith(adapterType, irPattern);
    }

    public static IrSignal encodeWith(PatternAdapterType adapterType, IrPattern irPattern) {
        switch (adapterType) {
            case ToCycles:
                return new IrSignal(irPattern.getFrequency(), irPattern.getData(PatternType.Cycles));
            case ToIntervals:
                return new IrSignal(irPattern.getFrequency(), irPattern.getData(PatternType.Intervals));
            case ToObsoleteSamsungString:
                // Comma-separated "frequency,cycle,cycle,..." string payload
                return new IrSignal(irPattern.getFrequency(), toPayload(irPattern.getFrequency(), irPattern.getData(PatternType.Cycles)));
            case ToCyclesHtcPattern:
                // Pads an odd-length cycle pattern to an even length
                return new IrSignal(irPattern.getFrequency(), padToEven(irPattern.getData(PatternType.Cycles)));
        }

        // Each of the four current constants returns above this line. A null type fails at the
        // switch instead.
        throw new IllegalArgumentException("PatternAdapterType " + adapterType + " not supported");
    }
}
