/*
 * Stand-in for the phone's infrared emitter (the system "consumer_ir" service behind
 * android.hardware.ConsumerIrManager), which the host here does not have. It reports one emitter
 * with a 30-60 kHz carrier range and records every transmission (carrier frequency and on/off
 * pattern) so that a run or a test can read what the app sent. The host registers it as the
 * "consumer_ir" binder service before the app runs (tests: hardware.IrHost.register()).
 */
package hardware;

import android.hardware.IConsumerIrService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConsumerIrStandIn extends IConsumerIrService.Stub {

    /** One transmission as the app handed it to the hardware. */
    public static final class Transmission {
        public final int frequency;
        public final int[] pattern;

        Transmission(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    private final List<Transmission> transmissions = Collections.synchronizedList(new ArrayList<>());

    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        transmissions.add(new Transmission(carrierFrequency, pattern.clone()));
    }

    @Override
    public int[] getCarrierFrequencies() {
        return new int[]{30000, 60000};
    }

    /** Every transmission so far, oldest first. */
    public List<Transmission> getTransmissions() {
        synchronized (transmissions) {
            return new ArrayList<>(transmissions);
        }
    }

    /** The latest transmission, or null when nothing was sent. */
    public Transmission last() {
        synchronized (transmissions) {
            return transmissions.isEmpty() ? null : transmissions.get(transmissions.size() - 1);
        }
    }

    public void clear() {
        transmissions.clear();
    }
}
