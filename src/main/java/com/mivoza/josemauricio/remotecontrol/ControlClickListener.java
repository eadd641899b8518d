package com.mivoza.josemauricio.remotecontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

/**
 * Tapping a saved plug opens its network setup, whose result goes on to the screen that opened
 * the list. The phone's own emitter (type 255) is no plug and opens nothing.
 */
class ControlClickListener implements AdapterView.OnItemClickListener {
    private final PlugRemoteControl_Config activity;
    private final List<Device> devices;
    private final Button rightButton;
    private final TextView title;

    ControlClickListener(PlugRemoteControl_Config activity, List<Device> devices, Button rightButton, TextView title) {
        this.activity = activity;
        this.devices = devices;
        this.rightButton = rightButton;
        this.title = title;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Device device = devices.get(position);
        if (device.getType() == 0xff) return;
        activity.startActivity(new Intent(activity, PlugRemoteControl_Config.class).putExtra("mac", device.getAddress()).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
    }
}
