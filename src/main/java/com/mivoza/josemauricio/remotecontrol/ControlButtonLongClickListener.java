package com.mivoza.josemauricio.remotecontrol;

import android.view.View;

/** A long press on a custom control's button opens the dialog that teaches it a code. */
class ControlButtonLongClickListener implements View.OnLongClickListener {
    private final PlugRemoteControl_Custom activity;

    ControlButtonLongClickListener(PlugRemoteControl_Custom activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        for (CustomControl control : PlugRemoteControl_Custom.customControls) {
            if (control.getButton() == v) {
                activity.showConfigDialog(activity, control);
                return true;
            }
        }
        return false;
    }
}
