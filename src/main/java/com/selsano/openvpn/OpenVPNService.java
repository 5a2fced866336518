/*
 * Runs a foreground VPN service that starts one of several tunnel back ends chosen by a protocol
 * string, reports status and traffic through package-scoped broadcasts, and keeps one ongoing
 * notification in step with both. onStartCommand hands a ConfigManager to a starter thread, which
 * records the config and auth data, resets the counters and dispatches to startVPN, startIPSEC,
 * startWg or one of the proxy-instance starters. The management link, tunnel instance, WireGuard
 * backend, tunnel and stats timer are static, so stopVPN, updateState and each starter reach
 * whichever back end is live and can replace it. Status changes go through sendStatusBroadcast,
 * which stores the status and rebuilds the notification, and byte totals flow through
 * sendByteCount into the same notification. Control arrives either through the binder stub or
 * through a non-exported receiver on the package's VPNSERVICE action.
 */
package com.selsano.openvpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.wireguard.android.backend.BackendException;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Statistics;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.BadConfigException;
import com.wireguard.config.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Extends GoBackend.VpnService and implements the control interface whose three calls mBinder
 * forwards back to this instance.
 */
public class OpenVPNService extends GoBackend.VpnService implements IOpenVPNServiceInternal {

    /**
     * Shared by createNotification, which registers the channel, and showNotification, which posts
     * to it; the two must stay equal.
     */
    private static final String CHANNEL_ID = "openvpn_notify";

    /**
     * Static like the other back-end handles, so every entry point sees the same live backend;
     * startWg creates it, and the DOWN listener and a successful stopVPN clear it.
     */
    private static GoBackend backend;

    public static final String SERVICE_STATUS_FAILED = "FAILED";

    public static final String SERVICE_STATUS_CONNECTING = "CONNECTING";

    /**
     * Created by startVPN and startIPSEC; the proxy starters stop and null it, so updateState then
     * falls through to the instance and WireGuard checks.
     */
    private static OpenVPNManagement management;
    /**
     * Set by startWg and cleared by the DOWN listener or by stopVPN after the tunnel is taken
     * down.
     */
    private static WgTunnel tunnel;
    /**
     * Each starter stops a running instance before assigning a new one; stopVPN stops it and sets
     * it to null.
     */
    private static IVPNInstance vpnInstance;

    /**
     * Null when the config gives no list, which makes startVPN build the interface without package
     * exclusions.
     */
    private List<String> disallowedPackages;

    /**
     * Polls WireGuard statistics once a second; up cancels any earlier timer before creating a new
     * one, so a reconnect does not leave an old poller running.
     */
    private static Timer timer;

    /**
     * Last WireGuard state seen, written by the tunnel listener and by updateState.
     */
    private static Tunnel.State currentState;

    /**
     * Cleared by stopService so showNotification returns null instead of putting the service back
     * in the foreground; createNotification sets it again on each start.
     */
    private static boolean serviceRunning = true;

