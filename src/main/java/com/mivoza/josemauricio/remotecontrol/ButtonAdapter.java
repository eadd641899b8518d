/*
 * Shows a list of ButtonEntry items as buttons in a RecyclerView and passes taps and long presses,
 * by item position, to one ItemClickListener. The list is held by reference and read on each bind.
 * onCreateViewHolder inflates each cell, ButtonHolder finds its Button, and bindButton labels and
 * wires that Button.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.ButtonEntry;
import app.remote.DrawableIds;
import app.remote.LayoutIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ButtonAdapter extends RecyclerView.Adapter {
    private ItemClickListener listener;
    /**
     * Raw list: bindButton casts each element to ButtonEntry, so an element of any other type
     * fails there with a ClassCastException.
     */
    private ArrayList items;

    public ButtonAdapter(ArrayList items) {
        this.items = items;
    }

    void setListener(ItemClickListener callback) {
        this.listener = callback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ButtonHolder viewHolder = (ButtonHolder) holder;
        this.bindButton(viewHolder, position);
    }

    public void bindButton(ButtonHolder holder, int position) {
        String label = ((ButtonEntry) this.items.get(position)).getLabel();
        holder.button.setText(label);
        // The listener field is read when the tap happens, not at bind time, so setListener must
        // run before the first tap but may come after binding.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ButtonAdapter.this.listener.onItemClick(position);
            }
        });
        holder.button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ButtonAdapter.this.listener.onItemLongClick(position);
                // Returning true consumes the long press, so no tap follows it; the boolean from
                // onItemLongClick is not used.
                return true;
            }
        });
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        boolean attachToRoot = false;
        // Passing parent with attachToRoot false gives the cell the parent's layout params and
        // leaves it to RecyclerView to add the view.
        View view = inflater.inflate(LayoutIds.itemSequenceButton, parent, attachToRoot);
        return new ButtonHolder(view);
    }

    public interface ItemClickListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    public class ButtonHolder  extends RecyclerView.ViewHolder {
        public Button button;

        public ButtonHolder(View view) {
            super(view);
            this.button = (Button)view.findViewById(DrawableIds.sequenceItemButton);
        }
    }
}
