package com.mivoza.josemauricio.remotecontrol;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * A long press on a saved plug asks whether to remove it from the device list. The phone's own
 * emitter (type 255) stays.
 */
class ControlLongClickListener implements AdapterView.OnItemLongClickListener {
    private final PlugRemoteControl_Config activity;
    private final List<Device> devices;
    private final ConfigListAdapter adapter;

    ControlLongClickListener(PlugRemoteControl_Config activity, List<Device> devices, ConfigListAdapter adapter) {
        this.activity = activity;
        this.devices = devices;
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Device device = devices.get(position);
        if (device.getType() == 0xff) return false;
        DeviceDialog ask = new DeviceDialog(activity, null, null);
        // 2 is the confirm button.
        ask.setListener((choice, value) -> {
            if (choice == 2 && devices.remove(device)) adapter.notifyDataSetChanged();
        });
        ask.showMessage(activity.getString(R.string.prc_text160), activity.getString(R.string.prc_remove_device), null, null, 3);
        return true;
    }
}
