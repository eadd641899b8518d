package com.mivoza.josemauricio.remotecontrol;

import android.content.DialogInterface;

/** The functions list was left without a choice: the screen lets go of the closed list. */
class UpdateDialogCancelListener implements DialogInterface.OnCancelListener {
    private final PlugRemoteControl_Custom activity;

    UpdateDialogCancelListener(PlugRemoteControl_Custom activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.updateListView = null;
    }
}
