/*
 * Checks that InternetCheckTask reads its probe host and port from the system properties
 * remotecontrol.probe.host and remotecontrol.probe.port, and that it reports TRUE only while
 * something accepts connections there.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InternetCheckTaskTest {
    @After
    public void forgetProbe() {
        // Cleared after each test so that a later test does not probe this test's address.
        System.clearProperty("remotecontrol.probe.host");
        System.clearProperty("remotecontrol.probe.port");
    }

    private static Boolean check() throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The constructor alone starts the check; the callback stores its answer.
        new InternetCheckTask(result::set);
        // Polls up to 500 times, 10 ms apart, which is about five seconds. It idles the main
        // looper on each pass so a callback posted there can run, and it returns null if no answer
        // arrives in time.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void probeAddressFromTheSettingAnswersOnlyWhileSomethingListens() throws Exception {
        System.setProperty("remotecontrol.probe.host", "127.0.0.1");
        int port;
        // Port 0 lets the system pick a free port. Closing the socket at the end of the block
        // leaves nothing listening there, so the second check must answer FALSE.
        try (ServerSocket server = new ServerSocket(0)) {
            port = server.getLocalPort();
            System.setProperty("remotecontrol.probe.port", Integer.toString(port));
            assertEquals(Boolean.TRUE, check());
        }
        assertEquals(Boolean.FALSE, check());
    }
}
