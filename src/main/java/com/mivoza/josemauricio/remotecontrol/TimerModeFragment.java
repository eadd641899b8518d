/*
 * Builds a screen of labelled function keys: it sets the text of six labels, makes those labels
 * clickable keys, and wires the power, temperature and plus/minus buttons to the shared
 * RemoteController's listeners. The labels get fixed English text in code, overwriting what the
 * layout holds. Like the other key screens it owns a three-column button grid in a scroll view,
 * cleared by clearListener and refilled through the controller by resetListener.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.DrawableIds;
import ui.GridSpacingDecoration;
import app.remote.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TimerModeFragment extends Fragment {
    /**
     * Clears the grid by swapping in an empty adapter, notifying it and removing leftover child
     * views; it needs gridView from onCreateView.
     */
    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList arrayList = new ArrayList();
            TimerModeFragment.this.gridView.setAdapter(new ButtonAdapter(arrayList));
            TimerModeFragment.this.gridView.getAdapter().notifyDataSetChanged();
            TimerModeFragment.this.gridView.removeAllViews();
        }
    };
    private RemoteController controller;
    private RecyclerView gridView;
    public View.OnClickListener resetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Click reset passes false to populateButtons with the grid and scroll view.
            TimerModeFragment.this.controller.populateButtons(TimerModeFragment.this.gridView, TimerModeFragment.this.scrollView, false);
        }
    };
    private NestedScrollView scrollView;

    /**
     * Static accessors for the private fields; each is null until onCreateView sets it.
     */
    static RemoteController getController(TimerModeFragment fragment) {
        return fragment.controller;
    }

    static RecyclerView getGridView(TimerModeFragment fragment) {
        return fragment.gridView;
    }

    static NestedScrollView getScrollView(TimerModeFragment fragment) {
        return fragment.scrollView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutIds.fragmentTimerMode, viewGroup, false);
        FragmentActivity activity = getActivity();
        // The controller is fetched and attached before its listener fields are read.
        this.controller = RemoteController.getInstance();
        this.controller.attach(activity);
        TextView timerLabel = inflate.findViewById(DrawableIds.acTimerText);
        TextView swingLabel = inflate.findViewById(DrawableIds.acSwingText);
        TextView modeLabel = inflate.findViewById(DrawableIds.acModeText);
        TextView sleepLabel = inflate.findViewById(DrawableIds.acSleepText);
        TextView turboLabel = inflate.findViewById(DrawableIds.acTurboText);
        TextView speedLabel = inflate.findViewById(DrawableIds.acSpeedText);
        // Fixed label text replaces the layout's text each time the view is created.
        timerLabel.setText("Timer");
        swingLabel.setText("Swing");
        modeLabel.setText("Mode");
        sleepLabel.setText("Sleep");
        turboLabel.setText("Turbo");
        speedLabel.setText("Speed");
        // The labels themselves act as keys, each with a click listener from the controller.
        inflate.findViewById(DrawableIds.acTimerText).setOnClickListener(this.controller.muteListener);
        inflate.findViewById(DrawableIds.acSwingText).setOnClickListener(this.controller.sourceListener);
        inflate.findViewById(DrawableIds.acModeText).setOnClickListener(this.controller.ejectListener);
        inflate.findViewById(DrawableIds.acSleepText).setOnClickListener(this.controller.downListener);
        inflate.findViewById(DrawableIds.acTurboText).setOnClickListener(this.controller.recentListener);
        inflate.findViewById(DrawableIds.acSpeedText).setOnClickListener(this.controller.optionsListener);
        inflate.findViewById(DrawableIds.acPowerButton).setOnClickListener(this.controller.upListener);
        // Temperature and plus/minus keys use touch listeners, so the controller gets raw touch
        // events.
        inflate.findViewById(DrawableIds.acTemperatureUpButton).setOnTouchListener(this.controller.pageUpListener);
        inflate.findViewById(DrawableIds.acTemperatureDownButton).setOnTouchListener(this.controller.pageDownListener);
        inflate.findViewById(DrawableIds.acPlusButton).setOnTouchListener(this.controller.settingsListener);
        inflate.findViewById(DrawableIds.acMinusButton).setOnTouchListener(this.controller.channelListener);
        inflate.findViewById(DrawableIds.acClearButton).setOnClickListener(this.clearListener);
        inflate.findViewById(DrawableIds.acResetButton).setOnClickListener(this.resetListener);
        // Grid setup matches the other key screens: three columns, empty adapter, fixed size, and
        // nested scrolling off so the outer scroll view scrolls it.
        this.gridView = (RecyclerView) inflate.findViewById(DrawableIds.acButtonGrid);
        this.gridView.setLayoutManager(new GridLayoutManager(activity, 3));
        ArrayList arrayList = new ArrayList();
        this.gridView.setAdapter(new ButtonAdapter(arrayList));
        this.gridView.setHasFixedSize(true);
        this.gridView.addItemDecoration(new GridSpacingDecoration(activity));
        this.gridView.setNestedScrollingEnabled(false);
        this.scrollView = (NestedScrollView) inflate.findViewById(DrawableIds.acScrollView);
        // The page starts at its top.
        this.scrollView.fullScroll(View.FOCUS_UP);
        return inflate;
    }
}
