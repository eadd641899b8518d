/*
 * Receives the single read started by showProducts and turns the children of path into a
 * searchable product list. Each child key becomes one entry that carries the group code.
 * populateProducts runs on the UI thread and passes taps to ProductItemClickListener with the same
 * path, category and group code. A read failure only hides the progress bar.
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

class ProductListLoader implements ValueEventListener {
    final AquisicaoControleRemoto owner;
    final TextView titleView;
    final String category;
    final int groupId;
    final ListView listView;
    final String path;
    final Button sendButton;
    final SearchView searchView;

    ProductListLoader(AquisicaoControleRemoto owner, TextView titleView, String category, int groupId, ListView listView, String path, Button sendButton, SearchView searchView) {
        this.owner = owner;
        this.titleView = titleView;
        this.category = category;
        this.groupId = groupId;
        this.listView = listView;
        this.path = path;
        this.sendButton = sendButton;
        this.searchView = searchView;
    }

    private void hideLoading() {
        owner.findViewById(DrawableIds.progressBar).setVisibility(View.GONE);
    }

    private boolean onSearchClose() {
        owner.findViewById(DrawableIds.headerTitle).setVisibility(View.VISIBLE);
        return false;
    }

    private void onSearchOpen(View v) {
        owner.findViewById(DrawableIds.headerTitle).setVisibility(View.GONE);
    }

    private void populateProducts(TextView title, String brand, DataSnapshot dataSnapshot, int grupo, ListView productList, String path, Button next, SearchView search) {
        ArrayList<RemoteDevice2> products = new ArrayList<>();

        // The title is the category, a slash, then productsTitle; with the empty category that op
        // 2 passes, it starts with the slash.
        title.setText(String.format("%s/%s", brand, owner.getString(ResourceIds.productsTitle)));

        // Only child keys are used here; ControlPanel later reads the values under path plus the
        // key.
        for (DataSnapshot item : dataSnapshot.getChildren()) {
            RemoteDevice2 product = new RemoteDevice2();
            product.setBrand(item.getKey());
            product.setGroupCode(grupo);
            products.add(product);
        }

        DeviceAdapter productAdapter = new DeviceAdapter(owner, LayoutIds.listItem, products);
        productList.setAdapter(productAdapter);
        productList.setOnItemClickListener(new ProductItemClickListener(this, productAdapter, path, title, brand, next, grupo));

        search.setOnQueryTextListener(new ProductQueryListener(this, productAdapter));

        // The close listener is set on the field and the search-click listener on the parameter;
        // both hold the same view passed in from showProducts.
        searchView.setOnCloseListener(() -> onSearchClose());
        search.setOnSearchClickListener(v -> onSearchOpen(v));
        owner.findViewById(DrawableIds.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // No dialog and no retry: the list stays as it was.
        owner.runOnUiThread(() -> hideLoading());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (!owner.isFinishing() && !owner.isDestroyed()) {
            owner.runOnUiThread(() -> populateProducts(titleView, category, dataSnapshot, groupId, listView, path, sendButton, searchView));
        }
    }
}
