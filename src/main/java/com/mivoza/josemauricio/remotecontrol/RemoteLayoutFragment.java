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
 * Full remote layout: every button is wired to a RemoteController handler, and a grid of added
 * buttons can be cleared or reset.
 */
public class RemoteLayoutFragment extends Fragment {
  /**
   * Clears by replacing the adapter with one over an empty list and then removing the grid's child
   * views.
   */
  private View.OnClickListener clearListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ArrayList arr = new ArrayList();
        getGridView(RemoteLayoutFragment.this).setAdapter(new ButtonAdapter(arr));
        getGridView(RemoteLayoutFragment.this).getAdapter().i();
        getGridView(RemoteLayoutFragment.this).removeAllViews();
      }
    };
  private RemoteController controller;
  
  private RecyclerView gridView;
  
  /**
   * Long press on mute resets with true, unlike the resetListener click, which passes false;
   * returning true consumes the long press so no click follows.
   */
  private View.OnLongClickListener longResetListener = new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        getController(RemoteLayoutFragment.this).reset(getGridView(RemoteLayoutFragment.this), getScrollView(RemoteLayoutFragment.this), true);
        return true;
      }
    };
  
  private View.OnClickListener resetListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getController(RemoteLayoutFragment.this).reset(getGridView(RemoteLayoutFragment.this), getScrollView(RemoteLayoutFragment.this), false);
      }
    };
  
  private NestedScrollView scrollView;
  
  /**
   * Static accessors used by the listeners above; the fields are null until onCreateView assigns
   * them.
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
    this.controller = RemoteController.getInstance();
    // attach is called before any handler field is read for the bindings below.
    this.controller.attach(activity);
    view.findViewById(DrawableIds.remoteBackButton).setOnClickListener(this.controller.backClick);
    view.findViewById(DrawableIds.remoteHomeButton).setOnClickListener(this.controller.homeClick);
    view.findViewById(DrawableIds.remotePowerButton).setOnClickListener(this.controller.powerClick);
    view.findViewById(DrawableIds.remoteMuteButton).setOnClickListener(this.controller.muteClick);
    view.findViewById(DrawableIds.remoteTimerButton).setOnClickListener(this.controller.timerClick);
    // Timer and menu each have a long-click handler besides their normal click.
    view.findViewById(DrawableIds.remoteTimerButton).setOnLongClickListener(this.controller.timerLongClick);
    view.findViewById(DrawableIds.remoteSwingButton).setOnClickListener(this.controller.swingClick);
    view.findViewById(DrawableIds.remoteModeButton).setOnClickListener(this.controller.modeClick);
    view.findViewById(DrawableIds.remoteSleepButton).setOnClickListener(this.controller.sleepClick);
    view.findViewById(DrawableIds.remoteTurboButton).setOnClickListener(this.controller.turboClick);
    view.findViewById(DrawableIds.remoteSpeedButton).setOnClickListener(this.controller.speedClick);
    // Arrows, volume, channel and digit keys use touch listeners, so the controller gets raw touch
    // events; the other keys use click listeners.
    view.findViewById(DrawableIds.remoteUpButton).setOnTouchListener(this.controller.upTouch);
    view.findViewById(DrawableIds.remoteDownButton).setOnTouchListener(this.controller.downTouch);
    view.findViewById(DrawableIds.remoteRightButton).setOnTouchListener(this.controller.rightTouch);
    view.findViewById(DrawableIds.remoteLeftButton).setOnTouchListener(this.controller.leftTouch);
    view.findViewById(DrawableIds.remoteOkButton).setOnClickListener(this.controller.okClick);
    view.findViewById(DrawableIds.remotePlusButton).setOnTouchListener(this.controller.plusTouch);
    view.findViewById(DrawableIds.remoteMinusButton).setOnTouchListener(this.controller.minusTouch);
    view.findViewById(DrawableIds.remoteSourceButton).setOnClickListener(this.controller.sourceClick);
    view.findViewById(DrawableIds.remoteChannelUpButton).setOnTouchListener(this.controller.channelUpTouch);
    view.findViewById(DrawableIds.remoteChannelDownButton).setOnTouchListener(this.controller.channelDownTouch);
    view.findViewById(DrawableIds.remoteMenuButton).setOnClickListener(this.controller.menuClick);
    view.findViewById(DrawableIds.remoteMenuButton).setOnLongClickListener(this.controller.menuLongClick);
    view.findViewById(DrawableIds.remoteBlueButton).setOnClickListener(this.controller.blueClick);
    view.findViewById(DrawableIds.remoteYellowButton).setOnClickListener(this.controller.yellowClick);
    view.findViewById(DrawableIds.remoteRedButton).setOnClickListener(this.controller.redClick);
    view.findViewById(DrawableIds.remoteGreenButton).setOnClickListener(this.controller.greenClick);
    view.findViewById(DrawableIds.remotePlayButton).setOnClickListener(this.controller.playClick);
    view.findViewById(DrawableIds.remotePauseButton).setOnClickListener(this.controller.pauseClick);
    view.findViewById(DrawableIds.remoteRewindButton).setOnClickListener(this.controller.rewindClick);
    view.findViewById(DrawableIds.remoteStopButton).setOnClickListener(this.controller.stopClick);
    view.findViewById(DrawableIds.remoteForwardButton).setOnClickListener(this.controller.forwardClick);
    view.findViewById(DrawableIds.remoteRecordButton).setOnClickListener(this.controller.recordClick);
    view.findViewById(DrawableIds.remoteDigitOneButton).setOnTouchListener(this.controller.digitOneTouch);
    view.findViewById(DrawableIds.remoteDigitTwoButton).setOnTouchListener(this.controller.digitTwoTouch);
    view.findViewById(DrawableIds.remoteDigitThreeButton).setOnTouchListener(this.controller.digitThreeTouch);
    view.findViewById(DrawableIds.remoteDigitFourButton).setOnTouchListener(this.controller.digitFourTouch);
    view.findViewById(DrawableIds.remoteDigitFiveButton).setOnTouchListener(this.controller.digitFiveTouch);
    view.findViewById(DrawableIds.remoteDigitSixButton).setOnTouchListener(this.controller.digitSixTouch);
    view.findViewById(DrawableIds.remoteDigitSevenButton).setOnTouchListener(this.controller.digitSevenTouch);
    view.findViewById(DrawableIds.remoteDigitEightButton).setOnTouchListener(this.controller.digitEightTouch);
    view.findViewById(DrawableIds.remoteDigitNineButton).setOnTouchListener(this.controller.digitNineTouch);
    view.findViewById(DrawableIds.remoteDigitZeroButton).setOnTouchListener(this.controller.digitZeroTouch);
    view.findViewById(DrawableIds.remoteClearButton).setOnClickListener(this.clearListener);
    view.findViewById(DrawableIds.remoteResetButton).setOnClickListener(this.resetListener);
    view.findViewById(DrawableIds.remoteTimerButton).setOnLongClickListener(this.controller.timerLongClick);
    // Mute's long press resets the grid, while its short click still sends mute.
    view.findViewById(DrawableIds.remoteMuteButton).setOnLongClickListener(this.longResetListener);
    this.gridView = (RecyclerView)view.findViewById(DrawableIds.remoteButtonGrid);
    // Added buttons are shown in three columns.
    this.gridView.setLayoutManager(new GridLayoutManager(activity, 3));
    ArrayList arr = new ArrayList();
    this.gridView.setAdapter(new ButtonAdapter(arr));
    this.gridView.setHasFixedSize(true);
    this.gridView.addItemDecoration(new GridSpacingDecoration(activity));
    // Nested scrolling is disabled, so the grid scrolls as part of the outer NestedScrollView.
    this.gridView.setNestedScrollingEnabled(false);
    this.scrollView = (NestedScrollView)view.findViewById(DrawableIds.remoteScrollView);
    this.scrollView.w(33);
    return view;
  }
}
