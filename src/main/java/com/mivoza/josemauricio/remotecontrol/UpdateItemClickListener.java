package com.mivoza.josemauricio.remotecontrol;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import java.util.ArrayList;

import app.remote.ButtonEntry;

/**
 * A choice in an update list turns on the list's confirm button, which then acts on it:
 * <ul>
 * <li>custom controls: the picked function becomes a new button of the control (or the function
 * of the given button);</li>
 * <li>plug setup: the picked type (position 0 is type 1) goes with the device, and the Wi-Fi
 * networks are offered next.</li>
 * </ul>
 */
class UpdateItemClickListener implements AdapterView.OnItemClickListener {
    private PlugRemoteControl_Custom custom;
    private CustomControl control;
    private UpdateListAdapter functions;
    private ArrayList<ButtonEntry> entries;

    private PlugRemoteControl_Config config;
    private ArrayList<WifiNetworkItem> networks;
    private Device device;

    private final Button confirm;
    private final Dialog dialog;

    UpdateItemClickListener(PlugRemoteControl_Custom custom, Button confirm, CustomControl control,
                            UpdateListAdapter functions, ArrayList<ButtonEntry> entries, Dialog dialog) {
        this.custom = custom;
        this.confirm = confirm;
        this.control = control;
        this.functions = functions;
        this.entries = entries;
        this.dialog = dialog;
    }

    UpdateItemClickListener(PlugRemoteControl_Config config, Button confirm, ArrayList<WifiNetworkItem> networks,
                            Device device, Dialog dialog) {
        this.config = config;
        this.confirm = confirm;
        this.networks = networks;
        this.device = device;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        confirm.setClickable(true);
        confirm.setEnabled(true);
        if (custom != null) {
            // The list may be filtered, so the function is found by the name shown.
            final ButtonEntry entry = find(functions.getItem(position));
            confirm.setOnClickListener(v -> addFunction(entry));
        } else {
            final int type = position + 1;
            confirm.setOnClickListener(v -> chooseType(type));
        }
    }

    private ButtonEntry find(String name) {
        for (ButtonEntry entry : entries) {
            if (entry.getLabel().equals(name)) return entry;
        }
        return null;
    }

    private void addFunction(ButtonEntry entry) {
        dialog.dismiss();
        if (control == null) {
            custom.addControlButton(new CustomControl(entry));
        } else {
            control.getEntry().setCode(entry.getCode());
            control.getButton().setText(entry.getLabel());
        }
    }

    private void chooseType(int type) {
        dialog.dismiss();
        device.setType(type);
        DeviceConnector.getInstance().setDeviceType(type);
        config.showDeviceList(networks, device.getAddress(), device);
    }
}
