/*
 * Shows a rate-the-app dialog as soon as it is constructed, unless the activity is finishing. The
 * rate button opens the store page for the app's own package and records the outcome in the shared
 * preferences as status1 and contador1. The later button only resets contador1, and both buttons
 * close the dialog.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.DrawableIds;
import app.remote.LayoutIds;
import app.remote.ResourceIds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class RateDialog {
    private Activity activity;

    private void showRateDialog() {
        final Dialog dialog = new Dialog(activity);

        // Both click handlers share one editor, and each applies its own edits.
        final SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getString(ResourceIds.prefsName), 0).edit();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(LayoutIds.rateDialog);

        TextView title = dialog.findViewById(DrawableIds.rateTitleView);
        title.setText(activity.getString(ResourceIds.rateTitle));

        Button buttonRate = dialog.findViewById(DrawableIds.rateButton);
        Button buttonLater = dialog.findViewById(DrawableIds.laterButton);

        buttonRate.setText(activity.getString(ResourceIds.rateNow));
        buttonLater.setText(activity.getString(ResourceIds.rateLater));

        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, status1 becomes 1 and contador1 becomes 0. If startActivity throws,
                // for instance when nothing handles the market: URI, only status1 is set to 0.
                // finally applies the edits and dismisses the dialog in either case.
                try {
                    String packageName = activity.getPackageName();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    editor.putInt("status1", 1);
                    editor.putInt("contador1", 0);
                } catch (Exception e) {
                    editor.putInt("status1", 0);
                } finally {
                    editor.apply();
                    dialog.dismiss();
                }
            }
        });
        buttonLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("contador1", 0);
                editor.apply();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    RateDialog(Activity activity) {

        this.activity = activity;

        if (!activity.isFinishing()) {
            showRateDialog();
        }

    }
}
