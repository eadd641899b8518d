package com.mivoza.josemauricio.remotecontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Sends the chosen network to the plug off the main thread, with the loading dialog up. On
 * success the plug's entry in the device list goes online, named by the address the plug was
 * reached at, and the screen closes with RESULT_OK and "prc1" = 1; on failure a toast says so
 * and the screen stays.
 */
class SaveNetworkTask extends AsyncTask<Void, Void, Boolean> {
    private final Activity activity;
    private final ProgressHelper dialog;
    private final String mac;
    private final String net;
    private final String password;

    SaveNetworkTask(Activity activity, ProgressHelper dialog, String mac, String net, String password) {
        this.activity = activity;
        this.dialog = dialog;
        this.mac = mac;
        this.net = net;
        this.password = password;
    }

    @Override
    protected void onPreExecute() {
        dialog.setMessage(activity.getString(R.string.new9) + activity.getString(R.string.new_09));
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            return DeviceConnector.getInstance().sendNetwork(mac, net, password);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        dialog.hideDialog();
        if (activity.isFinishing()) return;
        if (sent) {
            for (Object entry : RemoteManager.getInstance().getDevices(activity)) {
                Device plug = (Device) entry;
                if (plug.getAddress().equalsIgnoreCase(mac)) {
                    plug.setOnline(true);
                    plug.setName(DeviceConnector.getInstance().getHost());
                }
            }
            AppUtils.showToast(activity, activity.getString(R.string.prc_network_saved));
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("prc1", 1));
            activity.finish();
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.prc_network_failed));
        }
    }
}
