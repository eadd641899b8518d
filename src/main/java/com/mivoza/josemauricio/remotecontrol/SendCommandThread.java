package com.mivoza.josemauricio.remotecontrol;

import java.io.IOException;

/**
 * Sends one IR command to the screen's plug ("IR", its address and the command, answered "OK"),
 * off the main thread; a plug that cannot be reached or refuses is reported with a message. The
 * plug is the one DeviceConnector is connected to, and the line is spoken in its protocol.
 */
class SendCommandThread extends Thread {
    private final PlugRemoteControl_Custom activity;
    private final String command;

    SendCommandThread(PlugRemoteControl_Custom activity, String command) {
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void run() {
        boolean sent;
        try {
            sent = "OK".equals(request("IR\t" + activity.deviceInfo.getName() + "\t" + command));
        } catch (IOException e) {
            sent = false;
        }
        if (!sent) {
            activity.runOnUiThread(() -> AppUtils.showToast(activity, activity.getString(R.string.prc_network_failed)));
        }
    }

    /** Asks the plug to learn a code ("LEARN" and its address); null when it sent none. */
    static String learn(String device) {
        try {
            String code = request("LEARN\t" + device);
            return code == null || code.isEmpty() ? null : code;
        } catch (IOException e) {
            return null;
        }
    }

    /** One line to the connected plug, and its one-line answer. */
    private static String request(String line) throws IOException {
        return DeviceConnector.request(DeviceConnector.getInstance().getHost(), line);
    }
}
