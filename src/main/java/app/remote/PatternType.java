/*
 * Two units for IR pattern data: carrier cycle counts, or durations in microseconds.
 */
package app.remote;

public enum PatternType {
    Cycles,
    Intervals
}
