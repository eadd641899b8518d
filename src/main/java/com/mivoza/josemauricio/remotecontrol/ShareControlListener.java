/*
 * Handles the choice from the share dialog that Main2Activity opens for a control with a positive
 * group code. Choice 0 shows a share error, choice 2 builds a link from the control's label JSON
 * and remote id and offers it through a send chooser, and other choices do nothing.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.RemoteDevice2;
import app.remote.StringIds;

import android.content.Intent;

import org.json.JSONObject;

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
        if (result == 0) {
            new DeviceDialog(this.activity, this.activity.getString(StringIds.shareControlMessage), this.activity.getString(StringIds.shareControlError));
        } else if (result == 2) {
            try {
                JSONObject jsonObj = new JSONObject(this.device.getLabel());
                // Label "grupo" and "marca" have spaces turned into underscores, and the suffix
                // depends on whether the id is below 65536. For example, "Smart TV", "Brand One"
                // and 1200 give ?query=Smart_TV/Brand_One/1200/luke.
                String shareLink = this.activity.getString(StringIds.shareBaseUrl) + "?query=" + jsonObj.getString("grupo").replace(' ', '_') + "/" + jsonObj.getString("marca").replace(' ', '_') + "/" + this.device.getRemoteId() + "/" + (this.device.getRemoteId().longValue() < 65536L ? "luke" : "skywalker");
                Intent sharingIntent = new Intent("android.intent.action.SEND");
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra("android.intent.extra.TEXT", shareLink);
                this.activity.startActivityForResult(Intent.createChooser(sharingIntent, this.activity.getString(StringIds.shareWith)), 1);
            }
            catch (Exception e) {
            }
        }
    }
}
