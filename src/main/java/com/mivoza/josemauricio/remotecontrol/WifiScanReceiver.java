package com.mivoza.josemauricio.remotecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Wi-Fi network-state receiver of PlugRemoteControl_Config: once the phone is on a network other than
 * the plug's own, the link to the plug is dropped, so the next setup connects again.
 */
class WifiScanReceiver extends BroadcastReceiver {
    private final PlugRemoteControl_Config activity;

    WifiScanReceiver(PlugRemoteControl_Config activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isConnectedToDevice()) DeviceConnector.getInstance().disconnect();
    }
}
