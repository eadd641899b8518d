/*
 * Closes a single dialog when its cancel button is clicked.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of a dialog: closes only that dialog.
 */
class CancelDialogListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    CancelDialogListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses only the dialog; the activity behind it stays open.
        dialog.dismiss();
    }
}
