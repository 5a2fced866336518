// Stand-in for the gomobile SimpleTun2Socks package (a device-side Go library): only what ProxyVPNInstance calls.
package SimpleTun2Socks;

public interface PacketFlow {
    void writePacket(byte[] packet);
    void log(String line);
}
