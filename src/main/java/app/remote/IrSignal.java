package app.remote;

/**
 * One encoded IR transmission: the carrier frequency in Hz and either an on/off pattern (for the
 * ConsumerIrManager) or a payload of call arguments (for the obsolete "irda" service).
 */
public class IrSignal {
    public final int frequency;
    public final int[] pattern;
    public final Object[] payload;

    public IrSignal(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
        this.payload = null;
    }

    public IrSignal(int frequency, Object[] payload) {
        this.frequency = frequency;
        this.pattern = null;
        this.payload = payload;
    }
}
