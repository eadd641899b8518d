/*
 * Drives Autenticacao through the op extra it is started with: op 9004 finishes with RESULT_OK
 * once the looper runs, and op 9003 starts a sign-in for result with request code 9002, whose
 * cancellation shows a retry message that can sign in again or close the screen.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.remote.DrawableIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AutenticacaoTest {

    /**
     * Sets the op extra on an explicit intent and runs the whole create-to-resume lifecycle, so
     * each test sees what the screen does on start.
     */
    private static Autenticacao start(int op) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Autenticacao.class).putExtra("op", op);
        return Robolectric.buildActivity(Autenticacao.class, intent).setup().get();
    }

    @Test
    public void signOutReturnsOk() {
        Autenticacao activity = start(9004);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void failedSignInOffersRetryThatSignsInAgainOrLeaves() {
        Autenticacao activity = start(9003);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(9002, signIn.requestCode);

        // A cancelled sign-in result brings up the retry dialog with the prc_text140 message.
        shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.prc_text140),
                ((TextView) retry.findViewById(DrawableIds.messageText)).getText().toString());
        retry.findViewById(DrawableIds.confirmButton).performClick();
        assertEquals(9002, shadow.getNextStartedActivityForResult().requestCode);

        // After a second cancel the screen is still open; only the close button finishes it.
        shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(DrawableIds.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
