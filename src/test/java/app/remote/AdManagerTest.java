/*
 * Checks AdManager's preload order: with both ad unit requests failing, one init asks the primary
 * unit and then the fallback once, and a later init starts over from the primary.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.StandInAdRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {
    @Test
    public void noFillRetriesOnceOnTheFallbackUnitThenStartsAgainFromThePrimary() {
        // Clears the singleton so this test gets a fresh, idle manager, and empties the request
        // log it checks.
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        StandInAdRequests.clear();
        AdManager manager = AdManager.getInstance();

        manager.init(RuntimeEnvironment.getApplication(), "primary", "fallback");
        // Runs the queued main-looper work so the loads and their failure callbacks happen before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("primary", "fallback"), StandInAdRequests.adUnitIds());

        // Both failed, so the manager is idle again and the next preload begins with the primary.
        manager.init(RuntimeEnvironment.getApplication(), "primary", "fallback");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("primary", "fallback", "primary", "fallback"), StandInAdRequests.adUnitIds());
    }
}
