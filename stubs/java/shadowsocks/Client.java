// Stand-in for the gomobile shadowsocks package (a device-side Go library): only what ShadowSocksVPNInstance calls.
package shadowsocks;

public class Client {
    final Config config;

    public Client(Config config) {
        this.config = config;
    }
}
