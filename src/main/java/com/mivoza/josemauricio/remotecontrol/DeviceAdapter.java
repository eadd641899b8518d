/*
 * Feeds RemoteDevice2 rows to a list view and filters them by brand. Two lists are kept. items is
 * the list handed to ArrayAdapter, so it is what the view shows. allItems is a copy taken once in
 * the constructor. Filtering always reads allItems and rewrites items in place on publishResults,
 * then asks the view to redraw. getView reuses row views through a ViewHolder kept in the view
 * tag. For each row it sets the brand, a detail line built from Device.lookupDevice, a group label
 * and colour, and a group icon.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.DrawableIds;
import app.remote.RemoteDevice2;
import app.remote.ResourceIds;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class DeviceAdapter extends ArrayAdapter implements Filterable {

    /**
     * This is the same list object passed to super, so clearing and refilling it changes what the
     * adapter displays.
     */
    private ArrayList items;
    private final LayoutInflater inflater;
    private final int itemLayout;
    /**
     * This is the unfiltered source for every filter pass. Anything added to items after
     * construction is not in it, so the next filter result drops it.
     */
    private ArrayList allItems;
    private Activity activity;

    DeviceAdapter(Activity activity, int itemLayout, ArrayList items) {
        super(activity, itemLayout, items);
        this.inflater = LayoutInflater.from(activity);
        this.itemLayout = itemLayout;
        this.items = items;
        this.activity = activity;
       // The copy must be separate from items, because publishResults clears items first. If both
       // names pointed at one list, the clear would erase the source before addAll ran.
       allItems=new ArrayList();
        allItems.addAll(items);
    }


    /**
     * Matches a case-insensitive substring of the brand, using the default locale. An empty query
     * restores every item. Returns a new list: items changes only in publishResults, on the UI
     * thread.
     */
    private ArrayList filterByName(String query) {

        query = query.toLowerCase(Locale.getDefault());

        ArrayList matches = new ArrayList();

        if (query.length() == 0) {
            matches.addAll(allItems);
        } else {
            for (Object o :
                    allItems) {
                final RemoteDevice2 item = (RemoteDevice2) o;
                if (item.getBrand().toLowerCase(Locale.getDefault()).contains(query)) {
                    matches.add(item);
                }

            }

        }
        return matches;

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // The fresh list from filterByName reaches publishResults only through
                // FilterResults.values; count is left unset.
                filterResults.values = filterByName(constraint.toString());
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Clearing and refilling the list, rather than assigning a new one, keeps
                // ArrayAdapter reading the list it was built with.
                items.clear();
                items.addAll((ArrayList) filterResults.values);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final DeviceAdapter.ViewHolder holder;

        // A row is inflated only when the list has no recycled view to offer. Storing the holder
        // in the tag lets recycled rows skip the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(itemLayout, parent, false);
            holder = new DeviceAdapter.ViewHolder();
            holder.icon = view.findViewById(DrawableIds.deviceIcon);
            holder.typeLabel = view.findViewById(DrawableIds.typeLabelId);
            holder.nameText = view.findViewById(DrawableIds.deviceName);
            holder.detailText = view.findViewById(DrawableIds.deviceDetail);
            holder.extraText = view.findViewById(DrawableIds.deviceExtra);

            view.setTag(holder);

        } else {
            holder = (DeviceAdapter.ViewHolder) view.getTag();
        }

        // position indexes the currently filtered list, not allItems.
        RemoteDevice2 device = (RemoteDevice2) items.get(position);

        // Any NullPointerException inside this block is swallowed, so the row still gets its name,
        // label and icon. Clearing the detail first keeps a recycled row from showing the previous
        // device's text.
        try {

            // Model wins over label. When both are null, the detail text stays empty.
            holder.detailText.setText("");
            if (device.getModel() != null ) {

             // The all-F model never consults RemoteManager. It shows the prefix plus
             // describeType(255), the broadcast label.
             if ( device.getModel().equalsIgnoreCase("FF:FF:FF:FF:FF:FF")) {

                 holder.detailText.setText(activity.getString(ResourceIds.devicePrefix) + Device.describeType(activity, 255));
             }
             else {

                 // Any other model takes the "name" built by lookupDevice. When no registered
                 // device has that address, the map has no "name" entry.
                 holder.detailText.setText((CharSequence) Device.lookupDevice(activity,device.getModel()).get("name"));

             }

            } else if (device.getLabel() != null) {

                holder.detailText.setText(device.getLabel());
            }
        }
        catch (NullPointerException e) {

        }

        holder.nameText.setText(device.getBrand());

        // Group 2 has its own label resource; every other group goes through labelFor.
        if (device.getGroupCode() == 2)  holder.typeLabel.setText(activity.getString(ResourceIds.channelTwoLabel));

        else  holder.typeLabel.setText(RemoteDevice2.labelFor(activity,device.getGroupCode()));

        // Any positive group is drawn green; zero and negative groups are purple.
        if  ( device.getGroupCode() > 0) {
            holder.typeLabel.setTextColor(Color.GREEN);

        }
        else holder.typeLabel.setTextColor(Color.parseColor("#9400D3"));

        // The icon depends only on the group code, through RemoteDevice2.iconFor.
        holder.icon.setImageResource(RemoteDevice2.iconFor(device.getGroupCode()));


        return view;
    }

    /**
     * Caches a row's child views so getView looks them up once per inflated row.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView typeLabel;
        TextView nameText;
        TextView detailText;
        TextView extraText;
    }

}
