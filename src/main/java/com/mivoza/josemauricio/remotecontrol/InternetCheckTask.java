package com.mivoza.josemauricio.remotecontrol;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One-shot connectivity check. Creating an instance starts it, and the result reaches the callback
 * on the main thread.
 */
class InternetCheckTask extends AsyncTask<Void, Void, Boolean> {
    private ConnectionCallback callback;

    public InternetCheckTask(ConnectionCallback callback) {
        this.callback = callback;
        // An AsyncTask can run only once, so each check needs a new instance.
        this.execute(new Void[0]);
    }

    // Reachability probe: opens a TCP connection to a public DNS server. The settings
    // "remotecontrol.probe.host" and "remotecontrol.probe.port" (system properties) point it elsewhere,
    // e.g. at this machine (127.0.0.1) for runs and tests.
    protected Boolean checkConnection(Void... params) {
        try {
            Socket socket = new Socket();
            // Waits at most 1500 ms. A timeout or any other IOException reports false.
            socket.connect(new InetSocketAddress(System.getProperty("remotecontrol.probe.host", "8.8.8.8"),
                    Integer.getInteger("remotecontrol.probe.port", 53)), 1500);
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    protected void deliverResult(Boolean connected) {
        this.callback.onResult(connected);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return this.checkConnection(params);
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        // onPostExecute runs on the main thread, so the callback may update views.
        this.deliverResult(connected);
    }

    public interface ConnectionCallback {
        void onResult(Boolean connected);
    }
}
