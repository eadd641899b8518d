package com.mivoza.josemauricio.remotecontrol;

import android.content.Intent;
import android.provider.Settings;

/**
 * Answer of the location dialog: when location is off, confirm opens the location settings.
 */
class LocationConfirmListener implements DeviceDialog.DialogActionListener {
    private final PlugRemoteControl_Config activity;
    private final boolean locationEnabled;

    LocationConfirmListener(PlugRemoteControl_Config activity, boolean locationEnabled) {
        this.activity = activity;
        this.locationEnabled = locationEnabled;
    }

    @Override
    public void onChoice(int id, String value) {
        // 2 is the confirm button.
        if (id == 2 && !locationEnabled) {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
}
