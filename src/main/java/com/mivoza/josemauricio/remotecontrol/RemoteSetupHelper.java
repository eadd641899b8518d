package com.mivoza.josemauricio.remotecontrol;

import M2.h_2;

import android.app.Activity;

import app.remote.ResourceIds;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.a_2;
import com.google.firebase.storage.d_2;
import com.google.firebase.storage.g_2;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

public abstract class RemoteSetupHelper {

   interface SetupCallback {
        void onResult(boolean success);
    }

    /**
     * One static callback is shared by every call. A later setCallback replaces it for downloads
     * still in progress.
     */
    private static SetupCallback callback;

    static SetupCallback getCallback() {
        return callback;
    }

    static void setCallback(SetupCallback cb) {
        callback = cb;
    }

    static void applyConfigFromStorage(Activity activity, String path, String channel, String address) {

        g_2 storageRef = d_2.f().j().c(path);

        final ProgressHelper progress=new ProgressHelper(activity);
        progress.setMessage(activity.getString(ResourceIds.loadingMessage));
        progress.show();

        storageRef.m((long) (200 * 1024)).addOnSuccessListener(bytes -> {

            // The downloaded bytes are decoded as UTF-8 and stored whole as the control text.
            String controls = new String((byte[]) bytes, StandardCharsets.UTF_8);

            // A saveControl result above -1 counts as success. Only then is the device saved, the
            // count updated, and true reported.
            if (CommandListBuilder.saveControl(activity, address,controls,channel ) > -1) {

                // The all-FF address is never saved as a device.
                if (!(address.equalsIgnoreCase("FF:FF:FF:FF:FF:FF")))  CommandListBuilder.saveDevice(activity, address);

                if (progress.isShowing())   progress.hideDialog();

                // channel must parse as an int, or this throws after the dialog is already hidden.
                new CountryStatistics().updateCountryCount(activity,Integer.parseInt(channel),true);

                if (getCallback()!=null) getCallback().onResult(true);

                return;

            }

            if (progress.isShowing())   progress.hideDialog();
            if (getCallback()!=null) getCallback().onResult(false);

        }).addOnFailureListener(e -> onDownloadFailed(progress, e));
    }

    /**
     * Looks under /users/PRC/<setup> for a child whose f() string holds address followed by '=',
     * right after a space or '{', as in a map's toString form.
     */
    static void findDeviceConfig(Activity activity, String setup, String address) {

        if ((RemoteManager.getAuth()).d()==null) {

            (RemoteManager.getAuth()).j()
                    .addOnCompleteListener(activity, task -> onLookupComplete (task));

        }

        h_2 valueEventListener;

        com.google.firebase.database.g_2 ref;

        ref = RemoteManager.getDatabase().i("/users/PRC/" + (setup));

        final com.google.firebase.database.g_2 _ref=ref;

        final ProgressHelper progress=new ProgressHelper(activity);
        progress.setMessage(activity.getString(ResourceIds.loadingMessage));
        progress.show();

        valueEventListener = new h_2() {

            @Override
            public void b(a_2 snapshot) {

                // Results arriving after the activity starts finishing are ignored, and the
                // progress dialog is left as it is.
                if (activity.isFinishing()) return;

                for (a_2 path : (Iterable<a_2>) snapshot.c()) {

                    String target=" " +address+ "=";
                    Objects.requireNonNull(path.f()).toString();


                    if (path.f().toString().contains(target) || path.f().toString().contains("{"+address+ "=")){

                        String configPath;

                        configPath = "/users/PRC/" + (setup) +
                                "/" + (path.d()) +
                                "/" +address;


                        if (progress.isShowing())   progress.hideDialog();

                        // The all-FF string goes in as address, so applyConfigFromStorage skips
                        // saveDevice. The second argument is what it parses as the channel.
                        applyConfigFromStorage(activity, configPath,address,"FF:FF:FF:FF:FF:FF");

                        _ref.g(this);

                        return;

                    }

                }

                // With no matching child, the dialog is hidden and the callback is not called.
                if (progress.isShowing())   progress.hideDialog();

            }

            @Override
            public void a(M2.a_2 error) {

                if (progress.isShowing())   progress.hideDialog();

            }
        };

        ref.c(valueEventListener);

    }

    private static void onDownloadFailed(ProgressHelper progress, Exception e) {

        // A failed download reports false, then hides the dialog.
        if (callback!=null) callback.onResult(false);

        if (progress.isShowing())   progress.hideDialog();
    }

    private static void onLookupComplete(Task task) {
    }
}
