/*
 * Holds process-wide singletons for the infrared device, a pattern encoder and the Firebase
 * database and auth handles, and sends remote commands through them. sendCommand parses a command
 * string with AppUtils.parseCommand, encodes it and transmits it; when no usable device exists, it
 * shows a toast instead. getDevices builds a list once, with an infrared entry under the all-FF
 * address first, and sendIfBroadcast sends only for that address.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.DeviceStatus;
import app.remote.IrPattern;
import app.remote.PatternEncoder;
import app.remote.RemoteDevice;
import app.remote.ResourceIds;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

class RemoteManager {
    private static ArrayList devices;
    private static RemoteManager instance;
    private static PatternEncoder irSender;
    private static RemoteDevice remoteDevice;
    private static volatile DatabaseReference database;
    private static FirebaseAuth auth;

    /**
     * Double-checked locking on the class, together with the volatile field, lets concurrent first
     * callers share one reference.
     */
    static DatabaseReference getDatabase() {
        if (database == null) {
            synchronized (RemoteManager.class) {
                if (database == null) database = FirebaseDatabase.getInstance().getReference();
            }
        }
        return database;
    }

    static FirebaseAuth getAuth() {
        if (auth == null) auth = FirebaseAuth.getInstance();
        return auth;
    }

    static RemoteDevice getRemoteDevice(Context context) {
        if (remoteDevice == null) {
            remoteDevice = new RemoteDevice(context.getApplicationContext());
            DeviceStatus status = remoteDevice.getStatus();
            // An Undefined or Obsolete device is dropped and null is returned. Because the field
            // stays null, the next call builds and checks a new RemoteDevice again.
            if (status == DeviceStatus.Undefined || status == DeviceStatus.Obsolete) {
                remoteDevice = null;
                return null;
            }
            remoteDevice.setStatus(status);
        }
        return remoteDevice;
    }

    static RemoteManager getInstance() {
        if (instance == null) instance = new RemoteManager();
        return instance;
    }

    private static PatternEncoder getSender() {
        if (irSender == null) irSender = new PatternEncoder();
        return irSender;
    }

    static void sendCommand(Activity context, String command, int freq) {
        if (getRemoteDevice(context) != null) {
            try {
                IrPattern pattern;
                pattern = AppUtils.parseCommand(command, freq);
                PatternEncoder enc = getSender();
                getRemoteDevice(context).transmit(enc.encode(pattern));
            } catch (NumberFormatException | NullPointerException e) {
                // Nothing to do.
            }
        } else {
            AppUtils.showToast(context, context.getString(ResourceIds.irUnavailableMessage));
        }
    }

    ArrayList getDevices(Context context) {
        // The list is cached statically on the first call, so the entry's name and online flag
        // reflect device availability at that moment only.
        if (devices == null) {
            devices = new ArrayList();
            Device infrared = new Device();

            if (getRemoteDevice(context.getApplicationContext()) != null) {
                infrared.setOnline(true);
                infrared.setName(context.getString(ResourceIds.infraredName));
            } else {
                infrared.setName(context.getString(ResourceIds.infraredUnavailableName));
                infrared.setOnline(false);
            }

            infrared.setType(255);
            infrared.setAddress("FF:FF:FF:FF:FF:FF");
            devices.add(0, infrared);
        }
        return devices;
    }

    void sendIfBroadcast(Activity context, String address, String command, int freq) {
        // Any other address is ignored here. A match is case-insensitive and also triggers a 50 ms
        // vibration.
        if (address.equalsIgnoreCase("FF:FF:FF:FF:FF:FF")) {
            RemoteManager.sendCommand(context, command, freq);
            AppUtils.vibrate(context, 50);
        }
    }
}
