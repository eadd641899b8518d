package com.mivoza.josemauricio.remotecontrol;

import android.content.DialogInterface;

/**
 * Cancelling this step of the plug setup (back key) leaves the screen.
 */
class DeviceListCancelListener implements DialogInterface.OnCancelListener {
    private final PlugRemoteControl_Config activity;

    DeviceListCancelListener(PlugRemoteControl_Config activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
