package com.mivoza.josemauricio.remotecontrol;

import android.content.Intent;
import android.view.View;

/**
 * First option of ConfiguraPRC: opens the plug configuration. Its result comes back to
 * ConfiguraPRC's onActivityResult ("prc1" is 1 once a network reached the plug).
 */
class Option1Listener implements View.OnClickListener {
    private final ConfiguraPRC activity;

    Option1Listener(ConfiguraPRC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selected = 1;
        activity.startActivityForResult(new Intent(activity, PlugRemoteControl_Config.class), 1);
    }
}
