package com.mivoza.josemauricio.remotecontrol;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Saves the custom control: its record and buttons are added to the plug's list of custom
 * controls in the screen's preferences (see LoadConfigTask), then the dialog closes.
 */
class SaveConfirmListener implements View.OnClickListener {
    private final PlugRemoteControl_Custom activity;
    private final Dialog dialog;
    private final ControlConfigRecord record;
    private final Vector keys;

    SaveConfirmListener(PlugRemoteControl_Custom activity, Dialog dialog, ControlConfigRecord record, Vector keys) {
        this.activity = activity;
        this.dialog = dialog;
        this.record = record;
        this.keys = keys;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = LoadConfigTask.preferences(activity);
        String key = LoadConfigTask.key(record.getDevice());
        try {
            JSONArray saved = new JSONArray(prefs.getString(key, "[]"));
            saved.put(record.toJson(keys));
            prefs.edit().putString(key, saved.toString()).apply();
            AppUtils.showToast(activity, activity.getString(R.string.custom_saved));
        } catch (JSONException e) {
            // An unreadable list is left as it is.
        }
        dialog.dismiss();
    }
}
