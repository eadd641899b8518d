/*
 * Builds the light-effects remote screen. It inflates the shared remote layout, labels six effect
 * keys, and hands each key to a listener field of the singleton RemoteController: click listeners
 * for seven keys and touch listeners for the speed and brightness keys. Below the keys, a
 * three-column RecyclerView holds sequence buttons. Clear empties that grid and send asks the
 * controller to fill it, so both listeners depend on the recyclerView and scrollView fields set in
 * onCreateView.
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

public class LightEffectsFragment extends Fragment {
    private RecyclerView recyclerView;
    private RemoteController remoteController;
    private NestedScrollView scrollView;
    /**
     * A fresh ButtonAdapter over an empty list replaces the current one, leaving getItemCount at
     * zero; removeAllViews then drops the children already laid out.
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
    public View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the saved grid and scroll view to the controller, which fills them.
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
        this.remoteController = RemoteController.getInstance();
        // attach gives the shared controller this activity each time the view is built, and runs
        // before the listener fields are read below.
        this.remoteController.attach(activity);
        // Each explicit cast fails at once if the id names a view that is not a TextView.
        TextView flashName = (TextView) view.findViewById(DrawableIds.flashButton);
        TextView strobeName = (TextView) view.findViewById(DrawableIds.strobeButton);
        TextView  fadeName = (TextView) view.findViewById(DrawableIds.fadeButton);
        TextView  smoothName = (TextView) view.findViewById(DrawableIds.smoothButton);
        TextView  writeName = (TextView) view.findViewById(DrawableIds.writeButton);
        TextView offName = (TextView) view.findViewById(DrawableIds.offButton);
        // Only these six keys are relabelled; the other keys keep the text from the layout.
        flashName.setText("Flash");
        strobeName.setText("Strobe");
        fadeName.setText("Fade");
        smoothName.setText("Smooth");
        writeName.setText("Write");
        offName.setText("Off");
        view.findViewById(DrawableIds.flashButton).setOnClickListener(this.remoteController.muteListener);
        view.findViewById(DrawableIds.strobeButton).setOnClickListener(this.remoteController.recentListener);
        view.findViewById(DrawableIds.fadeButton).setOnClickListener(this.remoteController.channelSelectListener);
        view.findViewById(DrawableIds.smoothButton).setOnClickListener(this.remoteController.volumeUpListener);
        view.findViewById(DrawableIds.writeButton).setOnClickListener(this.remoteController.volumeDownListener);
        view.findViewById(DrawableIds.offButton).setOnClickListener(this.remoteController.downListener);
        view.findViewById(DrawableIds.powerButton).setOnClickListener(this.remoteController.upListener);
        // Touch listeners receive each touch event of a press, from down through up, instead of a
        // single click.
        view.findViewById(DrawableIds.speedUpButton).setOnTouchListener(this.remoteController.settingsListener);
        view.findViewById(DrawableIds.speedDownButton).setOnTouchListener(this.remoteController.channelListener);
        view.findViewById(DrawableIds.brightnessUpButton).setOnTouchListener(this.remoteController.bufferedListener);
        view.findViewById(DrawableIds.brightnessDownButton).setOnTouchListener(this.remoteController.ratioListener);
        view.findViewById(DrawableIds.clearButton).setOnClickListener(this.clearListener);
        view.findViewById(DrawableIds.sendButton).setOnClickListener(this.sendListener);
        this.recyclerView = (RecyclerView) view.findViewById(DrawableIds.sequenceList);
        // Three columns, so for example eight sequence buttons fill three rows, the last holding
        // two.
        this.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        ArrayList items = new ArrayList();
        this.recyclerView.setAdapter(new ButtonAdapter(items));
        // The list's size does not depend on its contents, which lets RecyclerView skip
        // re-measuring itself when items change.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(activity));
        // The outer NestedScrollView scrolls the whole page, so the grid itself does not scroll
        // nested.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.scrollView = (NestedScrollView) view.findViewById(DrawableIds.sequenceScroll);
        this.scrollView.fullScroll(View.FOCUS_UP);
        return view;
    }

}
