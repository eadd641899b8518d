package com.mivoza.josemauricio.remotecontrol;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Chooses the plug the custom control is for: an online plug becomes the screen's device
 * (type code and address) and the plug connection; an offline one is refused with a message.
 */
class ConfigItemClickListener implements AdapterView.OnItemClickListener {
    private final PlugRemoteControl_Custom activity;
    private final ArrayList<Device> list;
    private final TextView title;
    private final Button option;

    ConfigItemClickListener(PlugRemoteControl_Custom activity, ArrayList<Device> list, TextView title, Button option) {
        this.activity = activity;
        this.list = list;
        this.title = title;
        this.option = option;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Device device = list.get(position);
        if (!device.isOnline()) {
            AppUtils.showToast(activity, activity.getString(R.string.custom_plug_offline));
            return;
        }
        activity.deviceInfo = new DeviceInfo(device.getType(), device.getAddress());
        DeviceConnector.getInstance().connect(activity, device.getAddress(), device.getName());
        title.setText(Device.describeType(activity, device.getType()) + " " + device.getAddress());
        option.setTextColor(Color.GREEN);
    }
}
