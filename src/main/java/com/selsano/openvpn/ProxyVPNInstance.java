package com.selsano.openvpn;

import SimpleTun2Socks.PacketFlow;
import SimpleTun2Socks.SimpleTun2Socks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class ProxyVPNInstance implements IVPNInstance {
    protected Context context;
    /**
     * Becomes true only after tun2socks has started. The process thread reports a failure only if
     * it sees the flag still set when the executable exits.
     */
    private volatile boolean isRunning;
    private ParcelFileDescriptor tunFd;
    private Thread proxyThread;
    private Thread outlineThread;
    private Process process;
    private OpenVPNService service;
    private long bytesIn;
    private long bytesOut;
    private Timer timer;
    /**
     * Used both as the TUN read buffer size and as the MTU given by getIp.
     */
    private static Integer MTU = 1500;
    protected String appPath;

    /**
     * Builds the path nativeLibraryDir/executableName, or returns null if the app's own package
     * cannot be looked up.
     */
    private String installExecutable() {
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return pi.applicationInfo.nativeLibraryDir + "/" + executableName();
    }

    public ProxyVPNInstance(Context context, OpenVPNService service) {
        this.context = context;
        isRunning = false;
        this.service = service;
        // Runs during construction, before any subclass constructor body, so executableName must
        // not rely on subclass fields.
        appPath = installExecutable();
    }

    protected abstract ProxySocksConfig getSocksConfig(OpenVPNConfig config);
    protected abstract List<String> getExeParameters(ProxySocksConfig socksConfig);
    protected abstract String executableName();

    public String getIp() {
        Map<Integer, String> blocks = new HashMap<>();
        blocks.put(10, "10.111.222.0");
        blocks.put(172, "172.16.9.1");
        blocks.put(192, "192.168.20.1");
        blocks.put(169, "169.254.19.0");
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // The & 0xFF turns the signed first byte into 0 to 255, so 192 (stored as
                        // -64) matches its key.
                        blocks.remove(inetAddress.getAddress()[0] & 0xFF);
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        Log.d("SS2", blocks.toString());
        String[] values = blocks.values().toArray(new String[0]);
        return values.length > 0 ? values[0] + " 255.255.255.255 " + MTU.toString() : "";
    }

    @Override
    public boolean initialized() {
        return true;
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void start(OpenVPNConfig ovpnConfig, String ip) throws IOException {
        bytesIn = 0;
        bytesOut = 0;
        // Cancels any timer from an earlier start so that only one reporter runs.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() { // update byte in and byte out
            @Override
            public void run() {
                service.sendByteCount(bytesIn, bytesOut);
            }
        }, 1000, 1000 * 1);
        final ProxySocksConfig socksConfig = getSocksConfig(ovpnConfig);

        service.sendStatusBroadcast("CONNECTING");
        final List exeParams = getExeParameters(socksConfig);
        // An empty command line ends the attempt at once with FINISHED and no threads started.
        if (exeParams.size() == 0) {
            timer.cancel();
            service.sendStatusBroadcast("FINISHED");
            return;
        }

        proxyThread = new VPNThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("NP", "Executable path: " + appPath);

                    ProcessBuilder pb = new ProcessBuilder(exeParams);
                    File library = new File(appPath);
                    Log.d("NP", "LD_LIBRARY_PATH = " + library.getParent());
                    // Points the dynamic loader at the native library directory that holds the
                    // executable, and merges stderr into the logged stdout.
                    pb.environment().put("LD_LIBRARY_PATH", library.getParent());
                    pb.directory(context.getCacheDir());
                    pb.redirectErrorStream(true);
                    process = pb.start();
                    String threadName="proxyinstance";
                    service.registerThread(threadName);
                    BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String s;
                    // Returns null only at end of stream, which comes when the process closes its
                    // output, normally as it exits.
                    while ((s = stdInput.readLine()) != null)
                        Log.d("PROXY", s);
                    process.waitFor();
                    while (true) {
                        try {
                            int error = process.exitValue();
                            Log.d("PROXY", "Exit code " + Integer.toString(error));
                            break;
                        } catch (IllegalThreadStateException ex) {
                            Thread.sleep(500);
                        }
                    }
                    process = null;

                    synchronized (this) {
                        // If stop was called, isRunning is already false and the exit is not
                        // reported as a failure.
                        if (isRunning) {
                            service.stopVPN();
                            service.sendStatusBroadcast("EXITING", service.getLastExitStatus());
                            service.sendServiceStatusBroadcast(OpenVPNService.SERVICE_STATUS_FAILED);
                        }
                    }
                    service.unregisterThread(threadName);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A null process means the executable could not be started, which counts as a
                    // failed connection; otherwise only the thread registration is undone.
                    if (process == null) {
                        service.stopVPN();
                        service.sendStatusBroadcast("EXITING", service.getLastExitStatus());
                        service.sendServiceStatusBroadcast(OpenVPNService.SERVICE_STATUS_FAILED);
                    } else
                        service.unregisterThread("proxyinstance");
                    process = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, "PROXY");

        outlineThread = new VPNThread(new Runnable() {
            @Override
            public void run() {
                // The same TUN descriptor backs both streams, for reading outgoing packets and
                // writing replies.
                tunFd = service.openTUN();
                final FileInputStream in = new FileInputStream(tunFd.getFileDescriptor());
                final FileOutputStream out = new FileOutputStream(tunFd.getFileDescriptor());

                PacketFlow packetFlow = new PacketFlow() {
                    @Override
                    public void writePacket(byte[] packet) {
                        try {
                            out.write(packet);
                            bytesOut += packet.length;
                        } catch (IOException e) {
                            Log.d("NP", "Stream is closed");
                        }
                    }
                    @Override
                    public void log(String line) {
                        Log.d("NP", line);
                    }
                };

                try {
                    String ip = "127.0.0.1";
                    long port = 26001;
                    // Connects tun2socks to the local SOCKS port 26001 and the configured DoH
                    // host, path and DNS IP. If this throws, the streams and TUN descriptor are
                    // closed and FINISHED is broadcast.
                    SimpleTun2Socks.startSocksWithDoH(packetFlow, ip, port, socksConfig.dohHost, socksConfig.dohPath, socksConfig.dnsIP);
                } catch (Exception e) {
                    try {
                        in.close();
                        out.close();
                        tunFd.close();
                    } catch (Exception ex) {}
                    service.sendStatusBroadcast("FINISHED");
                    return;
                }

                isRunning = true;
                String threadName="socksproxy";
                service.registerThread(threadName);
                ByteBuffer packet = ByteBuffer.allocate(MTU);
                service.sendStatusBroadcast("CONNECTED");
                while (isRunning) {
                    try {
                        // Reads at most one MTU-sized packet. A positive length is passed to
                        // tun2socks, anything else waits 10 ms and retries.
                        int length = in.read(packet.array(), 0, MTU);
                        bytesIn += length;
                        if (length > 0) {
                            packet.limit(length);
                            SimpleTun2Socks.inputPacket(packet.array());
                            packet.clear();
                        }
                        else
                            Thread.sleep(10);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }

                isRunning = false;
                Log.d("THREAD", "Interrupted");
                service.unregisterThread(threadName);
                service.sendStatusBroadcast("FINISHED");
                try {
                    in.close();
                    out.close();
                    tunFd.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, "SOCKS");

        proxyThread.start();
        outlineThread.start();
    }

    @Override
    public void stop() {
        Log.d("SS2", "Trying to stop");
        // The flag is cleared before the process is destroyed, so its thread treats the exit as
        // requested rather than as a failure.
        isRunning = false;
        if (timer != null)
            timer.cancel();
        if (process != null)
            process.destroy();
        if (tunFd != null) {
            try {
                // Closing the TUN descriptor releases the interface. The packet loop also checks
                // isRunning before each read.
                tunFd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            tunFd = null;
        }
        isRunning = false;
    }
}
