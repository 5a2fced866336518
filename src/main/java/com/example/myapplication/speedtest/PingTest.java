package com.example.myapplication.speedtest;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures the round trip to a host count times, in milliseconds. A "host:port" is timed as a TCP
 * connect to that port; a bare host is timed with InetAddress.isReachable (ICMP echo where
 * allowed, else a TCP probe). Tries that get no answer are left out of the average.
 */
public class PingTest extends Thread {
    static final int TIMEOUT_MS = 3000;

    String server;
    int count;
    private volatile double instantRtt = 0;
    private volatile double avgRtt = 0;
    private volatile boolean finished = false;

    public PingTest(String serverIpAddress, int pingTryCount) {
        this.server = serverIpAddress;
        this.count = pingTryCount;
    }

    public double getInstantRtt() {
        return instantRtt;
    }

    public double getAvgRtt() {
        return avgRtt;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        try {
            String host = server;
            int port = -1;
            int colon = server.lastIndexOf(':');
            if (colon > 0 && colon == server.indexOf(':')) {
                host = server.substring(0, colon);
                port = Integer.parseInt(server.substring(colon + 1));
            }
            double total = 0;
            int answered = 0;
            for (int i = 0; i < count; i++) {
                long start = System.nanoTime();
                boolean ok;
                if (port > 0) {
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
                        ok = true;
                    } catch (Exception e) {
                        ok = false;
                    }
                } else {
                    ok = InetAddress.getByName(host).isReachable(TIMEOUT_MS);
                }
                if (ok) {
                    instantRtt = (System.nanoTime() - start) / 1e6;
                    total += instantRtt;
                    answered++;
                    avgRtt = total / answered;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finished = true;
    }
}
