/*
 * Each tap on the screen's right button goes straight to the activity's showSaveDialog; the
 * listener keeps no state of its own.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.view.View;

/** Saves the custom control: opens the save dialog. */
class RightButtonClickListener implements View.OnClickListener {
    private final PlugRemoteControl_Custom activity;

    RightButtonClickListener(PlugRemoteControl_Custom activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSaveDialog();
    }
}
