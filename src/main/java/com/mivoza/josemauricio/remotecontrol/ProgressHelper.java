/*
 * Wraps one progress dialog held in static fields, so every ProgressHelper instance shares the
 * same dialog, text view and showing flag. Constructing a helper for a different Activity than the
 * last one builds a new dialog; the same Activity reuses the old one. show, setMessage and
 * hideDialog check isFinishing first, and the flag stops show from opening the dialog twice.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.DrawableIds;
import app.remote.LayoutIds;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

class ProgressHelper {
    private static TextView textView;
    private static Dialog dialog;
    /**
     * Changed only by show and hideDialog. cancelLoading closes the dialog without touching this
     * flag.
     */
    private static boolean isShowing;
    private static Activity mcontext;

    ProgressHelper(Activity context) {
        if (mcontext != context) {
            mcontext = context;

            dialog = new Dialog(mcontext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(LayoutIds.progressDialog);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            textView = dialog.findViewById(DrawableIds.progressText);

            isShowing = false;
        }
    }

    static void cancelLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    void hideDialog() {
        try {
            if (!mcontext.isFinishing() && isShowing) {
                dialog.dismiss();
            }
        } catch (final Exception e) {
            // Ignored.
        } finally {
            // Cleared in finally, even when dismiss throws or the activity is finishing.
            isShowing = false;
        }
    }

    boolean isShowing() {
        return isShowing;
    }

    void setMessage(String message) {
        if (!mcontext.isFinishing()) {
            textView.setText(message);
        }
    }

    void show() {
        if (!mcontext.isFinishing()) {
            if (!isShowing) {
                try {
                    dialog.show();
                    isShowing = true;
                } catch (final Exception e) {
                    // A show() that throws leaves the flag false, so a later show can try again.
                    isShowing = false;
                }
            }
        }
    }
}
