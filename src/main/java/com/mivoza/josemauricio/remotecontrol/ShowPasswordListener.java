/*
 * Toggles a password field between masked and readable text as a checkbox changes, then puts the
 * cursor back after the last typed character.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.app.Activity;
import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Shows the typed password while the box is checked, hides it again when unchecked.
 */
class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
    private final Activity activity;
    private final EditText password;

    ShowPasswordListener(Activity activity, EditText password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The text class stays and only the variation flips: visible password while checked,
        // masked password when not.
        password.setInputType(InputType.TYPE_CLASS_TEXT
                | (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        password.setSelection(password.getText().length());
    }
}
