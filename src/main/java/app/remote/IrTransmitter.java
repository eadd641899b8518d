package app.remote;

import android.content.Context;

/**
 * Sends an encoded signal through one kind of IR hardware.
 */
public abstract class IrTransmitter {
    protected final Context context;

    protected IrTransmitter(Context context) {
        this.context = context;
    }

    public abstract void transmit(IrSignal signal);
}
