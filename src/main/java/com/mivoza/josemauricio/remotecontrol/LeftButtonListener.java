package com.mivoza.josemauricio.remotecontrol;

import android.view.View;

/**
 * Left button of the saved-device list: leaves the screen.
 */
class LeftButtonListener implements View.OnClickListener {
    private final PlugRemoteControl_Config activity;

    LeftButtonListener(PlugRemoteControl_Config activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
