package com.mivoza.josemauricio.remotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Learn: asks the plug for the code of the remote's button pressed in front of it, off the main
 * thread. A learned code becomes the button's code and command, and the test, learn-again and
 * close buttons replace the learn button; with no code only learn-again and close are offered.
 */
class ConfigQualifyListener implements View.OnClickListener {
    private final PlugRemoteControl_Custom activity;
    private final CustomControl control;
    private final TextView message;
    private final Button test;
    private final Button again;
    private final Button close;
    private final Button learn;

    ConfigQualifyListener(PlugRemoteControl_Custom activity, CustomControl control, TextView message,
                          Button test, Button again, Button close, Button learn) {
        this.activity = activity;
        this.control = control;
        this.message = message;
        this.test = test;
        this.again = again;
        this.close = close;
        this.learn = learn;
    }

    @Override
    public void onClick(View v) {
        learn.setEnabled(false);
        message.setText(activity.getString(R.string.custom_learning));
        final String device = activity.deviceInfo.getName();
        new Thread(() -> {
            final String code = SendCommandThread.learn(device);
            activity.runOnUiThread(() -> showResult(code));
        }).start();
    }

    private void showResult(String code) {
        learn.setEnabled(true);
        learn.setVisibility(View.GONE);
        again.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        if (code == null) {
            message.setText(activity.getString(R.string.custom_learn_failed));
            return;
        }
        control.getEntry().setRaw(code);
        control.getEntry().setName(code);
        message.setText(activity.getString(R.string.custom_learned));
        test.setVisibility(View.VISIBLE);
    }
}
