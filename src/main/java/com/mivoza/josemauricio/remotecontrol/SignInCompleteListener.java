/*
 * Handles the end of a Firebase sign-in for Autenticacao: the progress indicator is closed first,
 * then a success finishes the screen with RESULT_OK and a failure opens a message dialog whose
 * choice goes to a RetryListener.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * End of the Firebase sign-in: success closes Autenticacao with RESULT_OK; failure offers a retry.
 */
class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    private final Autenticacao activity;

    SignInCompleteListener(Autenticacao activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        activity.dismissProgress();
        if (task.isSuccessful()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            DeviceDialog dialog = new DeviceDialog(activity, null, null);
            dialog.setListener(new RetryListener(activity));
            // The message is prc_text140 under the app name; AutenticacaoTest shows its confirm
            // button starting sign-in again and its close button finishing the screen.
            dialog.showMessage(activity.getString(R.string.app_name), activity.getString(R.string.prc_text140), null, null, 2);
        }
    }
}
