package com.mivoza.josemauricio.remotecontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Start work of the plug setup, run on a background thread: it reads the preferences and builds
 * the device list. Listeners are told on the main thread once, when a run ends; a listener added
 * after a run has ended is told at once.
 */
class AppInitializer {

    interface Listener {
        void onInitDone();
    }

    private static AppInitializer instance;
    private final List<Listener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean done;

    static synchronized AppInitializer getInstance() {
        if (instance == null) instance = new AppInitializer();
        return instance;
    }

    void init(Context context) {
        AppUtils.getPrefs(context);
        RemoteManager.getInstance().getDevices(context);
        synchronized (this) {
            done = true;
        }
        mainHandler.post(this::notifyListeners);
    }

    synchronized void addListener(Listener listener) {
        listeners.add(listener);
        if (done) mainHandler.post(this::notifyListeners);
    }

    private void notifyListeners() {
        List<Listener> toTell;
        synchronized (this) {
            toTell = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener l : toTell) l.onInitDone();
    }
}
