/*
 * Builds one row per scanned Wi-Fi network from the given layout, filling in the network name and
 * a formatted signal line whose wording depends on whether the network is secured.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the network list: the network's name, and its signal with a mark for a secured one.
 */
class WifiNetworkAdapter extends ArrayAdapter<WifiNetworkItem> {
    private final int layout;

    WifiNetworkAdapter(Context context, int layout, List<WifiNetworkItem> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; otherwise the layout is inflated against the parent
        // without attaching, and either way both text views are refilled below.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        WifiNetworkItem item = getItem(position);
        ((TextView) row.findViewById(R.id.network_ssid)).setText(item.getSsid());
        ((TextView) row.findViewById(R.id.network_signal)).setText(getContext().getString(
                item.isSecured() ? R.string.prc_signal_secured : R.string.prc_signal_open, item.getSignal()));
        return row;
    }
}
