/*
 * Filters the product list adapter on every change of the search text and returns true to mark the
 * change as handled; a submit returns false, which leaves it to SearchView's default handling.
 */
package com.mivoza.josemauricio.remotecontrol;

import androidx.appcompat.widget.SearchView;

class ProductQueryListener implements SearchView.OnQueryTextListener {
    final ProductListLoader loader;
    final DeviceAdapter adapter;

    ProductQueryListener(ProductListLoader loader, DeviceAdapter adapter) {
        this.loader = loader;
        this.adapter = adapter;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        adapter.getFilter().filter(query);
        return true;
    }
}
