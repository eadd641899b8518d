/*
 * Joins the country ranking built by loadFirstStatistics with the full code tree under users/PRC
 * and shows the result as a searchable list. onDataChange flattens the tree into one entry per
 * type code and keeps only the type codes present in devices, in ranking order, numbering them as
 * it goes. populateBrands then runs on the UI thread, fills the shared ListView and passes taps to
 * BrandItemClickListener. On a read failure, a dialog offers to retry the statistics load or to
 * close the activity.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.DrawableIds;
import app.remote.LayoutIds;
import app.remote.RemoteDevice2;
import app.remote.ResourceIds;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

class BrandListLoader implements ValueEventListener {
    final AquisicaoControleRemoto owner;
    /**
     * Ranked entries from loadFirstStatistics; only their type codes and their order are used.
     */
    final ArrayList devices;
    /**
     * Display-country name, shown after regionLabel and used as the region text for later taps.
     */
    final String path;

    BrandListLoader(AquisicaoControleRemoto owner, ArrayList devices, String path) {
        this.owner = owner;
        this.devices = devices;
        this.path = path;
    }

    /**
     * Dialog result 2 reloads the statistics from the start and 1 finishes the activity; other
     * values do nothing.
     */
    private void onBrandDialog(int b, String s) {
        if (b == 2) {
            owner.loadFirstStatistics(2);
        } else if (b == 1) {
            owner.finish();
        }
    }

    private void showBrandDialog() {
        DeviceDialog dialog = new DeviceDialog(owner, null, null);
        dialog.setListener((b, s) -> onBrandDialog(b, s));
        dialog.showMessage(
                owner.getString(ResourceIds.connectionError),
                owner.getString(ResourceIds.noControlsFound),
                owner.getString(ResourceIds.retry),
                owner.getString(ResourceIds.exit),
                2
        );
    }

    /**
     * Returning false lets SearchView go on with its own close handling after the header is shown
     * again.
     */
    private boolean onSearchClose() {
        owner.findViewById(DrawableIds.headerTitle).setVisibility(View.VISIBLE);
        return false;
    }

    private void onSearchOpen(View v) {
        owner.findViewById(DrawableIds.headerTitle).setVisibility(View.GONE);
    }

    /**
     * Fills the list only while the activity is alive. A test pulse with carrier value 1 is sent
     * as the list appears. The action button is removed from the layout, since a tap in this list
     * opens the test panel directly.
     */
    private void populateBrands(String region, ArrayList dataObjects) {
        if (!owner.isFinishing() && !owner.isDestroyed()) {
            TextView txDeviceState = owner.findViewById(DrawableIds.listTitle);
            txDeviceState.setVisibility(View.VISIBLE);
            txDeviceState.setText(String.format("%s %s", owner.getString(ResourceIds.regionLabel), region));
            // test pulse in Pronto hex format
            owner.sendIr("0000 0062 0012 0002 017d 00c0 0017 00c0 0017", 1);
            SearchView search = owner.findViewById(DrawableIds.searchView);
            search.setVisibility(View.VISIBLE);
            ListView list = owner.findViewById(DrawableIds.listView);
            owner.findViewById(DrawableIds.actionButton).setVisibility(View.GONE);
            DeviceAdapter adapter = new DeviceAdapter(owner, LayoutIds.listItem, dataObjects);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new BrandItemClickListener(this, dataObjects, region));

            search.setOnQueryTextListener(new BrandQueryListener(this, adapter));

            search.setOnCloseListener(() -> onSearchClose());
            search.setOnSearchClickListener(v -> onSearchOpen(v));
            owner.findViewById(DrawableIds.progressBar).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        if (!owner.isFinishing() && !owner.isDestroyed()) {
            owner.runOnUiThread(() -> showBrandDialog());
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (!owner.isFinishing() && !owner.isDestroyed()) {
            ArrayList<RemoteDevice2> objects = new ArrayList<>();
            // Tree read here: group, then brand, then type code, then a map holding "raw" and
            // "cmf". The group key is turned into a group code through codeFor.
            for (DataSnapshot dataSnapshotBrandregion : dataSnapshot.getChildren()) {
                // This local path, the group key, hides the field inside the loops; after them,
                // path means the country name again.
                String path = dataSnapshotBrandregion.getKey();
                for (DataSnapshot dataSnapshotBrand : dataSnapshotBrandregion.getChildren()) {
                    String brandName = dataSnapshotBrand.getKey();

                    for (DataSnapshot dataSnapshotRemoteId : dataSnapshotBrand.getChildren()) {
                        Object remoteId = dataSnapshotRemoteId.getValue();
                        // Values that are not maps are skipped, as are type-code keys that are not
                        // integers.
                        if (remoteId instanceof Map) {
                            Map controlInfo = (Map) remoteId;
                            RemoteDevice2 device = new RemoteDevice2();
                            device.setGroupCode(RemoteDevice2.codeFor(path));
                            device.setBrand(brandName);
                            try {
                                device.setTypeCode(Integer.parseInt(Objects.requireNonNull(dataSnapshotRemoteId.getKey())));
                            } catch (Exception e) {
                                continue;
                            }
                            Object code = controlInfo.get("raw");
                            Object modelObj = controlInfo.get("cmf");
                            // A missing "raw" or "cmf" leaves code or model null.
                            if (code != null) {
                                device.setCode(code.toString());
                            }
                            if (modelObj != null) {
                                device.setModel(modelObj.toString());
                            }
                            objects.add(device);
                        }
                    }
                }
            }
            // Keyed by type code, so when the same code appears under several groups or brands,
            // the one met last in the tree wins.
            Map<Integer, RemoteDevice2> objectMap = new HashMap<>();
            for (RemoteDevice2 device : objects) {
                objectMap.put(device.getTypeCode(), device);
            }
            objects.clear();
            ArrayList<RemoteDevice2> dataObjects = new ArrayList<>();
            // i counts only matched entries, so the ranks stay consecutive: ranked type codes 7,
            // 9, 4 with no tree entry for 9 give 7 the rank 1° and 4 the rank 2°.
            int i = 1;
            for (RemoteDevice2 product : (ArrayList<RemoteDevice2>) devices) {
                RemoteDevice2 object = objectMap.get(product.getTypeCode());
                if (object == null) {
                    continue;
                }
                RemoteDevice2 device2 = new RemoteDevice2();
                device2.setTypeCode(object.getTypeCode());
                device2.setGroupCode(object.getGroupCode());
                // The brand text carries the type code, e.g. "B (cod: 305)".
                device2.setBrand(object.getBrand() + " (cod: " + object.getTypeCode() + ")");
                // "cmf" must be numeric when present (0, "None", when missing). It becomes remoteId,
                // the function id for the test button text, and model is then cleared.
                device2.setRemoteId(object.getModel() == null ? 0L : Long.parseLong(object.getModel()));
                device2.setCode(object.getCode());
                device2.setLabel(owner.getString(ResourceIds.rankLabel) + i + "°");
                device2.setModel(null);
                dataObjects.add(device2);
                i++;
            }

            // path here is the field, the country name.
            owner.runOnUiThread(() -> populateBrands(path, dataObjects));
        }
    }
}
