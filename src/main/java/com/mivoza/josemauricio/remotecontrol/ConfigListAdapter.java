/*
 * Adapter that builds one list row per plug, showing its type name above its address and online
 * state.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of configured plugs: the type of device each controls, its address and whether it is
 * online.
 */
class ConfigListAdapter extends ArrayAdapter<Device> {
    private final Activity activity;
    private final int resource;

    ConfigListAdapter(Activity activity, int resource, List<Device> devices) {
        super(activity, resource, devices);
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one. Inflating with attachToRoot false leaves
        // attaching the row to the parent list.
        View row = convertView != null ? convertView : LayoutInflater.from(activity).inflate(resource, parent, false);
        // The detail line reads as the address, then " · ", then the online or offline string,
        // chosen by isOnline at the moment the row is drawn.
        Device device = getItem(position);
        ((TextView) row.findViewById(R.id.item_name)).setText(Device.describeType(activity, device.getType()));
        ((TextView) row.findViewById(R.id.item_detail)).setText(device.getAddress() + " · "
                + activity.getString(device.isOnline() ? R.string.custom_online : R.string.custom_offline));
        return row;
    }
}
