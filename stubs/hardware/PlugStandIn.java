// Stands in for the PRC plug, the Wi-Fi IR device that the plug setup talks to at 192.168.220.1:
// a TCP server on 127.0.0.1 that takes DeviceConnector's one-line messages (tab-separated
// fields), records each one and answers "OK"; a LEARN request is answered, as a real plug does,
// with the code of the remote pointed at it (pointRemote), or with an empty line when there is none.
// start() points the app at it through the system properties prc.plug.host and prc.plug.port.
package hardware;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlugStandIn implements AutoCloseable {
    private final ServerSocket server;
    private final List<String[]> received = Collections.synchronizedList(new ArrayList<>());
    private volatile String remoteCode;

    private PlugStandIn(ServerSocket server) {
        this.server = server;
        Thread loop = new Thread(this::serve, "plug-stand-in");
        loop.setDaemon(true);
        loop.start();
    }

    /** Listens on 127.0.0.1 at a free port and sets the properties that DeviceConnector reads. */
    public static PlugStandIn start() throws IOException {
        ServerSocket server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        System.setProperty("prc.plug.host", "127.0.0.1");
        System.setProperty("prc.plug.port", String.valueOf(server.getLocalPort()));
        return new PlugStandIn(server);
    }

    /** A remote pointed at the plug sends code: the next LEARN request reads it. */
    public void pointRemote(String code) {
        remoteCode = code;
    }

    /** Each message received so far, split at its tabs (for a network: NET, mac, type, ssid, password). */
    public List<String[]> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                client.setSoTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String line = in.readLine();
                if (line == null) continue;
                received.add(line.split("\t", -1));
                OutputStream out = client.getOutputStream();
                String answer = "OK";
                if (line.startsWith("LEARN\t")) {
                    answer = remoteCode == null ? "" : remoteCode;
                    remoteCode = null;
                }
                out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                // A closed server ends the loop; a broken client is dropped.
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        System.clearProperty("prc.plug.host");
        System.clearProperty("prc.plug.port");
    }
}
