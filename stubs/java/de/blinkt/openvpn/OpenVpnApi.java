// Stand-in for the OpenVPN library's start call: the device's VPN, connected only when the config's remote answers on this machine.
package de.blinkt.openvpn;

import android.content.Context;

import de.blinkt.openvpn.core.VpnStatus;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;

/**
 * startVpn reports WAIT, then tries a TCP connect to the first "remote host [port]" of the .ovpn
 * config (port 1194 when none is given) and reports CONNECTED if it answers on this machine, else
 * DISCONNECTED. stopVpn ends the session (a result still pending is dropped) and reports
 * DISCONNECTED.
 */
public class OpenVpnApi {
    static final int DEFAULT_PORT = 1194;
    static final int TIMEOUT_MS = 5000;
    private static int session = 0;

    public static void startVpn(Context context, String inlineConfig, String sCountry, String userName, String pw) {
        Context app = context.getApplicationContext();
        int mine;
        synchronized (OpenVpnApi.class) {
            mine = ++session;
        }
        VpnStatus.updateState(app, "WAIT");
        new Thread(() -> {
            String state = remoteAnswers(inlineConfig) ? "CONNECTED" : "DISCONNECTED";
            synchronized (OpenVpnApi.class) {
                if (mine == session) {
                    VpnStatus.updateState(app, state);
                }
            }
        }).start();
    }

    static void stopVpn(Context context) {
        synchronized (OpenVpnApi.class) {
            session++;
            VpnStatus.updateState(context.getApplicationContext(), "DISCONNECTED");
        }
    }

    static boolean remoteAnswers(String config) {
        for (String line : config.split("\\r?\\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length < 2 || !parts[0].equals("remote")) {
                continue;
            }
            try {
                InetAddress address = InetAddress.getByName(parts[1]);
                if (!address.isLoopbackAddress() && NetworkInterface.getByInetAddress(address) == null) {
                    return false;
                }
                int port = parts.length > 2 ? Integer.parseInt(parts[2]) : DEFAULT_PORT;
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
