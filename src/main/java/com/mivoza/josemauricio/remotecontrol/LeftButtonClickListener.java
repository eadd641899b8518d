package com.mivoza.josemauricio.remotecontrol;

import android.view.View;

/** Adds a button to the custom control: opens the functions list to pick it from. */
class LeftButtonClickListener implements View.OnClickListener {
    private final PlugRemoteControl_Custom activity;

    LeftButtonClickListener(PlugRemoteControl_Custom activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showUpdateDialog(activity, null);
    }
}
