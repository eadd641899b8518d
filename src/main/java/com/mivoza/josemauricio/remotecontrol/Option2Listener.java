/*
 * Records choice 2 in ConfiguraPRC's selected field, then opens the custom-control screen.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.content.Intent;
import android.view.View;

/**
 * Second option of ConfiguraPRC: opens the custom controls.
 */
class Option2Listener implements View.OnClickListener {
    private final ConfiguraPRC activity;

    Option2Listener(ConfiguraPRC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selected = 2;
        // This is a plain start with no request code, so unlike option 1 no result comes back to
        // ConfiguraPRC.
        activity.startActivity(new Intent(activity, PlugRemoteControl_Custom.class));
    }
}
