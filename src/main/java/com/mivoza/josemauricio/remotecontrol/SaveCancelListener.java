/*
 * Holds only the dialog it was given and dismisses it on a tap; unlike SaveConfirmListener, it
 * writes nothing to preferences.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.app.Dialog;
import android.view.View;

/** Closes the save dialog without saving. */
class SaveCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    SaveCancelListener(PlugRemoteControl_Custom activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
