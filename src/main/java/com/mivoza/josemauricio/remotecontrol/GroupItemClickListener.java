/*
 * Handles a tap in the group list. The tap only selects: it sets the title and turns the action
 * button into Next, and pressing Next opens that group's product list. The path is
 * "/users/PRC/<name>/", so a group named G reads "/users/PRC/G/". The trailing slash lets
 * ProductItemClickListener append a product key directly.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.AdManager;
import app.remote.DrawableIds;
import app.remote.RemoteDevice2;
import app.remote.ResourceIds;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final GroupListLoader loader;
    final DeviceAdapter adapter;
    final TextView titleView;
    final Button sendButton;

    GroupItemClickListener(GroupListLoader loader, DeviceAdapter adapter, TextView titleView, Button sendButton) {
        this.loader = loader;
        this.adapter = adapter;
        this.titleView = titleView;
        this.sendButton = sendButton;
    }

    /**
     * Shows the banner again for non-premium users, then loads the products with the group code
     * that RemoteDevice2.codeFor gives for the name; any exception is dropped.
     */
    private void showGroupProducts(DeviceAdapter adapter, int index, String path, View v) {
        try {
            if (!loader.owner.premium) {
                AdManager.getInstance().showIn(loader.owner, DrawableIds.adContainer);
            }
            String brand = ((RemoteDevice2) adapter.getItem(index)).getBrand();
            loader.owner.showProducts(path, brand, RemoteDevice2.codeFor(brand));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        String path = "/users/PRC/" + ((RemoteDevice2) adapter.getItem(index)).getBrand() + "/";
        titleView.setText(loader.owner.getString(ResourceIds.groupsTitle) + " " + ((RemoteDevice2) adapter.getItem(index)).getBrand());
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText(loader.owner.getString(ResourceIds.next));

        // Each tap replaces the listener, so Next acts on the last group tapped.
        sendButton.setOnClickListener(v -> showGroupProducts(adapter, index, path, v));
    }
}
