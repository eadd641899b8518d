package app.remote;

/**
 * Kind of IR hardware found: Actual is the ConsumerIrManager, Obsolete the old "irda" service,
 * Undefined none.
 */
public enum DeviceStatus {
    Undefined,
    Actual,
    Obsolete
}
