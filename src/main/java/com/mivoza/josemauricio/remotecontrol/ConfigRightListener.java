package com.mivoza.josemauricio.remotecontrol;

import android.view.View;

/** Lists the custom controls of the chosen plug; without a chosen plug it asks for one. */
class ConfigRightListener implements View.OnClickListener {
    private final PlugRemoteControl_Custom activity;

    ConfigRightListener(PlugRemoteControl_Custom activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.deviceInfo == null) {
            AppUtils.showToast(activity, activity.getString(R.string.custom_choose_device));
        } else {
            activity.loadConfigs();
        }
    }
}
