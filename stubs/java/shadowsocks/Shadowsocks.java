// Stand-in for the gomobile shadowsocks package (a device-side Go library): only what ShadowSocksVPNInstance calls.
package shadowsocks;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Shadowsocks {
    /**
     * Only tries a TCP connection to the client's server: 0 when it opens within timeoutSeconds,
     * 1 when it does not. No traffic is sent through it.
     */
    public static long checkConnectivity(Client client, boolean checkUdp, String url, long timeoutSeconds, long attempts) throws Exception {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(client.config.host, (int) client.config.port), (int) (timeoutSeconds * 1000));
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }
}
