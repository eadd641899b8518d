package com.mivoza.josemauricio.remotecontrol;

/**
 * One Wi-Fi network seen by a scan: its name, signal level (dBm) and whether it needs a password.
 */
class WifiNetworkItem {
    private String ssid;
    private int signal;
    private boolean secured;

    String getSsid() {
        return ssid;
    }

    void setSsid(String ssid) {
        this.ssid = ssid;
    }

    int getSignal() {
        return signal;
    }

    void setSignal(int signal) {
        this.signal = signal;
    }

    boolean isSecured() {
        return secured;
    }

    void setSecured(boolean secured) {
        this.secured = secured;
    }
}
