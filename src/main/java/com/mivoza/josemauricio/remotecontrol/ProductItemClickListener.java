/*
 * Handles a tap in a product list. The tap only selects: it updates the title and shows Next, and
 * Next opens a ControlPanel for that product. The product path is path plus the item key, so
 * "/users/PRC/G/" and "B" give "/users/PRC/G/B", the node that ControlPanel reads its codes from.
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

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListLoader loader;
    final DeviceAdapter adapter;
    final String path;
    final TextView titleView;
    final String category;
    final Button sendButton;
    final int groupId;

    ProductItemClickListener(ProductListLoader loader, DeviceAdapter adapter, String path, TextView titleView, String category, Button sendButton, int groupId) {
        this.loader = loader;
        this.adapter = adapter;
        this.path = path;
        this.titleView = titleView;
        this.category = category;
        this.sendButton = sendButton;
        this.groupId = groupId;
    }

    /**
     * ControlPanel does its setup in its constructor and its listeners hold the rest, so the new
     * instance is not kept; non-premium users see a banner first.
     */
    private void openControlPanel(String path, int grupo, String brand, View v) {
        if (!loader.owner.premium) {
            AdManager.getInstance().showIn(loader.owner, DrawableIds.adContainer);
        }
        loader.owner.new ControlPanel(path, grupo, brand);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        String brand = ((RemoteDevice2) adapter.getItem(index)).getBrand();
        String itemPath = path + brand;

        titleView.setText(category + "/" + loader.owner.getString(ResourceIds.productsTitle) + " " + ((RemoteDevice2) adapter.getItem(index)).getBrand());
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText(loader.owner.getString(ResourceIds.next));

        // Each tap replaces the listener, so Next opens the last product tapped.
        sendButton.setOnClickListener(v -> openControlPanel(itemPath, groupId, brand, v));
    }
}
