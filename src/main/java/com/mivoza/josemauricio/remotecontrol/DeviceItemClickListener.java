package com.mivoza.josemauricio.remotecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

/**
 * Picking a network enables the right button; that button sends the network to the plug, asking
 * first for the password of a secured one.
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    private final PlugRemoteControl_Config activity;
    private final Button rightButton;
    private final WifiNetworkAdapter adapter;
    private final String mac;
    private final Dialog dialog;

    DeviceItemClickListener(PlugRemoteControl_Config activity, Button rightButton, WifiNetworkAdapter adapter, String mac, Dialog dialog) {
        this.activity = activity;
        this.rightButton = rightButton;
        this.adapter = adapter;
        this.mac = mac;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final WifiNetworkItem item = adapter.getItem(position);
        rightButton.setClickable(true);
        rightButton.setEnabled(true);
        rightButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (!item.isSecured()) {
                activity.showAddNetworkOrSave(item.getSsid(), "", mac);
                return;
            }
            DeviceDialog ask = new DeviceDialog(activity, null, activity.getString(R.string.prc_network_password));
            // 2 is the confirm button, which hands over the typed text.
            ask.setListener((choice, value) -> {
                if (choice == 2) activity.showAddNetworkOrSave(item.getSsid(), value, mac);
            });
            ask.showMessage(item.getSsid(), activity.getString(R.string.prc_enter_password), null, null, 8);
        });
    }
}
