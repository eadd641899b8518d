/*
 * Builds a title-and-message dialog with an OK button and an optional "don't show again" checkbox
 * tied to a boolean preference. The constructor does all the work: it inflates the layout, wires
 * the listeners and decides from the stored flag whether to show the dialog. Any exception during
 * setup is swallowed, so a failed dialog simply never appears. The static getDialog and
 * saveCheckState helpers let the anonymous listeners reach the instance's dialog and preference
 * writer.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.DrawableIds;
import app.remote.LayoutIds;
import app.remote.ResourceIds;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

public class MessageDialog {
    private GuardedDialog dialog;
    private SharedPreferences prefs;

    /**
     * checkKey names the preference that suppresses the dialog; null hides the checkbox and always
     * shows the dialog. finishActivity makes OK also finish the activity.
     */
    MessageDialog(Activity activity, String title, String message, final String checkKey, final boolean finishActivity) {
        try {
            dialog = new GuardedDialog(activity);
            prefs = activity.getSharedPreferences(activity.getString(ResourceIds.prefsName), 0);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(LayoutIds.messageDialog);

            Window window = dialog.getWindow();
            // The window takes the full width, and its height fits the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textTitle = dialog.findViewById(DrawableIds.titleView);
            textTitle.setText(title);
            TextView textContent = dialog.findViewById(DrawableIds.contentView);
            textContent.setText(message);
            dialog.findViewById(DrawableIds.okButton).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageDialog.getDialog(MessageDialog.this).dismiss();
                            if (finishActivity) {
                                activity.finish();
                            }
                        }
                    });

            // Without a key, the checkbox is made INVISIBLE, so it still takes its space, and the
            // dialog always shows.
            if (checkKey == null) {
                dialog.findViewById(DrawableIds.dontShowAgain).setVisibility(View.INVISIBLE);
                dialog.show();
            } else {
                ((CheckBox) dialog.findViewById(DrawableIds.dontShowAgain))
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Each toggle is written at once, so ticking and then unticking
                                // before OK leaves the key false.
                                if (buttonView.isChecked()) {
                                    MessageDialog.saveCheckState(MessageDialog.this, activity, checkKey, true);
                                } else {
                                    MessageDialog.saveCheckState(MessageDialog.this, activity, checkKey, false);
                                }
                            }
                        });

                // A stored true means the dialog is hidden instead of shown, so its OK handler is
                // never reached.
                if (isSuppressed(checkKey)) {
                    dialog.hide();
                } else {
                    dialog.show();
                }
            }

        } catch (final Exception e) {
            // Nothing to do.
        }
    }

    static GuardedDialog getDialog(MessageDialog messageDialog) {
        return messageDialog.dialog;
    }

    private boolean isSuppressed(String checkKey) {
        return prefs.getBoolean(checkKey, false);
    }

    static void saveCheckState(MessageDialog messageDialog, Context context, String checkKey, boolean status) {
        messageDialog.saveBoolean(context, checkKey, status);
    }

    /**
     * Writes to the same file that isSuppressed reads, looked up by ResourceIds.prefsName with
     * mode 0 (MODE_PRIVATE).
     */
    private void saveBoolean(Context context, String checkKey, boolean status) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(ResourceIds.prefsName), 0).edit();
        editor.putBoolean(checkKey, status);
        editor.apply();
    }
}
