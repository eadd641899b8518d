package com.mivoza.josemauricio.remotecontrol;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * The functions list: functions that the chosen kind of device knows are shown plainly, the
 * others faded (still selectable).
 */
class UpdateListAdapter extends ArrayAdapter<String> {
    private final PlugRemoteControl_Custom custom;

    UpdateListAdapter(PlugRemoteControl_Custom custom, Activity activity, int resource) {
        super(activity, resource);
        this.custom = custom;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        int kind = custom.selectedItem != null ? custom.selectedItem.getCode() : -1;
        row.setAlpha(custom.isKnownCommand(kind, getItem(position)) ? 1f : 0.5f);
        return row;
    }
}
