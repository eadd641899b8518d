/*
 * Handles a tap on one ranked entry from BrandListLoader by switching to the test panel and wiring
 * its buttons to that entry. testButton sends the entry's code, worksButton looks up the device
 * configuration through RemoteSetupHelper, failsButton reports the emitter state, and the action
 * button restores the first step. Views are found through loader.owner, the activity, and the
 * entry is taken from devices at the tapped position. Each tap replaces the listeners on all four
 * buttons, so only the latest entry is acted on.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.DrawableIds;
import app.remote.RemoteDevice2;
import app.remote.ResourceIds;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final BrandListLoader loader;
    final ArrayList devices;
    final String path;

    BrandItemClickListener(BrandListLoader loader, ArrayList devices, String path) {
        this.loader = loader;
        this.devices = devices;
        this.path = path;
    }

    /**
     * Restart: the test button shows again and works and fails are hidden; v is not used.
     */
    private static void showFirstButton(Button nextButton, Button okButton, Button cancelButton, View v) {
        nextButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks up the configuration by the entry's group label and its type code as text, so type
     * code 305 becomes "305".
     */
    private void openDeviceConfig(ArrayList dataObjects, int index, View v) {
        RemoteSetupHelper.findDeviceConfig(loader.owner,
                RemoteDevice2.labelFor(loader.owner, ((RemoteDevice2) dataObjects.get(index)).getGroupCode()),
                ((RemoteDevice2) dataObjects.get(index)).getTypeCode() + "");
    }

    private void rate() {
        AppUtils.showRatingDialogAsync(loader.owner);
    }

    /**
     * Unlike ControlPanel's nextClick, this never moves to another code. Without a remote device
     * it opens the rating dialog for brands containing "LG" (case-sensitive) or shows the red
     * no-emitter message; with a device it only shows the region text.
     */
    private void checkDeviceState(String brand, TextView txDeviceState, TextView hintView, String path, View v) {
        if (RemoteManager.getRemoteDevice(loader.owner) == null) {
            if (brand.contains("LG")) {
                if (!loader.owner.isFinishing() && !loader.owner.isDestroyed()) {
                    loader.owner.runOnUiThread(this::rate);
                }
                return;
            }
            txDeviceState.setText(loader.owner.getString(ResourceIds.noIrEmitter));
            txDeviceState.setTextColor(Color.RED);
            hintView.setText(loader.owner.getString(ResourceIds.noIrEmitterHint));
        } else {
            hintView.setText(loader.owner.getString(ResourceIds.regionLabel) + " " + path);
        }
    }

    /**
     * Sends the entry's code with carrier value 1177 when the brand text equals "Sony" ignoring
     * case, else 1. It then swaps the test button for the works and fails buttons and asks whether
     * the code worked; a null code sends nothing.
     */
    private void sendSelected(ArrayList dataObjects, int index, Button nextButton, TextView hintView, View v) {
        loader.owner.sendIr(((RemoteDevice2) dataObjects.get(index)).getCode(),
                (((RemoteDevice2) dataObjects.get(index)).getBrand().equalsIgnoreCase("Sony") ? 1177 : 1));
        loader.owner.findViewById(DrawableIds.worksButton).setVisibility(View.VISIBLE);
        loader.owner.findViewById(DrawableIds.failsButton).setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        hintView.setText(loader.owner.getString(ResourceIds.didItWork));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        TextView txDeviceState = loader.owner.findViewById(DrawableIds.deviceTitle);
        loader.owner.findViewById(DrawableIds.listPanel).setVisibility(View.GONE);
        loader.owner.findViewById(DrawableIds.testPanel).setVisibility(View.VISIBLE);
        String brand = ((RemoteDevice2) devices.get(index)).getBrand();
        int group = ((RemoteDevice2) devices.get(index)).getGroupCode();
        // The title is the group label and brand; group 2 uses its own label text instead of
        // labelFor.
        if (group == 2) {
            txDeviceState.setText(loader.owner.getString(ResourceIds.secondGroupLabel) + "/" + brand);
        } else {
            txDeviceState.setText(RemoteDevice2.labelFor(loader.owner, group) + "/" + brand);
        }
        Button okButton = loader.owner.findViewById(DrawableIds.worksButton);
        Button cancelButton = loader.owner.findViewById(DrawableIds.failsButton);
        Button nextButton = loader.owner.findViewById(DrawableIds.testButton);
        TextView hintView = loader.owner.findViewById(DrawableIds.hintText);

        // Puts the panel in its first step: only the test button shows.
        okButton.setText(loader.owner.getString(ResourceIds.yes));
        cancelButton.setText(loader.owner.getString(ResourceIds.no));
        hintView.setText(loader.owner.getString(ResourceIds.pressTestButton));
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        Button resetButton = loader.owner.findViewById(DrawableIds.actionButton);
        resetButton.setVisibility(View.VISIBLE);
        resetButton.setTextColor(Color.WHITE);
        resetButton.setText(ResourceIds.restart);

        resetButton.setOnClickListener(v -> showFirstButton(nextButton, okButton, cancelButton, v));
        // The test button is labelled with the function name for remoteId, the Long that
        // BrandListLoader parsed from "cmf", narrowed to int.
        nextButton.setText(CommandListBuilder.getFunctionName(loader.owner, (int) ((RemoteDevice2) devices.get(index)).getRemoteId().longValue()));
        okButton.setOnClickListener(v -> openDeviceConfig(devices, index, v));
        cancelButton.setOnClickListener(v -> checkDeviceState(brand, txDeviceState, hintView, path, v));
        nextButton.setOnClickListener(v -> sendSelected(devices, index, nextButton, hintView, v));
    }
}
