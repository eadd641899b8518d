package com.mivoza.josemauricio.remotecontrol;

import app.remote.DrawableIds;
import ui.GridSpacingDecoration;
import app.remote.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Keypad screen: power, mode and media keys, digits and arrows bound to RemoteController handlers,
 * plus a clearable grid of added buttons.
 */
public class KeypadFragment extends Fragment {
    /**
     * Clears by setting a new adapter over an empty list and removing the grid's existing child
     * views.
     */
    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList arrayList = new ArrayList();
            KeypadFragment.this.gridView.setAdapter(new ButtonAdapter(arrayList));
            KeypadFragment.this.gridView.getAdapter().i();
            KeypadFragment.this.gridView.removeAllViews();
        }
    };
    private RemoteController controller;
    private RecyclerView gridView;
    /**
     * Reset passes false; only the long-press reset in RemoteLayoutFragment passes true.
     */
    public View.OnClickListener resetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeypadFragment.this.controller.reset(KeypadFragment.this.gridView, KeypadFragment.this.scrollView, false);
        }
    };
    private NestedScrollView scrollView;

    /**
     * Static accessors for the view fields; each returns null until onCreateView has run.
     */
    static RemoteController getController(KeypadFragment keypadFragment) {
        return keypadFragment.controller;
    }

    static RecyclerView getGridView(KeypadFragment keypadFragment) {
        return keypadFragment.gridView;
    }

    static NestedScrollView getScrollView(KeypadFragment keypadFragment) {
        return keypadFragment.scrollView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutIds.fragmentKeypad, viewGroup, false);
        FragmentActivity activity = getActivity();
        this.controller = RemoteController.getInstance();
        // attach runs before any handler field is read below.
        this.controller.attach(activity);
        inflate.findViewById(DrawableIds.keypadPowerButton).setOnClickListener(this.controller.powerClick);
        inflate.findViewById(DrawableIds.keypadModeButton).setOnClickListener(this.controller.modeClick);
        inflate.findViewById(DrawableIds.keypadTimerButton).setOnClickListener(this.controller.timerClick);
        inflate.findViewById(DrawableIds.keypadSwingButton).setOnClickListener(this.controller.swingClick);
        // Digits, arrows and the other touch-bound keys receive raw touch events, not clicks, so
        // the controller sees the press and the release.
        inflate.findViewById(DrawableIds.keypadDigitOneButton).setOnTouchListener(this.controller.digitOneTouch);
        inflate.findViewById(DrawableIds.keypadDigitTwoButton).setOnTouchListener(this.controller.digitTwoTouch);
        inflate.findViewById(DrawableIds.keypadDigitThreeButton).setOnTouchListener(this.controller.digitThreeTouch);
        inflate.findViewById(DrawableIds.keypadDigitFourButton).setOnTouchListener(this.controller.digitFourTouch);
        inflate.findViewById(DrawableIds.keypadDigitFiveButton).setOnTouchListener(this.controller.digitFiveTouch);
        inflate.findViewById(DrawableIds.keypadDigitSixButton).setOnTouchListener(this.controller.digitSixTouch);
        inflate.findViewById(DrawableIds.keypadDigitSevenButton).setOnTouchListener(this.controller.digitSevenTouch);
        inflate.findViewById(DrawableIds.keypadDigitEightButton).setOnTouchListener(this.controller.digitEightTouch);
        inflate.findViewById(DrawableIds.keypadDigitNineButton).setOnTouchListener(this.controller.digitNineTouch);
        inflate.findViewById(DrawableIds.keypadDigitZeroButton).setOnTouchListener(this.controller.digitZeroTouch);
        inflate.findViewById(DrawableIds.keypadSpeedButton).setOnClickListener(this.controller.speedClick);
        inflate.findViewById(DrawableIds.keypadTurboButton).setOnClickListener(this.controller.turboClick);
        inflate.findViewById(DrawableIds.keypadUpButton).setOnTouchListener(this.controller.upTouch);
        inflate.findViewById(DrawableIds.keypadDownButton).setOnTouchListener(this.controller.downTouch);
        inflate.findViewById(DrawableIds.keypadRightButton).setOnTouchListener(this.controller.rightTouch);
        inflate.findViewById(DrawableIds.keypadLeftButton).setOnTouchListener(this.controller.leftTouch);
        inflate.findViewById(DrawableIds.keypadOkButton).setOnClickListener(this.controller.okClick);
        inflate.findViewById(DrawableIds.keypadPlayButton).setOnClickListener(this.controller.playClick);
        inflate.findViewById(DrawableIds.keypadPauseButton).setOnClickListener(this.controller.pauseClick);
        inflate.findViewById(DrawableIds.keypadRewindButton).setOnClickListener(this.controller.rewindClick);
        inflate.findViewById(DrawableIds.keypadStopButton).setOnClickListener(this.controller.stopClick);
        inflate.findViewById(DrawableIds.keypadForwardButton).setOnClickListener(this.controller.forwardClick);
        inflate.findViewById(DrawableIds.keypadRecordButton).setOnClickListener(this.controller.recordClick);
        inflate.findViewById(DrawableIds.keypadClearButton).setOnClickListener(this.clearListener);
        inflate.findViewById(DrawableIds.keypadResetButton).setOnClickListener(this.resetListener);
        this.gridView = (RecyclerView) inflate.findViewById(DrawableIds.keypadButtonGrid);
        // Added buttons are laid out in three columns.
        this.gridView.setLayoutManager(new GridLayoutManager(activity, 3));
        ArrayList arrayList = new ArrayList();
        this.gridView.setAdapter(new ButtonAdapter(arrayList));
        this.gridView.setHasFixedSize(true);
        this.gridView.addItemDecoration(new GridSpacingDecoration(activity));
        // With nested scrolling off, the grid moves together with the enclosing NestedScrollView.
        this.gridView.setNestedScrollingEnabled(false);
        this.scrollView = (NestedScrollView) inflate.findViewById(DrawableIds.keypadScrollView);
        this.scrollView.w(33);
        return inflate;
    }
}
