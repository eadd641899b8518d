/*
 * Shows the keypad screen: it inflates the keypad layout, wires each key to a listener held by the
 * shared RemoteController, and sets up a three-column button grid inside a scroll view. The
 * controller is fetched as a singleton and attached to the host activity before any listener is
 * read from it. The clear and reset listeners act on the grid and scroll view fields, which are
 * only set in onCreateView, so they work once the view exists. Reset hands both views to the
 * controller's populateButtons.
 */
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

public class KeypadFragment extends Fragment {
    /**
     * Empties the grid by swapping in an adapter over a new empty list, notifying it, then
     * removing any child views still attached.
     */
    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList arrayList = new ArrayList();
            KeypadFragment.this.gridView.setAdapter(new ButtonAdapter(arrayList));
            KeypadFragment.this.gridView.getAdapter().notifyDataSetChanged();
            KeypadFragment.this.gridView.removeAllViews();
        }
    };
    /**
     * Shared controller instance, set in onCreateView and read by resetListener and the key
     * bindings.
     */
    private RemoteController controller;
    private RecyclerView gridView;
    public View.OnClickListener resetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click reset here always passes false to populateButtons.
            KeypadFragment.this.controller.populateButtons(KeypadFragment.this.gridView, KeypadFragment.this.scrollView, false);
        }
    };
    private NestedScrollView scrollView;

    /**
     * Static accessors reach the fragment's private controller and views; each returns null until
     * onCreateView has set the field.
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
        // attach gets the current activity each time the view is created, before the listener
        // fields below are read from the controller.
        this.controller = RemoteController.getInstance();
        this.controller.attach(activity);
        inflate.findViewById(DrawableIds.keypadPowerButton).setOnClickListener(this.controller.upListener);
        inflate.findViewById(DrawableIds.keypadModeButton).setOnClickListener(this.controller.ejectListener);
        inflate.findViewById(DrawableIds.keypadTimerButton).setOnClickListener(this.controller.muteListener);
        inflate.findViewById(DrawableIds.keypadSwingButton).setOnClickListener(this.controller.sourceListener);
        // Digit keys take touch listeners, so the controller sees raw touch events for them rather
        // than clicks.
        inflate.findViewById(DrawableIds.keypadDigitOneButton).setOnTouchListener(this.controller.digit1Listener);
        inflate.findViewById(DrawableIds.keypadDigitTwoButton).setOnTouchListener(this.controller.digit2Listener);
        inflate.findViewById(DrawableIds.keypadDigitThreeButton).setOnTouchListener(this.controller.digit3Listener);
        inflate.findViewById(DrawableIds.keypadDigitFourButton).setOnTouchListener(this.controller.digit4Listener);
        inflate.findViewById(DrawableIds.keypadDigitFiveButton).setOnTouchListener(this.controller.digit5Listener);
        inflate.findViewById(DrawableIds.keypadDigitSixButton).setOnTouchListener(this.controller.digit6Listener);
        inflate.findViewById(DrawableIds.keypadDigitSevenButton).setOnTouchListener(this.controller.digit7Listener);
        inflate.findViewById(DrawableIds.keypadDigitEightButton).setOnTouchListener(this.controller.digit8Listener);
        inflate.findViewById(DrawableIds.keypadDigitNineButton).setOnTouchListener(this.controller.digit9Listener);
        inflate.findViewById(DrawableIds.keypadDigitZeroButton).setOnTouchListener(this.controller.digit0Listener);
        inflate.findViewById(DrawableIds.keypadSpeedButton).setOnClickListener(this.controller.optionsListener);
        inflate.findViewById(DrawableIds.keypadTurboButton).setOnClickListener(this.controller.recentListener);
        // The four arrow keys also use touch listeners, while OK and the transport keys below use
        // click listeners.
        inflate.findViewById(DrawableIds.keypadUpButton).setOnTouchListener(this.controller.guideListener);
        inflate.findViewById(DrawableIds.keypadDownButton).setOnTouchListener(this.controller.exitListener);
        inflate.findViewById(DrawableIds.keypadRightButton).setOnTouchListener(this.controller.bufferedListener);
        inflate.findViewById(DrawableIds.keypadLeftButton).setOnTouchListener(this.controller.ratioListener);
        inflate.findViewById(DrawableIds.keypadOkButton).setOnClickListener(this.controller.channelSelectListener);
        inflate.findViewById(DrawableIds.keypadPlayButton).setOnClickListener(this.controller.playListener);
        inflate.findViewById(DrawableIds.keypadPauseButton).setOnClickListener(this.controller.pauseListener);
        inflate.findViewById(DrawableIds.keypadRewindButton).setOnClickListener(this.controller.rewindListener);
        inflate.findViewById(DrawableIds.keypadStopButton).setOnClickListener(this.controller.stopListener);
        inflate.findViewById(DrawableIds.keypadForwardButton).setOnClickListener(this.controller.fastForwardListener);
        inflate.findViewById(DrawableIds.keypadRecordButton).setOnClickListener(this.controller.recordListener);
        // Clear and reset use this fragment's own listeners rather than the controller's.
        inflate.findViewById(DrawableIds.keypadClearButton).setOnClickListener(this.clearListener);
        inflate.findViewById(DrawableIds.keypadResetButton).setOnClickListener(this.resetListener);
        this.gridView = (RecyclerView) inflate.findViewById(DrawableIds.keypadButtonGrid);
        // Three columns; with setHasFixedSize the RecyclerView skips resizing itself when the
        // adapter contents change.
        this.gridView.setLayoutManager(new GridLayoutManager(activity, 3));
        ArrayList arrayList = new ArrayList();
        // The grid starts over an empty list; populateButtons, reached from the reset key, is the
        // shown path that fills it.
        this.gridView.setAdapter(new ButtonAdapter(arrayList));
        this.gridView.setHasFixedSize(true);
        this.gridView.addItemDecoration(new GridSpacingDecoration(activity));
        // Nested scrolling is off so the enclosing NestedScrollView scrolls the grid together with
        // the rest of the page.
        this.gridView.setNestedScrollingEnabled(false);
        this.scrollView = (NestedScrollView) inflate.findViewById(DrawableIds.keypadScrollView);
        // Scrolls the page to its top when the view is created.
        this.scrollView.fullScroll(View.FOCUS_UP);
        return inflate;
    }
}
