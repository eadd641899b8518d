package com.mivoza.josemauricio.remotecontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;

/**
 * Offers the kinds of device read from the catalogue, one entry per child as it arrives, after a
 * "custom" entry (-1); the kind chosen becomes the screen's control and the building starts.
 * Under the catalogue's group list (prc_text174) a child is a group code holding its name;
 * under any other path a child's key is its name. When the catalogue cannot be read, the control
 * is built as "custom" at once.
 */
class RemoteConfigCallback implements ChildEventListener {
    private final PlugRemoteControl_Custom custom;
    private final Activity activity;
    private final ProgressHelper loadingDialog;
    private final String id;
    private final ArrayList<DeviceInfo> kinds = new ArrayList<>();
    private ArrayAdapter<String> names;

    RemoteConfigCallback(PlugRemoteControl_Custom custom, Activity activity, ProgressHelper loadingDialog, String id) {
        this.custom = custom;
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.id = id;
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        loadingDialog.hideDialog();
        if (activity.isFinishing()) return;
        if (names == null) {
            names = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
            add(new DeviceInfo(-1, custom.getString(R.string.e_config_controle_text06)));
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.custom_choose_kind)
                    .setAdapter(names, (dialog, which) -> build(kinds.get(which)))
                    .show();
        }
        int code = -1;
        try {
            code = Integer.parseInt(snapshot.getKey());
        } catch (NumberFormatException e) {
            // Not a code: the entry keeps -1.
        }
        Object value = snapshot.getValue();
        boolean groups = id.equalsIgnoreCase(custom.getString(R.string.prc_text174));
        add(new DeviceInfo(code, groups && value instanceof String ? (String) value : snapshot.getKey()));
    }

    private void add(DeviceInfo kind) {
        kinds.add(kind);
        names.add(kind.getName());
    }

    private void build(DeviceInfo kind) {
        custom.selectedItem = kind;
        custom.setupControls();
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError error) {
        loadingDialog.hideDialog();
        if (activity.isFinishing()) return;
        build(new DeviceInfo(-1, custom.getString(R.string.e_config_controle_text06)));
    }
}
