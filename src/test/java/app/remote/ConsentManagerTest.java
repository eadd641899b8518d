/*
 * Checks when ConsentManager calls its IrLifecycle listener: start is heard as soon as start() is
 * called, stop only after the main looper runs, and release() before that keeps stop from
 * arriving.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentManagerTest {
    /**
     * Builds a listener that appends each callback's name to the list, so the test can compare the
     * order heard.
     */
    private static IrLifecycle recordInto(List<String> events) {
        return new IrLifecycle() {
            @Override
            public void start() {
                events.add("start");
            }

            @Override
            public void stop() {
                events.add("stop");
            }
        };
    }

    @Test
    public void listenerHearsStartThenStopWhenConsentEndsButNothingAfterRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<String> events = new ArrayList<>();
        ConsentManager consent = new ConsentManager(activity);
        consent.setListener(recordInto(events));

        consent.start();
        assertEquals(List.of("start"), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "stop"), events);

        events.clear();
        consent.setListener(recordInto(events));
        // The second run releases the manager before the looper is idled, so the pending stop must
        // not reach the new listener.
        consent.start();
        consent.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start"), events);
    }
}
