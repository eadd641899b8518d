/*
 * Closes Autenticacao with RESULT_OK once a sign-out task completes, after dismissing its progress
 * indicator.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * End of the sign-out: Autenticacao closes with RESULT_OK.
 */
class SignOutCompleteListener implements OnCompleteListener<Void> {
    private final Autenticacao activity;

    SignOutCompleteListener(Autenticacao activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The task's outcome is not read, so a failed sign-out also ends with RESULT_OK.
        activity.dismissProgress();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
