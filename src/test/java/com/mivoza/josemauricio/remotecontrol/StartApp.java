/*
 * Not part of the test suite, though it runs through JUnit. It starts the app on the host and
 * prints each screen it reaches. The IR emitter and the probe host are set up first, and a
 * returning user is marked in preferences if asked for. Splash is then launched, and the welcome
 * dialog is accepted when it shows. Up to three rounds then advance the main looper's clock by 10
 * s, follow whichever activity was started, and print its visible texts and showing dialogs.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.remote.DrawableIds;
import app.remote.ResourceIds;
import hardware.IrHost;

/**
 * Host-side start of the app (README "Start"): not a test of the suite (its name does not end in
 * Test). Robolectric creates the manifest's application; this registers the IR stand-in, launches
 * Splash, accepts the welcome dialog when it shows, runs the clock and prints each screen that
 * comes up with the texts it shows. -Dstart.state=first|returning picks the user's state; the
 * probe that InternetCheckTask runs is pointed at this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        IrHost.register();
        // Set before any activity is built, so the value is in place when the app reads it during
        // startup.
        System.setProperty("remotecontrol.probe.host", "127.0.0.1");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Any value other than "first", including a misspelling, is treated as a returning user.
        String state = System.getProperty("start.state", "first");
        if (!state.equals("first")) {
            // commit writes the flag synchronously before Splash is built, so Splash reads it on
            // its first check; mode 0 is the private mode.
            app.getSharedPreferences(app.getString(ResourceIds.prefsName), 0).edit()
                    .putBoolean("primeiro_acesso611", false).commit();
        }
        System.out.println("user state: " + state);

        Activity activity = Robolectric.buildActivity(Splash.class).setup().get();
        print(activity);
        Dialog welcome = ShadowDialog.getLatestDialog();
        // The latest dialog may be null, already dismissed, or a dialog without an accept button,
        // so all three checks are needed before clicking.
        if (welcome != null && welcome.isShowing() && welcome.findViewById(DrawableIds.acceptButton) != null) {
            System.out.println("-> accept the welcome dialog");
            welcome.findViewById(DrawableIds.acceptButton).performClick();
        }
        // This follows at most three screen changes. Each round advances the clock by 10 s so that
        // delayed work posted by the current screen can run.
        for (int step = 0; step < 3; step++) {
            System.out.println("-> run the clock 10 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // followed only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // With nothing started, the run ends unless the screen is still Splash, which may be
            // waiting for the next round.
            if (next == null || next.getComponent() == null) {
                if (!(activity instanceof Splash)) break;
                System.out.println("   still up: " + activity.getClass().getSimpleName()
                        + (activity.isFinishing() ? " (finishing)" : ""));
                continue;
            }
            // The new activity is built with the intent that started it, so its extras reach it.
            // The previous activity is left as it is.
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
            // Idling runs the work the new screen posted during setup, so its texts are filled in
            // before printing.
            shadowOf(Looper.getMainLooper()).idle();
            print(activity);
        }
    }

    /**
     * Loads the activity class by name; a name that cannot be loaded ends the run with an
     * IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen up: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        texts(activity.getWindow().getDecorView(), "  ");
        // getShownDialogs also returns dialogs from earlier screens, so only those still showing
        // and with a window are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("  dialog:");
                texts(dialog.getWindow().getDecorView(), "    ");
            }
        }
    }

    /**
     * A view that is not visible skips its whole subtree, and TextViews with empty text print
     * nothing. Buttons also print, since they are TextViews, and every depth shares one indent.
     */
    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), indent);
        }
    }
}
