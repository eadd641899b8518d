/*
 * Tracks its own showing flag, so repeated show, dismiss or cancel calls reach Dialog only when
 * the state actually changes, making extra calls no-ops.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.app.Dialog;
import android.content.Context;

class GuardedDialog extends Dialog {

    private boolean showing = false;

    GuardedDialog(Context context) {
        super(context);
    }

    @Override
    public void cancel() {

        if (showing) {
            super.cancel();
            showing = false;
        }

    }

    @Override
    public void dismiss() {

        if (showing) {
            super.dismiss();
            showing = false;
        }

    }

    @Override
    public void show() {

        if (!showing) {
            super.show();
            showing = true;
        }
    }
}
