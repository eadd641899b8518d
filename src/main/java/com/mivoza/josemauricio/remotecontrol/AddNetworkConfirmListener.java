package com.mivoza.josemauricio.remotecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Confirm button of the manual network dialog: sends the typed network name and password on to
 * the plug.
 */
class AddNetworkConfirmListener implements View.OnClickListener {
    private final PlugRemoteControl_Config activity;
    private final Dialog dialog;
    private final EditText password;
    private final String mac;

    AddNetworkConfirmListener(PlugRemoteControl_Config activity, Dialog dialog, EditText password, String mac) {
        this.activity = activity;
        this.dialog = dialog;
        this.password = password;
        this.mac = mac;
    }

    @Override
    public void onClick(View v) {
        String ssid = ((EditText) dialog.findViewById(R.id.editText1)).getText().toString();
        dialog.dismiss();
        activity.showAddNetworkOrSave(ssid, password.getText().toString(), mac);
    }
}
