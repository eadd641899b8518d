/*
 * Fetches remote-control configuration from Firebase and stores it on the device. findDeviceConfig
 * starts an anonymous sign-in if no user is present and watches /users/PRC/<setup>. It picks the
 * first child whose value contains the address as a map key, then calls applyConfigFromStorage
 * with a path built from setup, child key and address. applyConfigFromStorage downloads that
 * Storage object, decodes it as UTF-8, saves it through CommandListBuilder, updates country
 * statistics and reports the outcome to the single static callback. Each call shows its own
 * progress dialog.
 */
package com.mivoza.josemauricio.remotecontrol;

import com.google.firebase.database.ValueEventListener;

import android.app.Activity;

import app.remote.ResourceIds;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

public abstract class RemoteSetupHelper {

   interface SetupCallback {
        void onResult(boolean success);
    }

    /**
     * One callback is shared by every call, so a later setCallback also redirects results for
     * downloads already in progress.
     */
    private static SetupCallback callback;

    static SetupCallback getCallback() {
        return callback;
    }

    static void setCallback(SetupCallback cb) {
        callback = cb;
    }

    static void applyConfigFromStorage(Activity activity, String path, String channel, String address) {

        StorageReference storageRef = FirebaseStorage.getInstance().getReference().child(path);

        final ProgressHelper progress=new ProgressHelper(activity);
        progress.setMessage(activity.getString(ResourceIds.loadingMessage));
        progress.show();

        // The limit is 200 × 1024 = 204800 bytes. A larger object makes the download fail, which
        // reaches onDownloadFailed and reports false.
        storageRef.getBytes(200 * 1024).addOnSuccessListener(bytes -> {

            String controls = new String(bytes, StandardCharsets.UTF_8);

            // A saveControl result of -1 or lower skips this branch; the dialog is then hidden and
            // false is reported.
            if (CommandListBuilder.saveControl(activity, address,controls,channel ) > -1) {

                // The all-F address is saved as a control but not as a device.
                if (!(address.equalsIgnoreCase("FF:FF:FF:FF:FF:FF")))  CommandListBuilder.saveDevice(activity, address);

                if (progress.isShowing())   progress.hideDialog();

                // channel must parse as an int here; the statistics update runs before the
                // callback hears of success.
                new CountryStatistics().updateCountryCount(activity,Integer.parseInt(channel),true);

                if (getCallback()!=null) getCallback().onResult(true);

                return;

            }

            if (progress.isShowing())   progress.hideDialog();
            if (getCallback()!=null) getCallback().onResult(false);

        }).addOnFailureListener(e -> onDownloadFailed(progress, e));
    }

    static void findDeviceConfig(Activity activity, String setup, String address) {

        // The query below starts right away rather than from the sign-in callback, and
        // onLookupComplete does nothing with the sign-in result.
        if ((RemoteManager.getAuth()).getCurrentUser()==null) {

            (RemoteManager.getAuth()).signInAnonymously()
                    .addOnCompleteListener(activity, task -> onLookupComplete (task));

        }

        ValueEventListener valueEventListener;

        com.google.firebase.database.DatabaseReference ref;

        ref = RemoteManager.getDatabase().child("/users/PRC/" + (setup));

        final ProgressHelper progress=new ProgressHelper(activity);
        progress.setMessage(activity.getString(ResourceIds.loadingMessage));
        progress.show();

        // addValueEventListener delivers the current data and then every later change. Each path
        // through onDataChange removes the listener; onCancelled only hides the dialog.
        valueEventListener = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Results arriving after the activity starts finishing are ignored, and the
                // progress dialog is left as it is; the listener is removed.
                if (activity.isFinishing()) {
                    ref.removeEventListener(this);
                    return;
                }

                for (DataSnapshot child : snapshot.getChildren()) {

                    // A child's value prints like a map, for example {AA:BB=x, CC:DD=y}. A key
                    // that follows a comma is matched by " CC:DD=", and the first key by
                    // "{AA:BB=".
                    String target=" " +address+ "=";
                    // A child with no value throws NullPointerException here, before the string
                    // check.
                    Objects.requireNonNull(child.getValue()).toString();


                    if (child.getValue().toString().contains(target) || child.getValue().toString().contains("{"+address+ "=")){

                        String configPath;

                        configPath = "/users/PRC/" + (setup) +
                                "/" + (child.getKey()) +
                                "/" +address;


                        // This dialog is hidden before applyConfigFromStorage shows its own.
                        if (progress.isShowing())   progress.hideDialog();

                        // The matched address goes into the channel parameter, and the all-F
                        // address into the address parameter, so saveDevice is skipped for this
                        // download.
                        applyConfigFromStorage(activity, configPath,address,"FF:FF:FF:FF:FF:FF");

                        ref.removeEventListener(this);

                        return;

                    }

                }

                // With no matching child, the listener is removed, the dialog is hidden and the
                // callback is not called.
                ref.removeEventListener(this);
                if (progress.isShowing())   progress.hideDialog();

            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {

                if (progress.isShowing())   progress.hideDialog();

            }
        };

        ref.addValueEventListener(valueEventListener);

    }

    /**
     * Reports false to the callback first, then hides the progress dialog if it is still visible.
     */
    private static void onDownloadFailed(ProgressHelper progress, Exception e) {

        if (callback!=null) callback.onResult(false);

        if (progress.isShowing())   progress.hideDialog();
    }

    private static void onLookupComplete(Task task) {
    }
}
