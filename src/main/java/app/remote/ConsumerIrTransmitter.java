/*
 * Sends an IrSignal's frequency and pattern through the platform ConsumerIrManager, which is
 * fetched once from the context held by the IrTransmitter superclass.
 */
package app.remote;

import android.content.Context;
import android.hardware.ConsumerIrManager;

public class ConsumerIrTransmitter extends IrTransmitter {
    private final ConsumerIrManager irManager;

    public ConsumerIrTransmitter(Context context) {
        super(context);
        irManager = loadIrManager();
    }

    private ConsumerIrManager loadIrManager() {
        // Relies on context having been set by super(context) first.
        return (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    @Override
    public void transmit(IrSignal signal) {
        irManager.transmit(signal.frequency, signal.pattern);
    }
}
