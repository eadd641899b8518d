package com.mivoza.josemauricio.remotecontrol;

import android.view.View;

/** Closes the custom-control screen from its device list. */
class ConfigBackListener implements View.OnClickListener {
    private final PlugRemoteControl_Custom activity;

    ConfigBackListener(PlugRemoteControl_Custom activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
