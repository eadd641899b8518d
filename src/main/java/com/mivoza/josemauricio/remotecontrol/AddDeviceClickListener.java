package com.mivoza.josemauricio.remotecontrol;

import android.view.View;

/**
 * "+" of the network list: opens the dialog to type a network that the scan did not list.
 */
class AddDeviceClickListener implements View.OnClickListener {
    private final PlugRemoteControl_Config activity;
    private final String mac;

    AddDeviceClickListener(PlugRemoteControl_Config activity, String mac) {
        this.activity = activity;
        this.mac = mac;
    }

    @Override
    public void onClick(View v) {
        activity.showAddNetworkOrSave(null, null, mac);
    }
}
