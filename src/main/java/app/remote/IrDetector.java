package app.remote;

import android.content.Context;

/**
 * Finds which kind of IR hardware the phone has by asking each emitter in turn.
 */
public final class IrDetector {
    /** What an emitter needs to probe the hardware. */
    public static class Params {
        public final Context context;

        public Params(Context context) {
            this.context = context;
        }
    }

    private static final Emitter[] EMITTERS = {new ConsumerIrEmitter()};

    private IrDetector() {
    }

    /** The mode of the first emitter that can transmit, or Undefined when none can. */
    public static DeviceStatus detect(Context context) {
        Params params = new Params(context);
        for (Emitter emitter : EMITTERS) {
            if (emitter.canTransmit(params)) return emitter.getMode();
        }
        return DeviceStatus.Undefined;
    }
}
