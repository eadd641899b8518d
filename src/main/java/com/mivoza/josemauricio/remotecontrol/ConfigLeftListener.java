/*
 * Resets the learn dialog to its opening state, with the first prompt shown and only the learn
 * button visible, so a new learn can start.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/** Learn again: puts the learn dialog back as it opened, with only the learn button. */
class ConfigLeftListener implements View.OnClickListener {
    private final PlugRemoteControl_Custom activity;
    private final TextView message;
    private final Button test;
    private final Button again;
    private final Button close;
    private final Button learn;

    ConfigLeftListener(PlugRemoteControl_Custom activity, TextView message, Button test, Button again, Button close, Button learn) {
        this.activity = activity;
        this.message = message;
        this.test = test;
        this.again = again;
        this.close = close;
        this.learn = learn;
    }

    @Override
    public void onClick(View v) {
        // The code learned before stays on the button's entry, because this listener never touches
        // it. Only a later learn that returns a code replaces it.
        message.setText(activity.getString(R.string.prc_text04));
        // Test is hidden as well, so the button is shown again only after the next learn that
        // returns a code.
        test.setVisibility(View.GONE);
        again.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        learn.setVisibility(View.VISIBLE);
    }
}
