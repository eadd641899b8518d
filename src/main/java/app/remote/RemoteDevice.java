package app.remote;

import android.content.Context;

/**
 * The phone's IR hardware. getStatus finds its kind through the emitters; the transmitter for that
 * kind is opened by connect (or on the first transmit) and released by disconnect.
 */
public class RemoteDevice {
    private final Context context;
    private DeviceStatus status;
    private IrTransmitter transmitter;

    public RemoteDevice(Context context) {
        this.context = context;
    }

    public DeviceStatus getStatus() {
        if (status == null) status = IrDetector.detect(context);
        return status;
    }

    public void setStatus(DeviceStatus status) {
        if (this.status != status) transmitter = null;
        this.status = status;
    }

    public void connect() {
        if (transmitter != null) return;
        switch (getStatus()) {
            case Actual:
                transmitter = new ConsumerIrTransmitter(context);
                break;
            case Obsolete:
                transmitter = new IrdaTransmitter(context);
                break;
            default:
                break;
        }
    }

    public void disconnect() {
        transmitter = null;
    }

    /** Sends nothing when the phone has no IR hardware. */
    public void transmit(IrSignal signal) {
        connect();
        if (transmitter != null) transmitter.transmit(signal);
    }
}
