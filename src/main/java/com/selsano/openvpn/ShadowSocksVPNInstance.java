/*
 * Runs a Shadowsocks connection as a VPN instance for OpenVPNService. start arms a one-second
 * byte-count timer and launches a VPNThread that first probes connectivity through the proxy, then
 * opens the TUN device and hands its descriptor to a tun2socks tunnel. stop cancels the timer and,
 * under the instance lock, sets stopRequested, disconnects the tunnel, waits for it to drop and
 * closes the TUN descriptor. Because setup and teardown share that lock, a stop that arrives
 * during the connectivity check keeps the TUN from being opened. The status strings CONNECTING,
 * CONNECTED and FINISHED are sent to the service as these steps proceed.
 */
package com.selsano.openvpn;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import shadowsocks.Client;
import shadowsocks.Config;
import shadowsocks.Shadowsocks;

import tun2socks.Tun2socks;
import tun2socks.Tunnel;

public class ShadowSocksVPNInstance implements IVPNInstance {
    /**
     * Appended as the last field of the getIp result.
     */
    private static Integer MTU = 1500;

    private Context context;
    private boolean isRunning;
    private OpenVPNService service;
    private Thread outlineThread;
    private Tunnel outlineTunnel;
    private ParcelFileDescriptor tunFd;
    private long bytesIn;
    private long bytesOut;
    private Timer timer;
    private boolean stopRequested;

    public ShadowSocksVPNInstance(Context context, OpenVPNService service) {
        this.context = context;
        this.isRunning = false;
        this.service = service;
        this.outlineTunnel = null;
    }

    public String getIp() {
        // Candidate tunnel addresses keyed by first octet; ranges already used by an interface are dropped
        Map<Integer, String> taken = new HashMap<>();

        taken.put(10, "10.111.222.0");
        taken.put(172, "172.16.9.1");
        taken.put(192, "192.168.20.1");
        taken.put(169, "169.254.19.0");

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        byte[] ip = inetAddress.getAddress();
                        // Masking turns the signed byte into 0 to 255, so an address starting with
                        // 192 removes key 192 rather than -64.
                        int firstOct = ip[0] & 0xff;
                        taken.remove(firstOct);
                    }
                }
            }
        } catch (SocketException ex) {
            // Enumeration stops at the error, and the candidates still left are offered.
            ex.printStackTrace();
        }

        Log.d("SS2", taken.toString());

        String[] free = taken.values().toArray(new String[0]);
        if (free.length > 0) {
            return free[0] + " 255.255.255.255 " + MTU.toString();
        }

        return "";
    }

    @Override
    public void start(OpenVPNConfig conf, String disconnectNoticeJSON) throws IOException {
        bytesIn = 0;
        bytesOut = 0;
        stopRequested = false;

        // A timer left from an earlier start is cancelled so only one reporter runs.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First report after one second, then every 1000 ms until stop cancels the timer.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                service.sendByteCount(bytesIn, bytesOut);
            }
        }, 1000, 1000);

        final ShadowSocksConfig socksConfig = conf.getShadowsocksConfig();

        service.sendStatusBroadcast("CONNECTING");
        this.outlineThread = new VPNThread(new Runnable() {
            @Override
            public void run() {
                Config config = new Config();
                config.setHost(socksConfig.serverAddress);
                config.setPassword(socksConfig.password);
                config.setPort(Integer.parseInt(socksConfig.serverPort));
                config.setCipherName(socksConfig.cipher);
                final Client client = new Client(config);

                boolean isDirect = false;
                try {
                    Log.d("SS2", "Connectivity check: " + socksConfig.serverAddress);
                    long connectivityResult = Shadowsocks.checkConnectivity(client, true, "http://" + socksConfig.serverAddress + "/pixel.gif", 3, 2);
                    Log.d("SS2", "Connectivity check: " + connectivityResult);
                    // Only results 0 and 4 go on: 0 sets isDirect to true, 4 continues with
                    // isDirect false, and any other result ends the attempt with FINISHED.
                    if (connectivityResult == 0 || connectivityResult == 4)
                        isDirect = connectivityResult == 0;
                    else {
                        service.sendStatusBroadcast("FINISHED");
                        return;
                    }
                } catch (Exception ex) {
                    Log.e("SS2", "Connectivity check failed", ex);
                    service.sendStatusBroadcast("FINISHED");
                    return;
                }
                // The lock pairs with stop(). If stop already ran, stopRequested is set and no TUN
                // is opened. If stop comes later, it waits until outlineTunnel is assigned and can
                // then disconnect it.
                synchronized (ShadowSocksVPNInstance.this) {
                    if (stopRequested) {
                        return;
                    }
                    tunFd = service.openTUN();
                    try {
                        int fd = tunFd.getFd();
                        outlineTunnel = Tun2socks.connectShadowsocksTunnel(fd, client, isDirect);
                    } catch (Exception ex) {
                        // Setup failed after the TUN was opened, so the descriptor is closed here
                        // and any close error is ignored.
                        try {
                            tunFd.close();
                        } catch (Exception ex2) {
                        }
                        service.sendStatusBroadcast("FINISHED");
                        return;
                    }

                    // Running state and the CONNECTED broadcast come only once the tunnel exists.
                    isRunning = true;
                    service.registerThread("ShadowSocks");
                    service.sendStatusBroadcast("CONNECTED");
                }
            }
        }, "OUTLINE");
        this.outlineThread.start();
    }

    @Override
    public void stop() {
        Log.d("SS2", "Trying to stop");
        // The timer is cancelled before taking the lock, so reporting stops even while the worker
        // still holds the lock during setup.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        synchronized (this) {
            stopRequested = true;
            // With no tunnel ever created, this only updates the flags.
            if (outlineTunnel != null) {
                outlineTunnel.disconnect();
                // Polls once per second until the tunnel reports disconnected, holding the lock
                // throughout; an interrupt is printed and the loop goes on.
                while (outlineTunnel.isConnected()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The TUN descriptor is closed only after the tunnel has finished disconnecting.
                if (tunFd != null) {
                    try {
                        tunFd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    tunFd = null;
                }

                outlineTunnel = null;
            }

            isRunning = false;
        }
    }


    @Override
    public boolean initialized() {
        // Reports ready at all times; this instance has no separate initialization step.
        return true;
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }
}
