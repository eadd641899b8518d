package com.mivoza.josemauricio.remotecontrol;

import android.content.Intent;
import android.view.View;

/**
 * "Add" of the saved-device list: asks for the new plug's mac address, adds the plug to the
 * device list and opens its network setup, whose result goes on to the screen that opened the
 * list.
 */
class AddControlClickListener implements View.OnClickListener {
    private final PlugRemoteControl_Config activity;

    AddControlClickListener(PlugRemoteControl_Config activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceDialog ask = new DeviceDialog(activity, null, activity.getString(R.string.prc_mac_hint));
        // 2 is the confirm button, which hands over the typed text.
        ask.setListener((choice, value) -> {
            if (choice != 2 || value.trim().isEmpty()) return;
            Device plug = new Device();
            plug.setAddress(value.trim());
            RemoteManager.getInstance().getDevices(activity).add(plug);
            activity.startActivity(new Intent(activity, PlugRemoteControl_Config.class).putExtra("mac", plug.getAddress()).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        });
        ask.showMessage(activity.getString(R.string.prc_text145), activity.getString(R.string.prc_add_device), null, null, 8);
    }
}
