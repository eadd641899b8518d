package com.mivoza.josemauricio.remotecontrol;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.remote.ButtonEntry;

/**
 * Reads the custom controls saved for the screen's plug (a JSON list per plug address in the
 * screen's preferences) in the background, then lists them after a "new custom control" entry.
 * The new entry asks the catalogue for the kinds of device; a saved one is opened with its
 * buttons.
 */
class LoadConfigTask extends AsyncTask<Void, Void, ArrayList<JSONObject>> {
    private final PlugRemoteControl_Custom activity;
    private final String device;

    LoadConfigTask(PlugRemoteControl_Custom activity) {
        this.activity = activity;
        this.device = activity.deviceInfo.getName();
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getString(R.string.prefs_unit_id), Context.MODE_PRIVATE);
    }

    /** The preference that holds the custom controls of the plug at this address. */
    static String key(String device) {
        return "configs_" + device;
    }

    @Override
    protected ArrayList<JSONObject> doInBackground(Void... params) {
        ArrayList<JSONObject> configs = new ArrayList<>();
        try {
            JSONArray saved = new JSONArray(preferences(activity).getString(key(device), "[]"));
            for (int i = 0; i < saved.length(); i++) configs.add(saved.getJSONObject(i));
        } catch (JSONException e) {
            // An unreadable list reads as empty.
        }
        return configs;
    }

    @Override
    protected void onPostExecute(final ArrayList<JSONObject> configs) {
        if (activity.isFinishing()) return;
        String[] names = new String[configs.size() + 1];
        names[0] = activity.getString(R.string.custom_new_control);
        for (int i = 0; i < configs.size(); i++) {
            names[i + 1] = configs.get(i).optString("nome") + " (" + configs.get(i).optString("data") + ")";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.custom_configs_title)
                .setItems(names, (dialog, which) -> {
                    if (which == 0) activity.loadRemoteConfig(activity, activity.getString(R.string.prc_text174));
                    else open(configs.get(which - 1));
                })
                .show();
    }

    /** Shows a saved custom control again: its kind of device and one button per saved key. */
    private void open(JSONObject config) {
        activity.selectedItem = new DeviceInfo(config.optInt("codGrupo", -1), config.optString("nome"));
        activity.setupControls();
        JSONArray keys = config.optJSONArray("teclas");
        for (int i = 0; keys != null && i < keys.length(); i++) {
            JSONObject key = keys.optJSONObject(i);
            ButtonEntry entry = new ButtonEntry();
            entry.setCode(key.optInt("codFuncao"));
            entry.setName(CommandListBuilder.getFunctionName(activity, entry.getCode()));
            entry.setRaw(key.isNull("raw") ? null : key.optString("raw"));
            activity.addControlButton(new CustomControl(entry));
        }
    }
}
