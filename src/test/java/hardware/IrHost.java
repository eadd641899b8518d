package hardware;

import android.hardware.IConsumerIrService;

import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

/** Test side of the IR stand-in: registers it as the "consumer_ir" service. */
public final class IrHost {
    private IrHost() {
    }

    /**
     * Registers a fresh stand-in and returns it, so a test can read what was transmitted. The
     * app's process-wide IR caches (kept across tests in one sandbox) are dropped, so the app
     * finds this stand-in.
     */
    public static ConsumerIrStandIn register() {
        ConsumerIrStandIn stub = new ConsumerIrStandIn();
        ShadowServiceManager.addBinderService("consumer_ir", IConsumerIrService.class, stub);
        forgetAppIrCaches();
        return stub;
    }

    /** Drops the app's cached IR device, encoder and device list. */
    public static void forgetAppIrCaches() {
        try {
            Class<?> manager = Class.forName("com.mivoza.josemauricio.remotecontrol.RemoteManager");
            for (String field : new String[]{"remoteDevice", "irSender", "devices"}) {
                ReflectionHelpers.setStaticField(manager, field, null);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
