/*
 * Dismisses the learn dialog when its close button is clicked.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.app.Dialog;
import android.view.View;

/** Closes the learn dialog. */
class ConfigCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    /**
     * The activity argument is not kept; only the dialog is stored.
     */
    ConfigCloseListener(PlugRemoteControl_Custom activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
