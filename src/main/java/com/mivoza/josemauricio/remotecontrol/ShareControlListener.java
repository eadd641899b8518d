package com.mivoza.josemauricio.remotecontrol;

import app.remote.RemoteDevice2;
import app.remote.StringIds;

import android.content.Intent;

import org.json.JSONObject;

/**
 * Handles the answer to the share prompt for controls that have a positive channel.
 */
class ShareControlListener
implements DeviceDialog.DialogActionListener {
    final Main2Activity activity;
    final RemoteDevice2 device;

    ShareControlListener(Main2Activity activity, RemoteDevice2 remoteDevice) {
        this.activity = activity;
        this.device = remoteDevice;
    }

    @Override
    public void onChoice(int result, String input) {
        // Result 0 shows an error, result 2 sends a link, and any other result does nothing.
        if (result == 0) {
            Main2Activity main2Activity = this.activity;
            new DeviceDialog(main2Activity, main2Activity.getString(StringIds.shareControlMessage), this.activity.getString(StringIds.shareControlError));
        } else if (result == 2) {
            try {
                JSONObject jsonObj = new JSONObject(this.device.getLabel());
                // For example, grupo "Air Cond", marca "Brand X" and id 1234 produce
                // "?query=Air_Cond/Brand_X/1234/luke". Ids of 65536 and above end in "skywalker".
                String label_this = this.activity.getString(StringIds.shareBaseUrl) + "?query=" + jsonObj.getString("grupo").replace(' ', '_') + "/" + jsonObj.getString("marca").replace(' ', '_') + "/" + this.device.getRemoteId() + "/" + (this.device.getRemoteId().longValue() < 65536L ? "luke" : "skywalker");
                Intent sharingIntent_l = new Intent("android.intent.action.SEND");
                sharingIntent_l.setType("text/plain");
                sharingIntent_l.putExtra("android.intent.extra.TEXT", label_this);
                Main2Activity main2Activity2 = this.activity;
                // A missing key or unparsable label throws before this point, so no share intent
                // is sent.
                main2Activity2.startActivityForResult(Intent.createChooser((Intent)sharingIntent_l, (CharSequence)main2Activity2.getString(StringIds.shareWith)), 1);
            }
            catch (Exception e_l) {
            }
        }
    }
}
