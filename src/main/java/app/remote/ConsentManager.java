package app.remote;

import android.app.Activity;

/**
 * Runs the consent request of a screen through ConsentGate. Its IrLifecycle listener hears start()
 * when the request begins and stop() when consent handling has ended; after release() a late answer
 * reaches nobody.
 */
public class ConsentManager {
    private final Activity activity;
    private IrLifecycle listener;
    private boolean released;

    public ConsentManager(Activity activity) {
        this.activity = activity;
    }

    public void setListener(IrLifecycle listener) {
        this.listener = listener;
    }

    public void start() {
        released = false;
        if (listener != null) listener.start();
        ConsentGate.requestConsent(activity, this::onConsentDone);
    }

    private void onConsentDone() {
        if (!released && listener != null) listener.stop();
    }

    public void release() {
        released = true;
        listener = null;
    }
}
