package com.mivoza.josemauricio.remotecontrol;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Link to the PRC plug, the Wi-Fi IR device that is set up on its own network. connect() picks
 * the plug (its mac and address); each message is one tab-separated line over TCP, answered with
 * one line, "OK" when the plug took it. The system property prc.plug.host, when set, replaces the
 * plug's address (runs and tests point it at 127.0.0.1); prc.plug.port sets the port.
 */
final class DeviceConnector {
    static final String HOST_PROPERTY = "prc.plug.host";
    static final String PORT_PROPERTY = "prc.plug.port";
    static final int DEFAULT_PORT = 5000;
    private static final int TIMEOUT_MS = 5000;

    private static DeviceConnector instance;
    private String mac;
    private String host;
    private int deviceType;

    static synchronized DeviceConnector getInstance() {
        if (instance == null) instance = new DeviceConnector();
        return instance;
    }

    synchronized String getHost() { return host; }

    synchronized boolean isConnected() {
        return host != null;
    }

    synchronized void connect(Context context, String mac, String ip) {
        this.mac = mac;
        this.host = System.getProperty(HOST_PROPERTY, ip);
    }

    synchronized void disconnect() {
        mac = null;
        host = null;
    }

    /** The type code (1 to 14) of the device the plug will control; it goes with the network. */
    synchronized void setDeviceType(int type) {
        deviceType = type;
    }

    /**
     * Sends the network the plug must join, with the chosen device type. A null mac falls back
     * to the connected plug's. Returns true when the plug answered OK.
     */
    boolean sendNetwork(String mac, String ssid, String password) throws IOException {
        String target;
        String line;
        synchronized (this) {
            target = host;
            line = "NET\t" + (mac != null ? mac : this.mac) + "\t" + deviceType + "\t" + ssid + "\t" + password;
        }
        return "OK".equals(request(target, line));
    }

    /** One line to the plug at host, and its one-line answer. */
    static String request(String host, String line) throws IOException {
        if (host == null) throw new IOException("no plug connected");
        int port = Integer.parseInt(System.getProperty(PORT_PROPERTY, String.valueOf(DEFAULT_PORT)));
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
    }
}
