package app.remote;

/**
 * One kind of IR hardware: the status it stands for and whether it can send on this phone.
 */
public interface Emitter {
    DeviceStatus getMode();

    boolean canTransmit(IrDetector.Params params);
}
