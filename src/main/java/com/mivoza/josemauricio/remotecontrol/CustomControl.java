package com.mivoza.josemauricio.remotecontrol;

import android.widget.Button;

import app.remote.ButtonEntry;

/**
 * One button of a custom control: the view on the screen and the function it stands for (its
 * name, function code and the IR code it sends).
 */
class CustomControl {
    private Button button;
    private final ButtonEntry entry;

    CustomControl(ButtonEntry entry) {
        this.entry = entry;
    }

    void setButton(Button button) {
        this.button = button;
    }

    Button getButton() {
        return button;
    }

    ButtonEntry getEntry() {
        return entry;
    }
}
