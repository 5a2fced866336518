// Stand-in for the gomobile tun2socks package (a device-side Go library): only what ShadowSocksVPNInstance calls.
package tun2socks;

public interface Tunnel {
    void disconnect();
    boolean isConnected();
}
