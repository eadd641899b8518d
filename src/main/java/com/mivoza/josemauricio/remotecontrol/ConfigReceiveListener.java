/*
 * Sends the button's learned code so the user can check it.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.view.View;

/** Test: sends the code the button has just learned. */
class ConfigReceiveListener implements View.OnClickListener {
    private final PlugRemoteControl_Custom activity;
    private final CustomControl control;

    ConfigReceiveListener(PlugRemoteControl_Custom activity, CustomControl control) {
        this.activity = activity;
        this.control = control;
    }

    @Override
    public void onClick(View v) {
        // Sends whatever raw code the entry holds. The test button is shown only after a learn
        // that returned a code.
        activity.sendCommand(control.getEntry().getRaw());
    }
}
