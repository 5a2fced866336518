// Stand-in for the gomobile shadowsocks package (a device-side Go library): only what ShadowSocksVPNInstance calls.
package shadowsocks;

public class Config {
    String host;
    String password;
    long port;
    String cipherName;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(long port) {
        this.port = port;
    }

    public void setCipherName(String cipherName) {
        this.cipherName = cipherName;
    }
}
