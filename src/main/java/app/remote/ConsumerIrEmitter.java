/*
 * Reports the device as having a real IR emitter and checks that emitter by sending a short test
 * burst through the platform ConsumerIrManager.
 */
package app.remote;

import android.content.Context;
import android.hardware.ConsumerIrManager;

public class ConsumerIrEmitter implements Emitter {
    @Override
    public DeviceStatus getMode() {
        return DeviceStatus.Actual;
    }

    @Override
    public boolean canTransmit(IrDetector.Params params) {
        // Transmission counts as possible only if the burst goes out. No emitter, or any
        // exception, gives false.
        return sendTestPattern(params);
    }

    private boolean sendTestPattern(IrDetector.Params params) {
        try {
            ConsumerIrManager manager = (ConsumerIrManager) params.context.getSystemService(Context.CONSUMER_IR_SERVICE);
            if (manager.hasIrEmitter()) {
                // Test burst: a 38 kHz carrier with two on/off pairs of 100 microseconds each.
                IrSignal signal = new IrSignal(38000, new int[]{100, 100, 100, 100});
                manager.transmit(signal.frequency, signal.pattern);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
