// Stand-in for the gomobile SimpleTun2Socks package (a device-side Go library): only what ProxyVPNInstance calls.
package SimpleTun2Socks;

public class SimpleTun2Socks {
    private static PacketFlow flow;

    /**
     * Keeps the flow; no SOCKS session is opened and packets fed in go nowhere.
     */
    public static void startSocksWithDoH(PacketFlow packetFlow, String socksHost, long socksPort, String dohHost, String dohPath, String dnsIP) throws Exception {
        flow = packetFlow;
        flow.log("socks " + socksHost + ":" + socksPort + ", DoH " + dohHost + dohPath);
    }

    public static void inputPacket(byte[] packet) throws Exception {
    }
}
