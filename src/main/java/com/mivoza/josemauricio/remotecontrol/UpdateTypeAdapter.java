package com.mivoza.josemauricio.remotecontrol;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Single-choice list of the device types the plug can control.
 */
class UpdateTypeAdapter extends ArrayAdapter<String> {
    private final Activity activity;

    UpdateTypeAdapter(Context context, Activity activity, int layout) {
        super(context, layout);
        this.activity = activity;
    }
}
