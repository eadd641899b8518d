/*
 * Receives the single read of systems/GROUP and turns it into the searchable group list. Each
 * child key is a numeric group code and each value is the group name. populateGroups runs on the
 * UI thread, builds a DeviceAdapter over the entries and passes taps to GroupItemClickListener. A
 * read failure offers a retry of showGroups or closing the activity.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.DrawableIds;
import app.remote.LayoutIds;
import app.remote.RemoteDevice2;
import app.remote.ResourceIds;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

class GroupListLoader implements ValueEventListener {
    final AquisicaoControleRemoto owner;
    final TextView titleView;
    final ListView listView;
    final Button sendButton;
    final SearchView searchView;

    GroupListLoader(AquisicaoControleRemoto owner, TextView titleView, ListView listView, Button sendButton, SearchView searchView) {
        this.owner = owner;
        this.titleView = titleView;
        this.listView = listView;
        this.sendButton = sendButton;
        this.searchView = searchView;
    }

    /**
     * Dialog result 2 reloads the group list and 1 closes the activity; other values do nothing.
     */
    private void onDialogResult(int b, String s) {
        if (b == 2) {
            owner.showGroups();
        } else if (b == 1) {
            owner.finish();
        }
    }

    private void showGroupDialog() {
        owner.findViewById(DrawableIds.progressBar).setVisibility(View.GONE);
        DeviceDialog dialog = new DeviceDialog(owner, null, null);
        dialog.setListener((b, s) -> onDialogResult(b, s));
        dialog.showMessage(
                owner.getString(ResourceIds.connectionError),
                owner.getString(ResourceIds.noControlsFound),
                owner.getString(ResourceIds.retry),
                owner.getString(ResourceIds.exit),
                2
        );
    }

    /**
     * Returning false leaves SearchView's own close handling in place.
     */
    private boolean onSearchClose() {
        owner.findViewById(DrawableIds.headerTitle).setVisibility(View.VISIBLE);
        return false;
    }

    private void onSearchOpen(View v) {
        owner.findViewById(DrawableIds.headerTitle).setVisibility(View.GONE);
    }

    private void populateGroups(TextView txDeviceState, DataSnapshot dataSnapshot, ListView list, Button next, SearchView search) {
        ArrayList<RemoteDevice2> objects = new ArrayList<>();

        txDeviceState.setText(owner.getString(ResourceIds.groupsTitle));

        // Skips children that have no value, a null name or key, or a key that is not an integer.
        // Key "3" with value "TV" becomes group code 3 named TV.
        for (DataSnapshot groupSnapshot : dataSnapshot.getChildren()) {
            if (!groupSnapshot.exists()) {
                continue;
            }

            String brand = groupSnapshot.getValue(String.class);
            String group = groupSnapshot.getKey();
            if (brand == null || group == null) {
                continue;
            }

            int groupCode;
            try {
                groupCode = Integer.parseInt(group);
            } catch (NumberFormatException e) {
                continue;
            }

            RemoteDevice2 entry = new RemoteDevice2();
            entry.setBrand(brand);
            entry.setGroupCode(groupCode);
            objects.add(entry);
        }

        DeviceAdapter adapter = new DeviceAdapter(owner, LayoutIds.listItem, objects);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new GroupItemClickListener(this, adapter, txDeviceState, next));

        search.setOnQueryTextListener(new GroupQueryListener(this, adapter));

        // The close listener is set on the searchView field and the search-click listener on the
        // parameter; both hold the same view passed in from showGroups.
        searchView.setOnCloseListener(() -> onSearchClose());
        search.setOnSearchClickListener(v -> onSearchOpen(v));
        owner.findViewById(DrawableIds.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        if (!owner.isFinishing() && !owner.isDestroyed()) {
            owner.runOnUiThread(() -> showGroupDialog());
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (!owner.isFinishing()) {
            // The list is built on the UI thread because it touches views.
            owner.runOnUiThread(() -> populateGroups(titleView, dataSnapshot, listView, sendButton, searchView));
        }
    }
}
