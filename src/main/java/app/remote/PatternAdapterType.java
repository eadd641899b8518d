/*
 * Ways to convert an IrPattern for transmission; detect chooses one from manufacturer checks.
 */
package app.remote;

public enum PatternAdapterType {
    ToCycles,
    ToIntervals,
    ToObsoleteSamsungString,
    ToCyclesHtcPattern;

    public static PatternAdapterType detect() {
        // Every branch except HTC yields ToIntervals, and detect never returns ToCycles or
        // ToObsoleteSamsungString.
        if (ManufacturerCheck.isSamsung()) {
            return fallbackType();
        } else if (ManufacturerCheck.isLg()) {
            return ToIntervals;
        } else if (ManufacturerCheck.isHtc()) {
            return ToCyclesHtcPattern;
        } else {
            return ToIntervals;
        }
    }

    private static PatternAdapterType fallbackType() {
        return ToIntervals;
    }
}
