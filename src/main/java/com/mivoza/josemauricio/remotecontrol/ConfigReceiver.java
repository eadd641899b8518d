package com.mivoza.josemauricio.remotecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ConfiguraPRC's receiver, registered for location provider changes: it checks the location
 * permission again and, once held, starts the start work.
 */
class ConfigReceiver extends BroadcastReceiver {
    private final ConfiguraPRC activity;

    ConfigReceiver(ConfiguraPRC activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing()) activity.checkPermissionsAndInit();
    }
}
