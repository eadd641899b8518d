/*
 * Builds a remote screen whose fixed keys call listeners owned by the shared RemoteController,
 * above a three-column grid of sequence buttons. onCreateView inflates the layout and attaches the
 * controller to the host activity. It then relabels ten keys and wires click listeners to seven
 * keys and touch listeners to the four arrow keys. Clear swaps in an empty ButtonAdapter, and send
 * asks the controller to fill the grid and scroll view kept in the fields, so both need
 * onCreateView to have run first.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.DrawableIds;
import app.remote.LayoutIds;
import ui.GridSpacingDecoration;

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

/**
 * Switcher remote screen, each button labelled with the key it sends. It inflates the same layout
 * as LightEffectsFragment and reuses the same button ids and controller listeners, and only the
 * text differs.
 */
public class HdmiFragment extends Fragment {
    private RecyclerView recyclerView;
    private RemoteController remoteController;
    private NestedScrollView scrollView;
    /**
     * Installs a new adapter over a new empty list instead of emptying the old one, so a grid of,
     * say, five buttons drops to zero items; removeAllViews also detaches any child views still
     * shown.
     */
    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ArrayList list = new ArrayList<>();
            recyclerView.setAdapter(new ButtonAdapter(list));
            recyclerView.getAdapter().notifyDataSetChanged();
            recyclerView.removeAllViews();
        }
    };
    /**
     * Hands the grid and the scroll view saved in onCreateView to the shared controller, which
     * fills them.
     */
    public View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            remoteController.populateButtons(recyclerView, scrollView, false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentRemote, container, false);
        FragmentActivity activity = this.getActivity();
        // One shared controller serves this fragment and LightEffectsFragment; attach runs on
        // every view creation, before its listener fields are read below.
        this.remoteController = RemoteController.getInstance();
        this.remoteController.attach(activity);
        // The generic findViewById casts to TextView at each assignment, so a view of another type
        // under one of these ids fails here.
        TextView muteName = view.findViewById(DrawableIds.flashButton);
        TextView backName = view.findViewById(DrawableIds.strobeButton);
        TextView  okName = view.findViewById(DrawableIds.fadeButton);
        TextView  volumeUpName = view.findViewById(DrawableIds.smoothButton);
        TextView  volumeDownName = view.findViewById(DrawableIds.writeButton);
        TextView powerOffName = view.findViewById(DrawableIds.offButton);
        TextView speedUpName = view.findViewById(DrawableIds.speedUpButton);
        TextView speedDownName = view.findViewById(DrawableIds.speedDownButton);
        TextView brightnessUpName = view.findViewById(DrawableIds.brightnessUpButton);
        TextView brightnessDownName = view.findViewById(DrawableIds.brightnessDownButton);
        // Each button is labelled with the key its listener below sends; the layout's labels are
        // the light effects'.
        muteName.setText("Mute");
        backName.setText("Back");
        okName.setText("OK");
        volumeUpName.setText("Vol +");
        volumeDownName.setText("Vol −");
        powerOffName.setText("Power off");
        speedUpName.setText("Up");
        speedDownName.setText("Down");
        brightnessUpName.setText("Right");
        brightnessDownName.setText("Left");
        // The switcher's group stores mute, OK, back and the four arrows; volume and power keys
        // stay without a code.
        view.findViewById(DrawableIds.flashButton).setOnClickListener(this.remoteController.muteListener);
        view.findViewById(DrawableIds.strobeButton).setOnClickListener(this.remoteController.recentListener);
        view.findViewById(DrawableIds.fadeButton).setOnClickListener(this.remoteController.channelSelectListener);
        view.findViewById(DrawableIds.smoothButton).setOnClickListener(this.remoteController.volumeUpListener);
        view.findViewById(DrawableIds.writeButton).setOnClickListener(this.remoteController.volumeDownListener);
        view.findViewById(DrawableIds.offButton).setOnClickListener(this.remoteController.downListener);
        view.findViewById(DrawableIds.powerButton).setOnClickListener(this.remoteController.upListener);
        // These four keys take touch listeners rather than click listeners, so the controller
        // receives every touch event of a press, including its down and up, rather than one click.
        view.findViewById(DrawableIds.speedUpButton).setOnTouchListener(this.remoteController.settingsListener);
        view.findViewById(DrawableIds.speedDownButton).setOnTouchListener(this.remoteController.channelListener);
        view.findViewById(DrawableIds.brightnessUpButton).setOnTouchListener(this.remoteController.bufferedListener);
        view.findViewById(DrawableIds.brightnessDownButton).setOnTouchListener(this.remoteController.ratioListener);
        view.findViewById(DrawableIds.clearButton).setOnClickListener(this.clearListener);
        view.findViewById(DrawableIds.sendButton).setOnClickListener(this.sendListener);
        this.recyclerView = (RecyclerView) view.findViewById(DrawableIds.sequenceList);
        // Sequence buttons fill three columns per row, so seven buttons take three rows.
        this.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        ArrayList items = new ArrayList();
        this.recyclerView.setAdapter(new ButtonAdapter(items));
        // The grid's own size is treated as independent of its items, so item changes do not make
        // RecyclerView re-measure itself.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(activity));
        // With nested scrolling off, the outer NestedScrollView does the page scrolling instead of
        // the grid.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.scrollView = (NestedScrollView) view.findViewById(DrawableIds.sequenceScroll);
        // Starts the page at its top.
        this.scrollView.fullScroll(View.FOCUS_UP);
        return view;
    }

}
