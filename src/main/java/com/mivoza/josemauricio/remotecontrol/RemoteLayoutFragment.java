/*
 * Shows the full remote screen: after attaching the shared RemoteController to the host activity,
 * onCreateView wires the keys to the controller's listeners and builds a three-column button grid
 * in a scroll view. Some keys carry a click and a long-click handler: the menu key goes to
 * historyLongListener on long press, the timer key's long press goes to consumeLongClick, and the
 * mute key's long press resets the grid. The clear, reset and long-reset listeners reach the grid,
 * scroll view and controller through the static accessors, so they depend on onCreateView having
 * run.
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

public class RemoteLayoutFragment extends Fragment {
  /**
   * Clears the grid: a new adapter over an empty list replaces the old one, is notified, and any
   * child views left attached are removed.
   */
  private View.OnClickListener clearListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ArrayList arr = new ArrayList();
        getGridView(RemoteLayoutFragment.this).setAdapter(new ButtonAdapter(arr));
        getGridView(RemoteLayoutFragment.this).getAdapter().notifyDataSetChanged();
        getGridView(RemoteLayoutFragment.this).removeAllViews();
      }
    };
  /**
   * Singleton controller, set in onCreateView; the reset listeners and key bindings read it.
   */
  private RemoteController controller;
  
  /**
   * Grid of generated buttons, emptied by clearListener and passed to populateButtons by both
   * reset listeners.
   */
  private RecyclerView gridView;
  
  /**
   * Long press on remoteMuteButton (which sends volume up) resets with true, unlike the
   * resetListener click, which passes false;
   * returning true consumes the long press so no click follows.
   */
  private View.OnLongClickListener longResetListener = new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        getController(RemoteLayoutFragment.this).populateButtons(getGridView(RemoteLayoutFragment.this), getScrollView(RemoteLayoutFragment.this), true);
        return true;
      }
    };
  
  /**
   * Plain click on the reset key; populateButtons gets false.
   */
  private View.OnClickListener resetListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getController(RemoteLayoutFragment.this).populateButtons(getGridView(RemoteLayoutFragment.this), getScrollView(RemoteLayoutFragment.this), false);
      }
    };
  
  /**
   * Scroll view holding the grid, passed to populateButtons alongside it.
   */
  private NestedScrollView scrollView;
  
  /**
   * Accessors the inner listeners use to reach the fragment's private fields; each returns null
   * until onCreateView has set its field.
   */
  static RemoteController getController(RemoteLayoutFragment fragment) {
    return fragment.controller;
  }
  
  static RecyclerView getGridView(RemoteLayoutFragment fragment) {
    return fragment.gridView;
  }
  
  static NestedScrollView getScrollView(RemoteLayoutFragment fragment) {
    return fragment.scrollView;
  }
  
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = inflater.inflate(LayoutIds.fragmentRemoteLayout, container, false);
    FragmentActivity activity = getActivity();
    // The controller is fetched and attached before any of its listener fields are read below.
    this.controller = RemoteController.getInstance();
    this.controller.attach(activity);
    view.findViewById(DrawableIds.remoteBackButton).setOnClickListener(this.controller.previousListener);
    view.findViewById(DrawableIds.remoteHomeButton).setOnClickListener(this.controller.homeListener);
    view.findViewById(DrawableIds.remotePowerButton).setOnClickListener(this.controller.upListener);
    // The mute key's long-press handler is set near the end of this method.
    view.findViewById(DrawableIds.remoteMuteButton).setOnClickListener(this.controller.volumeUpListener);
    view.findViewById(DrawableIds.remoteTimerButton).setOnClickListener(this.controller.muteListener);
    // The same consumeLongClick listener is set on the timer key again near the end, which leaves
    // this binding as it is.
    view.findViewById(DrawableIds.remoteTimerButton).setOnLongClickListener(this.controller.consumeLongClick);
    view.findViewById(DrawableIds.remoteSwingButton).setOnClickListener(this.controller.sourceListener);
    view.findViewById(DrawableIds.remoteModeButton).setOnClickListener(this.controller.ejectListener);
    view.findViewById(DrawableIds.remoteSleepButton).setOnClickListener(this.controller.downListener);
    view.findViewById(DrawableIds.remoteTurboButton).setOnClickListener(this.controller.recentListener);
    view.findViewById(DrawableIds.remoteSpeedButton).setOnClickListener(this.controller.optionsListener);
    // Arrows, plus/minus, channel and digit keys use touch listeners, so the controller gets raw
    // touch events; the other keys use click listeners.
    view.findViewById(DrawableIds.remoteUpButton).setOnTouchListener(this.controller.guideListener);
    view.findViewById(DrawableIds.remoteDownButton).setOnTouchListener(this.controller.exitListener);
    view.findViewById(DrawableIds.remoteRightButton).setOnTouchListener(this.controller.bufferedListener);
    view.findViewById(DrawableIds.remoteLeftButton).setOnTouchListener(this.controller.ratioListener);
    // OK takes a click listener, unlike the touch-driven arrows around it.
    view.findViewById(DrawableIds.remoteOkButton).setOnClickListener(this.controller.channelSelectListener);
    view.findViewById(DrawableIds.remotePlusButton).setOnTouchListener(this.controller.settingsListener);
    view.findViewById(DrawableIds.remoteMinusButton).setOnTouchListener(this.controller.channelListener);
    view.findViewById(DrawableIds.remoteSourceButton).setOnClickListener(this.controller.inputListener);
    view.findViewById(DrawableIds.remoteChannelUpButton).setOnTouchListener(this.controller.channelUpListener);
    view.findViewById(DrawableIds.remoteChannelDownButton).setOnTouchListener(this.controller.channelDownListener);
    view.findViewById(DrawableIds.remoteMenuButton).setOnClickListener(this.controller.menuListener);
    // The menu key carries both handlers: a click runs menuListener and a long press runs
    // historyLongListener.
    view.findViewById(DrawableIds.remoteMenuButton).setOnLongClickListener(this.controller.historyLongListener);
    view.findViewById(DrawableIds.remoteBlueButton).setOnClickListener(this.controller.leftListener);
    view.findViewById(DrawableIds.remoteYellowButton).setOnClickListener(this.controller.volumeDownListener);
    view.findViewById(DrawableIds.remoteRedButton).setOnClickListener(this.controller.infoListener);
    view.findViewById(DrawableIds.remoteGreenButton).setOnClickListener(this.controller.nextListener);
    view.findViewById(DrawableIds.remotePlayButton).setOnClickListener(this.controller.playListener);
    view.findViewById(DrawableIds.remotePauseButton).setOnClickListener(this.controller.pauseListener);
    view.findViewById(DrawableIds.remoteRewindButton).setOnClickListener(this.controller.rewindListener);
    view.findViewById(DrawableIds.remoteStopButton).setOnClickListener(this.controller.stopListener);
    view.findViewById(DrawableIds.remoteForwardButton).setOnClickListener(this.controller.fastForwardListener);
    view.findViewById(DrawableIds.remoteRecordButton).setOnClickListener(this.controller.recordListener);
    view.findViewById(DrawableIds.remoteDigitOneButton).setOnTouchListener(this.controller.digit1Listener);
    view.findViewById(DrawableIds.remoteDigitTwoButton).setOnTouchListener(this.controller.digit2Listener);
    view.findViewById(DrawableIds.remoteDigitThreeButton).setOnTouchListener(this.controller.digit3Listener);
    view.findViewById(DrawableIds.remoteDigitFourButton).setOnTouchListener(this.controller.digit4Listener);
    view.findViewById(DrawableIds.remoteDigitFiveButton).setOnTouchListener(this.controller.digit5Listener);
    view.findViewById(DrawableIds.remoteDigitSixButton).setOnTouchListener(this.controller.digit6Listener);
    view.findViewById(DrawableIds.remoteDigitSevenButton).setOnTouchListener(this.controller.digit7Listener);
    view.findViewById(DrawableIds.remoteDigitEightButton).setOnTouchListener(this.controller.digit8Listener);
    view.findViewById(DrawableIds.remoteDigitNineButton).setOnTouchListener(this.controller.digit9Listener);
    view.findViewById(DrawableIds.remoteDigitZeroButton).setOnTouchListener(this.controller.digit0Listener);
    // Clear only touches the grid; reset hands the grid and scroll view to the controller.
    view.findViewById(DrawableIds.remoteClearButton).setOnClickListener(this.clearListener);
    view.findViewById(DrawableIds.remoteResetButton).setOnClickListener(this.resetListener);
    view.findViewById(DrawableIds.remoteTimerButton).setOnLongClickListener(this.controller.consumeLongClick);
    // remoteMuteButton's long press resets the grid, while its short click sends volume up.
    view.findViewById(DrawableIds.remoteMuteButton).setOnLongClickListener(this.longResetListener);
    // Three-column grid over an empty adapter; fixed size avoids resizing the RecyclerView on data
    // changes, and nested scrolling is off so the outer scroll view drives scrolling.
    this.gridView = (RecyclerView)view.findViewById(DrawableIds.remoteButtonGrid);
    this.gridView.setLayoutManager(new GridLayoutManager(activity, 3));
    ArrayList arr = new ArrayList();
    this.gridView.setAdapter(new ButtonAdapter(arr));
    this.gridView.setHasFixedSize(true);
    this.gridView.addItemDecoration(new GridSpacingDecoration(activity));
    this.gridView.setNestedScrollingEnabled(false);
    this.scrollView = (NestedScrollView)view.findViewById(DrawableIds.remoteScrollView);
    // The page starts scrolled to its top.
    this.scrollView.fullScroll(View.FOCUS_UP);
    return view;
  }
}
