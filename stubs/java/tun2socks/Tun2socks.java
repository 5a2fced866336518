// Stand-in for the gomobile tun2socks package (a device-side Go library): only what ShadowSocksVPNInstance calls.
package tun2socks;

import shadowsocks.Client;

public class Tun2socks {
    /**
     * No packets are moved: the tunnel only keeps its connected state until disconnect.
     */
    public static Tunnel connectShadowsocksTunnel(long fd, Client client, boolean isDirect) throws Exception {
        return new Tunnel() {
            private volatile boolean connected = true;

            @Override
            public void disconnect() {
                connected = false;
            }

            @Override
            public boolean isConnected() {
                return connected;
            }
        };
    }
}
