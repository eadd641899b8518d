package com.mivoza.josemauricio.remotecontrol;

import android.view.View;
import android.widget.ArrayAdapter;

/**
 * The functions search box takes the focus when shown, and its filter is cleared from the list
 * when the box goes away.
 */
class SearchViewAttachListener implements View.OnAttachStateChangeListener {
    private final ArrayAdapter<String> adapter;

    SearchViewAttachListener(PlugRemoteControl_Custom activity, ArrayAdapter<String> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        v.requestFocus();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        adapter.getFilter().filter(null);
    }
}