    /**
     * CMD 1 stops the VPN and CMD 2 rebroadcasts the current state; any other value, including a
     * missing extra read as -1, is ignored.
     */
    private BroadcastReceiver serviceControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int cmd = intent.getIntExtra("CMD", -1);
            if (cmd == 1) {
                stopVPN();
            } else if (cmd == 2) {
                updateState();
            }
        }
    };

    /**
     * Names of running worker threads; when the last one is removed the service stops itself.
     * Being a set, registering "WG" twice and unregistering once leaves it empty.
     */
    private final Set<String> registeredThreads = new CopyOnWriteArraySet<>();

    /**
     * Last status string broadcast; showNotification maps it through OpenVPNState to choose the
     * notification title.
     */
    private String status = "DISCONNECTED";

    /**
     * Label shown in the "Connected: " title, set by the starter thread before each back end
     * starts.
     */
    private String lastProtocol = "OpenVPN";

    private AuthData lastAuth;

    private OpenVPNConfig lastConfig;

    private String lastExitStatus;

    /**
     * Only an intent with this action, addressed to a component of this package, starts a
     * connection; other actions for this package only refresh the notification.
     */
    public static final String CONNECT = "OPENVPN_SERVICE_CONNECT";

    public OpenVPNInterface vpnInterface;

    /**
     * Built in onCreate from the package name, e.g. package "com.example.app" gives
     * "com.example.app.VPN_STATUS".
     */
    private static String BROADCAST_STATUS;
    private static String BROADCAST_SERVICE_STATUS;
    private static String BROADCAST_BYTECOUNT;

    /**
     * Cumulative totals from the latest sendByteCount; the starter thread zeroes them and the
     * previous values for each new connection.
     */
    private long bytesIn = 0;
    private long bytesOut = 0;

    /**
     * Totals at the previous notification update, used with lastTime to derive the rate.
     */
    private long prevBytesIn = 0;
    private long prevBytesOut = 0;

    private long lastTime = 0;

    public void registerThread(String threadName) {
        Log.d("OpenVPN", "Thread registered: " + threadName);
        registeredThreads.add(threadName);
    }

    /**
     * Stopping depends only on the set being empty after removal, so removing a name that was
     * never registered still stops the service when no others remain.
     */
    public void unregisterThread(String threadName) {
        Log.d("OpenVPN", "Thread unregistered: " + threadName);
        registeredThreads.remove(threadName);
        Log.d("OpenVPN", "Threads running: " + registeredThreads.toString());
        if (registeredThreads.size() == 0)
            stopService();
    }

    /**
     * serviceRunning is cleared before leaving the foreground so a later showNotification cannot
     * call startForeground again.
     */
    public void stopService() {
        Log.d("OpenVPN", "STOP SERVICE INVOKED FROM INSTANCE " + this.hashCode());
        serviceRunning = false;
        stopForeground(true);
        stopSelf();
    }

    /**
     * Renders at the drawable's intrinsic size into an ARGB_8888 bitmap; setBounds to the full
     * canvas is needed because a drawable draws only inside its bounds.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Re-arms serviceRunning, since a previous stopService may have cleared it, and registers the
     * channel before showNotification posts to it.
     */
    private void createNotification() {
        serviceRunning = true;
        NotificationManager accessService = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "openvpn", NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        accessService.createNotificationChannel(notificationChannel);
        showNotification();
        Log.d("OpenVPN", "SERVICE STARTED INSTANCE " + this.hashCode());
    }

    private String readableBytes(long value) {
        return readableBytes(value, "B", new String[]{"KB", "MB", "GB", "TB"});
    }

    /**
     * Divides by 1024 while the value is strictly above 1024 and units remain, truncating each
     * time: 2048 gives "2 KB", 1536 gives "1 KB", 1024 stays "1024 B". Past the last unit no
     * further scaling happens.
     */
    private String readableBytes(long value, String unit, String[] units) {
        for (String unitValue : units) {
            if (value > 1024) {
                value /= 1024;
                unit = unitValue;
            } else {
                break;
            }
        }
        return value + " " + unit;
    }

    /**
     * Undoes the receiver registration from onCreate; the static back-end handles are not touched
     * here.
     */
    @Override
    public void onDestroy() {
        Log.d("OpenVPN", "DESTROY INVOKED");
        unregisterReceiver(serviceControlReceiver);
        super.onDestroy();
    }

    /**
     * A null bundle, a missing key and an empty value all fall back to the default.
     */
    private String getValueFromBundle(Bundle bundle, String key, String defaultValue) {
        String value = bundle == null ? "" : bundle.getString(key, "");
        if ("".equals(value))
            value = defaultValue;
        return value;
    }

    /**
     * Synchronized because it is reached from the starter thread, the stats timer and every status
     * broadcast, and it reads and rewrites the rate bookkeeping fields.
     */
    private synchronized Notification showNotification() {
        if (!serviceRunning)
            return null;
        Resources res = getApplicationContext().getResources();
        String packageName = getApplicationContext().getPackageName();
        String iconName = "ic_stat_name";

        String pendingActivity = ".MainActivity";
        String pendingIntent = "android.intent.action.MAIN";

        try {
            // The flag value requests application metadata so metaData is filled; the host app can
            // override icon, target activity and intent action through the three keys, and a
            // lookup failure keeps the defaults above.
            Bundle bundle = getPackageManager().getApplicationInfo(packageName, 128).metaData;
            iconName = getValueFromBundle(bundle, "VPN_NOTIFICATION_ICON", "ic_stat_name");
            pendingActivity = getValueFromBundle(bundle, "VPN_PENDING_INTENT_ACTIVITY", ".MainActivity");
            pendingIntent = getValueFromBundle(bundle, "VPN_PENDING_INTENT", "android.intent.action.MAIN");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The icon name is resolved as a drawable of the app's own package, and the same id
        // becomes the small icon.
        int iconId = res.getIdentifier(iconName, "drawable", packageName);
        Drawable drawable = res.getDrawable(iconId);
        Bitmap icon = drawableToBitmap(getPackageManager().getApplicationIcon(getApplicationInfo()));
        drawableToBitmap(drawable);
        Intent intent = new Intent(pendingIntent);
        // A leading dot is expanded with the package name: ".MainActivity" in "com.example.app"
        // becomes "com.example.app.MainActivity"; other names are used as given.
        intent.setComponent(new ComponentName(packageName, (pendingActivity.startsWith(".") ? packageName : "") + pendingActivity));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(intent);
        // FLAG_IMMUTABLE is set because recent platform versions require an explicit mutability
        // flag on pending intents.
        PendingIntent activityIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager accessService = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID);
        // Both connecting levels give "Connecting", connected gives the protocol label, and every
        // other level shows "Disconnected".
        int level = OpenVPNState.fromString(status).getLevel();
        if (level == OpenVPNState.LEVEL_CONNECTING_SERVER_NOT_REPLIED || level == OpenVPNState.LEVEL_CONNECTING_SERVER_REPLIED) {
            notification.setContentTitle("Connecting");
        } else if (level == OpenVPNState.LEVEL_CONNECTED) {
            notification.setContentTitle("Connected: " + lastProtocol);
        } else {
            notification.setContentTitle("Disconnected");
        }

        // The rate uses the change since the previous call over elapsed milliseconds, times 8000
        // to turn bytes per millisecond into bits per second: 125000 bytes over 1000 ms gives
        // 1000000 bit/s, shown as "976 kbit/s". Every call moves the baseline, so a status-only
        // call right after a count update shows 0 bit/s.
        long deltaIn = bytesIn - prevBytesIn;
        long deltaOut = bytesOut - prevBytesOut;

        long curTime = new Date().getTime();
        long deltaTime = curTime - lastTime;

        lastTime = curTime;

        double bpsIn = 0;
        double bpsOut = 0;

        // Two calls within the same millisecond would divide by zero, so the rates stay 0 then.
        if (deltaTime > 0) {
            bpsIn = deltaIn * 8000.0 / deltaTime;
            bpsOut = deltaOut * 8000.0 / deltaTime;
        }

        prevBytesOut = bytesOut;
        prevBytesIn = bytesIn;

        notification.setContentText("↓ " + readableBytes(Math.round(bpsIn), "bit/s", new String[]{"kbit/s", "Mbit/s", "Gbit/s", "Tbit/s"}) + " " + readableBytes(bytesIn) + " - ↑ " + readableBytes(Math.round(bpsOut), "bit/s", new String[]{"kbit/s", "Mbit/s", "Gbit/s", "Tbit/s"}) + " " + readableBytes(bytesOut));
        notification.setOnlyAlertOnce(true);
        notification.setOngoing(true);
        notification.setLargeIcon(icon);
        notification.setSmallIcon(iconId);
        notification.setPriority(NotificationCompat.PRIORITY_MIN);
        notification.setContentIntent(activityIntent);

        Notification result = notification.build();
        // The same notification id on every call updates the one foreground notification; from API
        // 34 a foreground service type must be passed.
        if (Build.VERSION.SDK_INT >= 34)
            this.startForeground(101, result, ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED);
        else
            this.startForeground(101, result);
        return result;
    }

    /**
     * The receiver is registered as not exported, so only this app can send the CMD intents that
     * stop or refresh the VPN.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        String PACKAGE_NAME = context.getPackageName();
        BROADCAST_STATUS = PACKAGE_NAME + ".VPN_STATUS";
        BROADCAST_SERVICE_STATUS = PACKAGE_NAME + ".SERVICE_STATUS";
        BROADCAST_BYTECOUNT = PACKAGE_NAME + ".BYTECOUNT";
        ContextCompat.registerReceiver(this, serviceControlReceiver, new IntentFilter(PACKAGE_NAME + ".VPNSERVICE"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Runs the start on a separate "VPN Starter" thread so onStartCommand returns without waiting
     * for the back end.
     */
    private void startVPNService(ConfigManager configManager) {
        final ConfigManager finalConfigManager = configManager;
        new VPNThread(new Runnable() {
            @Override
            public void run() {
                try {
                    lastConfig = new OpenVPNConfig(finalConfigManager.getConfig());
                    lastAuth = finalConfigManager.getAuthData();
                    String packages = finalConfigManager.getDisallowedPackages();
                    if (packages == null) {
                        disallowedPackages = null;
                    } else {
                        // Entries are separated by ';', e.g. "a.b;c.d" gives two package names.
                        disallowedPackages = Arrays.asList(packages.split(";"));
                    }
                    String protocol = finalConfigManager.getProtocol();
                    Log.d("VPNService", "Starting with protocol: " + protocol);
                    // Counters and lastTime are reset so the first rate shown covers only the new
                    // connection.
                    bytesIn = 0;
                    bytesOut = 0;
                    prevBytesIn = 0;
                    prevBytesOut = 0;

                    lastTime = new Date().getTime();

                    // A null or unknown protocol falls through to the OpenVPN path, which is the
                    // only one that receives the disallowed package list.
                    if ("ipsec".equals(protocol)) {
                        lastProtocol = "IKEv2";
                        startIPSEC(lastConfig, lastAuth);
                    } else if ("ss2".equals(protocol)) {
                        lastProtocol = "Stealth Mode";
                        startShadowsocks(lastConfig);
                    } else if ("np".equals(protocol)) {
                        lastProtocol = "StealthUP Mode";
                        startNP(lastConfig);
                    } else if ("xr".equals(protocol)) {
                        lastProtocol = "XRay Mode";
                        startXR(lastConfig);
                    } else if ("wg".equals(protocol)) {
                        lastProtocol = "WireGuard";
                        startWg(lastConfig);
                    } else {
                        lastProtocol = "OpenVPN";
                        startVPN(lastConfig, lastAuth, disallowedPackages);
                    }
                } catch (IOException e) {
                    // Only IOException is caught; it is reported as EXITING and then as a FAILED
                    // service status.
                    Log.e("VPNService", "Start failed", e);
                    sendStatusBroadcast("EXITING");
                    sendServiceStatusBroadcast(SERVICE_STATUS_FAILED);
                }
                // Runs after both success and failure, refreshing the notification with whatever
                // status the start left.
                createNotification();
            }
        }, "VPN Starter").start();
    }

    /**
     * createNotification comes first so the service is in the foreground before any start work.
     * Null intents and intents for another package are turned into a null intent for
     * ConfigManager; START_NOT_STICKY means the system does not recreate the service after killing
     * it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("VPNService", "onStartCommand");
        this.createNotification();
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getPackageName().equals(getPackageName())) {
            Log.d("VPNService", "Intent is NULL");
            intent = null;
            startVPNService(new ConfigManager(this, intent));
        } else if (CONNECT.equals(intent.getAction())) {
            Log.d("VPNService", "CONNECT ACTION");
            startVPNService(new ConfigManager(this, intent));
        } else {
            Log.d("VPNService", "INTENT IS NOT NULL");
        }
        return START_NOT_STICKY;
    }

    /**
     * UP maps to CONNECTED, DOWN to FINISHED and TOGGLE to CONNECTING.
     */
    private void notifyStatus(Tunnel.State newState) {
        switch (newState) {
            case UP:
                sendStatusBroadcast("CONNECTED");
                break;
            case DOWN:
                sendStatusBroadcast("FINISHED");
                break;
            case TOGGLE:
                sendStatusBroadcast("CONNECTING");
                break;
        }
    }

    /**
     * Raises the tunnel and on success starts a one-second poller feeding sendByteCount. Only
     * UNABLE_TO_START_VPN is retried, after a two second pause with one fewer retry: startWg
     * passes 5, so up to six attempts and about ten seconds of waiting. Any other failure, or
     * running out of retries, unregisters "WG" and reports FINISHED.
     */
    private void up(Config config, int retries) {
        try {
            backend.setState(tunnel, Tunnel.State.UP, config);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();

            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    try {
                        Statistics statistics = backend.getStatistics(tunnel);
                        sendByteCount(statistics.totalRx(), statistics.totalTx());
                    } catch (Exception e) {
                        // Any error stops polling, e.g. once the DOWN listener has nulled backend
                        // or tunnel.
                        timer.cancel();
                    }
                }
            }, 1000, 1000);
        } catch (BackendException e) {
            if (e.getReason().equals(BackendException.Reason.UNABLE_TO_START_VPN) && retries > 0) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                up(config, retries - 1);
            } else {
                Log.d("WG", "Set state failed");
                unregisterThread("WG");
                sendStatusBroadcast("FINISHED");
            }
        } catch (Exception e) {
            Log.d("WG", e.toString());
            Log.d("WG", "Set state failed");
            unregisterThread("WG");
            sendStatusBroadcast("FINISHED");
        }
    }

    /**
     * Registers "WG" so the service stays up while the tunnel lives. On DOWN the listener
     * unregisters it, stops the poller and drops the static handles, which stops the service when
     * no other name is registered. Bringing the tunnel up runs on a "WG_UP" thread because up can
     * sleep and retry.
     */
    public void startWg(OpenVPNConfig vpnConfig) {
        registerThread("WG");
        Log.d("WG", "Connecting...");
        sendStatusBroadcast("CONNECTING");
        // Starts from DOWN until the listener or updateState reports otherwise.
        currentState = Tunnel.State.DOWN;
        tunnel = new WgTunnel(new WgTunnel.StateChangeListener() {
            @Override
            public void onStateChanged(Tunnel.State newState) {
                currentState = newState;
                notifyStatus(newState);
                if (newState == Tunnel.State.DOWN) {
                    unregisterThread("WG");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    tunnel = null;
                    backend = null;
                }
                Log.d("WG", "State changed");
            }
        });
        backend = new GoBackend(this);
        GoBackend.setAlwaysOnCallback(new GoBackend.AlwaysOnCallback() {
            @Override
            public void alwaysOnTriggered() {
                Log.d("WG", "always on triggered");
            }
        });
        super.onStartCommand(null, 0, 0);

        // The WireGuard config text is parsed as UTF-8; a parse failure reports FINISHED and
        // unregisters "WG" without creating the up thread.
        final ByteArrayInputStream stream = new ByteArrayInputStream(vpnConfig.getWGConfig().getBytes(StandardCharsets.UTF_8));
        final Config wgConfig;
        try {
            wgConfig = Config.parse(stream);
        } catch (BadConfigException | IOException e) {
            Log.d("WG", "Bad config");
            sendStatusBroadcast("FINISHED");
            unregisterThread("WG");
            return;
        }

        new VPNThread(new Runnable() {
            @Override
            public void run() {
                up(wgConfig, 5);
            }
        }, "WG_UP").start();

    }

    /**
     * Stops and drops any management link, stops a running instance, then fills vpnInterface: the
     * new instance's address, a default route for all IPv4 traffic, the server excluded as a /32
     * so traffic to it bypasses the tunnel, and both DNS servers. vpnInterface is complete before
     * start; openTUN reads it when building the TUN. No management socket name is passed.
     */
    public void startShadowsocks(OpenVPNConfig vpnConfig) throws IOException {
        if (management != null) {
            management.stop();
            management = null;
        }
        if (vpnInstance != null) {
            if (vpnInstance.isRunning())
                vpnInstance.stop();
        }

        vpnInstance = new ShadowSocksVPNInstance(getApplicationContext(), this);
        vpnInterface = new OpenVPNInterface();

        ShadowSocksConfig config = vpnConfig.getShadowsocksConfig();

        vpnInterface.setIP(((ShadowSocksVPNInstance) vpnInstance).getIp());
        vpnInterface.addRoute("0.0.0.0 0.0.0.0");
        vpnInterface.addExcludedNetwork(config.serverAddress, 32);
        vpnInterface.addDNS(config.dns1);
        vpnInterface.addDNS(config.dns2);

        vpnInstance.start(vpnConfig, null);
        return;
    }

    /**
     * Same sequence as startShadowsocks with NPVPNInstance, cast here to ProxyVPNInstance; server
     * address and DNS still come from getShadowsocksConfig.
     */
    public void startNP(OpenVPNConfig vpnConfig) throws IOException {
        if (management != null) {
            management.stop();
            management = null;
        }
        if (vpnInstance != null) {
            if (vpnInstance.isRunning())
                vpnInstance.stop();
        }

        vpnInstance = new NPVPNInstance(getApplicationContext(), this);
        vpnInterface = new OpenVPNInterface();

        ShadowSocksConfig config = vpnConfig.getShadowsocksConfig();

        vpnInterface.setIP(((ProxyVPNInstance) vpnInstance).getIp());
        vpnInterface.addRoute("0.0.0.0 0.0.0.0");
        vpnInterface.addExcludedNetwork(config.serverAddress, 32);
        vpnInterface.addDNS(config.dns1);
        vpnInterface.addDNS(config.dns2);

        vpnInstance.start(vpnConfig, null);
        return;
    }

    /**
     * Same sequence with XRVPNInstance, reading server and DNS from getXRConfig instead.
     */
    public void startXR(OpenVPNConfig vpnConfig) throws IOException {
        if (management != null) {
            management.stop();
            management = null;
        }
        if (vpnInstance != null) {
            if (vpnInstance.isRunning())
                vpnInstance.stop();
        }

        vpnInstance = new XRVPNInstance(getApplicationContext(), this);
        vpnInterface = new OpenVPNInterface();

        XRConfig config = vpnConfig.getXRConfig();

        vpnInterface.setIP(((ProxyVPNInstance) vpnInstance).getIp());
        vpnInterface.addRoute("0.0.0.0 0.0.0.0");
        vpnInterface.addExcludedNetwork(config.serverAddress, 32);
        vpnInterface.addDNS(config.dns1);
        vpnInterface.addDNS(config.dns2);

        vpnInstance.start(vpnConfig, null);
        return;
    }

    /**
     * Always ends with a fresh management link on the "isocket" name, stopping any existing one
     * first. The instance starts only if it reports initialized and the link is running after
     * run(); otherwise EXITING is broadcast. The interface is built without package exclusions.
     */
    public void startIPSEC(OpenVPNConfig vpnConfig, AuthData authData) throws IOException {
        if (management == null) {
            management = new OpenVPNManagement(getApplicationContext().getCacheDir().getAbsolutePath(), this, authData, "isocket");
        } else {
            management.stop();
            management = new OpenVPNManagement(getApplicationContext().getCacheDir().getAbsolutePath(), this, authData, "isocket");
        }

        if (vpnInstance != null) {
            if (vpnInstance.isRunning())
                vpnInstance.stop();
        }

        vpnInstance = new IPSecInstance(getApplicationContext(), this);
        if (vpnInstance.initialized()) {
            management.run();
            if (management.isRunning()) {
                vpnInterface = new OpenVPNInterface();
                vpnInstance.start(vpnConfig, management.socketName());
            } else {
                sendStatusBroadcast("EXITING");
            }
        } else {
            sendStatusBroadcast("EXITING");
        }
    }

    /**
     * Same order as startIPSEC with the default management constructor; a non-null package list is
     * handed to OpenVPNInterface, a null one gives the plain constructor.
     */
    public void startVPN(OpenVPNConfig vpnConfig, AuthData authData, List<String> disallowedPackages) throws IOException {
        if (management == null) {
            management = new OpenVPNManagement(getApplicationContext().getCacheDir().getAbsolutePath(), this, authData);
        } else {
            management.stop();
            management = new OpenVPNManagement(getApplicationContext().getCacheDir().getAbsolutePath(), this, authData);
        }
        if (vpnInstance != null) {
            if (vpnInstance.isRunning())
                vpnInstance.stop();
        }

        vpnInstance = new OpenVPNInstance(getApplicationContext(), this);
        if (vpnInstance.initialized()) {
            management.run();
            if (management.isRunning()) {
                if (disallowedPackages == null)
                    vpnInterface = new OpenVPNInterface();
                else
                    vpnInterface = new OpenVPNInterface(disallowedPackages);
                vpnInstance.start(vpnConfig, management.socketName());
            } else {
                sendStatusBroadcast("EXITING");
            }
        } else {
            sendStatusBroadcast("EXITING");
        }

        if (vpnInstance != null) {
            Log.d("OpenVPN", "VPN Instance is not null");
        } else {
            Log.d("OpenVPN", "VPN Instance is null");
        }
    }

    /**
     * Starts the OpenVPN path with no package exclusions.
     */
    public void startVPN(OpenVPNConfig vpnConfig, AuthData authData) throws IOException {
        this.startVPN(vpnConfig, authData, null);
    }

    /**
     * Returns "NOACTION" when the current interface config equals lastConfig and
     * "OPEN_BEFORE_CLOSE" otherwise; vpnInterface must already be set.
     */
    public String getReopenStatus() {
        String action = "NOACTION";

        if (vpnInterface.config().equals(lastConfig))
            return action;

        final String release = Build.VERSION.RELEASE;
        action = "OPEN_BEFORE_CLOSE";
        return action;
    }

    private void AddLocalNetworks() throws SocketException {
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

        for (NetworkInterface netint : Collections.list(interfaces)) {
            for (InterfaceAddress a : netint.getInterfaceAddresses()) {
                if (a.getAddress() instanceof Inet4Address && !a.getAddress().getHostAddress().startsWith("127.")) {
                    vpnInterface.addExcludedNetwork(a.getAddress().getHostAddress(), a.getNetworkPrefixLength());
                }
            }
        }
    }

    public ParcelFileDescriptor openTUN() {
        return openTUN(false);
    }

    /**
     * Local networks are excluded first; an enumeration failure is logged and the TUN is still
     * built. The builder is switched to blocking only when asked. Null is returned when the
     * builder is null or establish throws.
     */
    public ParcelFileDescriptor openTUN(boolean blocking) {
        Builder builder;
        ParcelFileDescriptor openTun;
        try {
            this.AddLocalNetworks();
        } catch (SocketException e1) {
            e1.printStackTrace();
        }
        // getBuilder may return null. The null check below comes before setBlocking, so it
        // protects both paths.
        builder = vpnInterface.getBuilder(new Builder());
        if (builder == null) {
            return null;
        }
        if (blocking) {
            builder = builder.setBlocking(blocking);
        }
        // The session name is what the system shows for this VPN connection.
        builder.setSession("OpenVPNSession");
        try {
            openTun = builder.establish();
        } catch (Exception e5) {
            e5.printStackTrace();
            Log.e("OPENTUN", e5.getMessage());
            return null;
        }
        return openTun;
    }

    /**
     * status is stored before the notification is rebuilt so the title reflects the new state;
     * receivers must hold ACCESS_NETWORK_STATE, and the message extra is added only when non-null.
     */
    public void sendStatusBroadcast(String newStatus, String message) {
        status = newStatus;
        Intent intent = new Intent();
        intent.setAction(BROADCAST_STATUS);
        Log.d("Status", newStatus);
        if (message != null)
            intent.putExtra("message", message);
        intent.putExtra("status", newStatus);
        sendBroadcast(intent, "android.permission.ACCESS_NETWORK_STATE");

        showNotification();
    }

    public void sendStatusBroadcast(String newStatus) {
        this.sendStatusBroadcast(newStatus, null);
    }

    /**
     * Also overwrites status but does not rebuild the notification; the next showNotification call
     * picks it up.
     */
    public void sendServiceStatusBroadcast(String newStatus) {
        status = newStatus;
        Intent intent = new Intent();
        intent.setAction(BROADCAST_SERVICE_STATUS);
        intent.putExtra("status", newStatus);
        sendBroadcast(intent, "android.permission.ACCESS_NETWORK_STATE");
    }

    /**
     * The platform calls this when VPN permission is withdrawn; all back ends are stopped before
     * the superclass handles it.
     */
    @Override
    public void onRevoke() {
        stopVPN();
        super.onRevoke();
    }

    /**
     * Checks in order: the management link, whose own updateState may report and end the call,
     * then a proxy instance that has initialized, then the WireGuard backend. If none applies,
     * EXITING is broadcast.
     */
    @Override
    public void updateState() {
        if (management != null && management.updateState()) {
            return;
        } else if (vpnInstance != null && (vpnInstance instanceof ShadowSocksVPNInstance || vpnInstance instanceof ProxyVPNInstance) && vpnInstance.initialized()) {
            if (vpnInstance.isRunning())
                sendStatusBroadcast("CONNECTED");
            else
                sendStatusBroadcast("CONNECTING");
            return;
        } else if (backend != null && tunnel != null) {
            Tunnel.State newState = backend.getState(tunnel);

            currentState = newState;

            notifyStatus(currentState);
            return;
        }

        sendStatusBroadcast("EXITING");
    }

    /**
     * The system binding with VpnService.SERVICE_INTERFACE gets the platform binder; every other
     * client, including a null intent, gets mBinder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        return VpnService.SERVICE_INTERFACE.equals(action) ? super.onBind(intent) : mBinder;
    }

    /**
     * vpnInstance is stopped and cleared; management is stopped but kept, and the next startVPN or
     * startIPSEC stops it again before replacing it. The WireGuard handles are cleared only if
     * taking the tunnel DOWN succeeds. FINISHED is broadcast in every case.
     */
    @Override
    public void stopVPN() {
        Log.e("OpenVPN", "Trying to stop");
        if (vpnInstance != null) {
            Log.d("OpenVPN", "Stopping VPN Instance");
            vpnInstance.stop();
            vpnInstance = null;
            Log.d("OpenVPN", "VPN instance set to null");
        }
        if (management != null) {
            Log.d("OpenVPN", "Stopping VPN Management");
            management.stop();
        }
        if (backend != null && tunnel != null) {
            try {
                backend.setState(tunnel, Tunnel.State.DOWN, null);
                backend = null;
                tunnel = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sendStatusBroadcast("FINISHED");
    }

    /**
     * Totals are stored before showNotification so the rate uses the new values; the broadcast
     * carries the same cumulative totals as long extras.
     */
    public void sendByteCount(long totalRx, long totalTx) {
        bytesIn = totalRx;
        bytesOut = totalTx;
        showNotification();
        Intent intent = new Intent();
        intent.setAction(BROADCAST_BYTECOUNT);
        intent.putExtra("bytesIn", totalRx);
        intent.putExtra("bytesOut", totalTx);
        sendBroadcast(intent, "android.permission.ACCESS_NETWORK_STATE");
    }

    /**
     * Each remote call runs the service's own method of the same name.
     */
    private IBinder mBinder = new IOpenVPNServiceInternal.Stub() {

        @Override
        public void stopVPN() throws RemoteException {
            OpenVPNService.this.stopVPN();
        }

        @Override
        public void onRevoke() throws RemoteException {
            OpenVPNService.this.onRevoke();
        }

        @Override
        public void updateState() throws RemoteException {
            OpenVPNService.this.updateState();
        }
    };

    @Override
    public IBinder asBinder() {
        return mBinder;
    }

    public String getLastExitStatus() {
        return lastExitStatus;
    }

    /**
     * Stored only; nothing here reads it except getLastExitStatus.
     */
    public void setLastExitStatus(String lastExitStatus) {
        this.lastExitStatus = lastExitStatus;
    }

}
