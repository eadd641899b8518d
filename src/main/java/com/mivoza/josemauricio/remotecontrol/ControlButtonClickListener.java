package com.mivoza.josemauricio.remotecontrol;

import android.view.View;

/**
 * A tap on a custom control's button sends the command its function holds; a button with no
 * code yet only says how to teach it one.
 */
class ControlButtonClickListener implements View.OnClickListener {
    private final PlugRemoteControl_Custom activity;

    ControlButtonClickListener(PlugRemoteControl_Custom activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (CustomControl control : PlugRemoteControl_Custom.customControls) {
            if (control.getButton() == v) {
                // Once the button is on the screen, its function's name holds the command.
                String command = control.getEntry().getLabel();
                if (command == null) {
                    AppUtils.showToast(activity, activity.getString(R.string.custom_no_code));
                } else {
                    activity.vibrate(50);
                    activity.sendCommand(command);
                }
                return;
            }
        }
    }
}
