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
 * Remote screen labelled as HDMI inputs. It inflates the same layout as LightEffectsFragment and
 * reuses the same button ids and controller listeners, and only the text differs.
 */
public class HdmiFragment extends Fragment {
    private RecyclerView recyclerView;
    private RemoteController remoteController;
    private NestedScrollView scrollView;
    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing swaps in a new adapter over a new empty list instead of emptying the old
            // one.
            ArrayList list = new ArrayList<>();
            recyclerView.setAdapter(new ButtonAdapter(list));
            recyclerView.getAdapter().notifyDataSetChanged();
            // Also detaches any child views still on screen right away.
            recyclerView.removeAllViews();
        }
    };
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
        // The controller is a single shared instance. attach binds it to the current activity each
        // time this view is created.
        this.remoteController = RemoteController.getInstance();
        this.remoteController.attach(activity);
        TextView effectButton2HdmiName = (TextView) view.findViewById(DrawableIds.flashButton);
        TextView effectButton3HdmiName = (TextView) view.findViewById(DrawableIds.strobeButton);
        TextView  effectButton4HdmiName = (TextView) view.findViewById(DrawableIds.fadeButton);
        TextView  effectButton5HdmiName = (TextView) view.findViewById(DrawableIds.smoothButton);
        TextView  effectButton6HdmiName = (TextView) view.findViewById(DrawableIds.writeButton);
        TextView effectButton7HdmiName = (TextView) view.findViewById(DrawableIds.offButton);
        // HDMI 1 to HDMI 6 are shown on the flash, strobe, fade, smooth, write and off buttons, in
        // that order.
        effectButton2HdmiName.setText("HDMI 1");
        effectButton3HdmiName.setText("HDMI 2");
        effectButton4HdmiName.setText("HDMI 3");
        effectButton5HdmiName.setText("HDMI 4");
        effectButton6HdmiName.setText("HDMI 5");
        effectButton7HdmiName.setText("HDMI 6");
        // Each HDMI button still fires the effect listener of the id it sits on, so "HDMI 1"
        // triggers infoListener.
        view.findViewById(DrawableIds.flashButton).setOnClickListener(this.remoteController.infoListener);
        view.findViewById(DrawableIds.strobeButton).setOnClickListener(this.remoteController.previousListener);
        view.findViewById(DrawableIds.fadeButton).setOnClickListener(this.remoteController.nextListener);
        view.findViewById(DrawableIds.smoothButton).setOnClickListener(this.remoteController.volumeUpListener);
        view.findViewById(DrawableIds.writeButton).setOnClickListener(this.remoteController.volumeDownListener);
        view.findViewById(DrawableIds.offButton).setOnClickListener(this.remoteController.downListener);
        view.findViewById(DrawableIds.powerButton).setOnClickListener(this.remoteController.upListener);
        // Touch listeners, not click listeners, so the controller receives both press and release
        // events for these buttons.
        view.findViewById(DrawableIds.speedUpButton).setOnTouchListener(this.remoteController.pageUpListener);
        view.findViewById(DrawableIds.speedDownButton).setOnTouchListener(this.remoteController.pageDownListener);
        view.findViewById(DrawableIds.brightnessUpButton).setOnTouchListener(this.remoteController.guideListener);
        view.findViewById(DrawableIds.brightnessDownButton).setOnTouchListener(this.remoteController.exitListener);
        view.findViewById(DrawableIds.clearButton).setOnClickListener(this.clearListener);
        view.findViewById(DrawableIds.sendButton).setOnClickListener(this.sendListener);
        this.recyclerView = (RecyclerView) view.findViewById(DrawableIds.sequenceList);
        this.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        ArrayList items = new ArrayList();
        this.recyclerView.setAdapter(new ButtonAdapter(items));
        // Adapter changes do not change the list's own size, so RecyclerView can skip relayout of
        // itself.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(activity));
        // Scrolling is left to the enclosing NestedScrollView, so the list does not scroll on its
        // own.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.scrollView = (NestedScrollView) view.findViewById(DrawableIds.sequenceScroll);
        // 33 is View.FOCUS_UP
        this.scrollView.fullScroll(33);
        return view;
    }

}
