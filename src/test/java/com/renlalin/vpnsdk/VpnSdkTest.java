/*
 * Drives VPNSDK's public calls as an app makes them. Answers arrive on two paths. The callback
 * given to InitOVSCore appends code, error and data to notified. Each CmdProc call's own callback
 * is collected by call(). waitFor alternates idling the main looper with short real sleeps,
 * because answers are produced off the test thread, and it gives up after thirty seconds. Most
 * tests first set the API domain with the known key. The tunnel tests then log in, connect and
 * wait for CONNECTED while deliverServiceStarts runs each round.
 */
package com.renlalin.vpnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.example.myapplication.AppTest;
import com.example.myapplication.objectbox.ObjectBoxHelper;
import com.renlalin.vpnsdk.rest.model.ServerInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

/**
 * VPNSDK's public calls as an app makes them, on the device AppTest plays, against the SDK API stand-in.
 * Notifications arrive on the main looper, which the tests run while they wait.
 */
public class VpnSdkTest extends AppTest {
    /**
     * This domain and key pair is the one the SDK accepts. unknownApiKeyLeavesSdkUnauthorized
     * shows that a different key gets OVS_ERR_NOT_AUTHORIZED.
     */
    private static final String DOMAIN = "api.securetunnel.example";
    private static final String API_KEY = "YOUR_WHOLESALER_API_KEY";

    /**
     * Copy-on-write, so the loops in waitFor and notifiedWith iterate a fixed snapshot even if a
     * notification is added meanwhile.
     */
    private final List<Object[]> notified = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the device: VPN consent given
        ShadowVpnService.setPrepareResult(null);
        // The SDK is given network-state permission on top of the VPN consent set above.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // the app's own start-up calls to the SDK have had their answers
        pump(20, () -> !new ObjectBoxHelper().getPremiumSeverForWholesalerClass().isEmpty());

        // A return value of 0 means InitOVSCore succeeded. From here on every notification without
        // a per-call callback lands in notified.
        assertEquals(0, VPNSDK.InitOVSCore((code, err, data) -> notified.add(new Object[]{code, err, data}), app));
    }

    /**
     * The condition is checked before each round. Each round idles the main looper for 50 ms of
     * looper time and then sleeps 20 ms of real time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The first notification with this code that the InitOVSCore callback got. */
    private Object[] notifiedWith(int code) throws InterruptedException {
        // The lambda cannot assign a local, so the match goes into a list. ArrayList.add returns
        // true, which ends the wait at the first entry whose code matches.
        List<Object[]> found = new ArrayList<>();
        waitFor(() -> {
            for (Object[] n : notified)
                if ((int) n[0] == code) return found.add(n);
            return false;
        });
        return found.get(0);
    }

    /** Runs a command and gives what its own callback got: code, error, data. */
    private static Object[] call(int cmd, Object... params) throws InterruptedException {
        // Only the first answer the command's callback delivers is returned; any later ones are
        // ignored.
        List<Object[]> got = new CopyOnWriteArrayList<>();
        VPNSDK.CmdProc(cmd, (code, err, data) -> got.add(new Object[]{code, err, data}), params);
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    private static void signIn() throws InterruptedException {
        // Index 1 of an answer is the error code, where 0 means success; the domain must be set
        // before login is accepted.
        assertEquals(0, call(VPNSDK.OVS_CMD_CODES.OVS_CMD_SET_API_DOMAIN, DOMAIN, API_KEY)[1]);
        assertEquals(0, call(VPNSDK.OVS_CMD_CODES.OVS_CMD_LOGIN, "premium@securetunnel.example", "premium-pass")[1]);
    }

    /** Waits for CONNECTED, playing the system for the service meanwhile. */
    private Object[] connected() throws InterruptedException {
        waitFor(() -> {
            deliverServiceStarts();
            // The check looks at every entry so far, not just the newest, so a CONNECTED that came
            // before a later notification still counts.
            return notified.stream().anyMatch(n -> (int) n[0] == VPNSDK.OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTED);
        });
        return notifiedWith(VPNSDK.OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTED);
    }

    /** Connects to a listed server and waits for CONNECTED. */
    private void connectTunnel() throws InterruptedException {
        signIn();
        // The command's own callback answers at once with CONNECTING. CONNECTED arrives later
        // through the InitOVSCore callback, which connected() waits on.
        Object[] first = call(VPNSDK.OVS_CMD_CODES.OVS_CMD_CONNECT, "127.0.0.2", "tcp", 1194, 1, 1);
        assertEquals(VPNSDK.OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTING, first[0]);
        assertEquals(0, first[1]);
        assertEquals(0, connected()[1]);
    }

    @Test
    public void initOvsCore() throws Exception {
        // With a null callback the status can only arrive through the InitOVSCore callback.
        VPNSDK.CmdProc(VPNSDK.OVS_CMD_CODES.OVS_CMD_GET_STATUS, null);
        Object[] status = notifiedWith(VPNSDK.OVS_NOTIFY_CODES.OVS_NOTIFY_GET_STATUS);
        assertEquals(0, status[1]);
        // For a status answer the data is a map, and right after InitOVSCore its VPN_Status entry
        // reads disconnected.
        assertEquals(VPNSDK.VPN_NOTIFY_STATUS.VPN_NOTIFY_DISCONNECTED, ((Map<?, ?>) status[2]).get("VPN_Status"));
    }

    @Test
    public void setApiDomain() throws Exception {
        Object[] res = call(VPNSDK.OVS_CMD_CODES.OVS_CMD_SET_API_DOMAIN, DOMAIN, API_KEY);
        assertEquals(VPNSDK.OVS_NOTIFY_CODES.OVS_NOTIFY_SET_API_DOMAIN, res[0]);
        assertEquals(0, res[1]);
        assertEquals(1, ((List<?>) res[2]).size());
    }

    @Test
    public void unknownApiKeyLeavesSdkUnauthorized() throws Exception {
        Object[] res = call(VPNSDK.OVS_CMD_CODES.OVS_CMD_SET_API_DOMAIN, DOMAIN, "SOME_OTHER_WHOLESALER_KEY");
        assertEquals(VPNSDK.OVS_ERROR_CODES.OVS_ERR_NOT_AUTHORIZED, res[1]);

        // With the key refused, login answers through the InitOVSCore callback under
        // OVS_NOTIFY_UNKNOWN, carrying the not-authorized error.
        VPNSDK.CmdProc(VPNSDK.OVS_CMD_CODES.OVS_CMD_LOGIN, null, "premium@securetunnel.example", "premium-pass");
        assertEquals(VPNSDK.OVS_ERROR_CODES.OVS_ERR_NOT_AUTHORIZED, notifiedWith(VPNSDK.OVS_NOTIFY_CODES.OVS_NOTIFY_UNKNOWN)[1]);
    }

    @Test
    public void login() throws Exception {
        call(VPNSDK.OVS_CMD_CODES.OVS_CMD_SET_API_DOMAIN, DOMAIN, API_KEY);
        Object[] res = call(VPNSDK.OVS_CMD_CODES.OVS_CMD_LOGIN, "premium@securetunnel.example", "premium-pass");
        assertEquals(VPNSDK.OVS_NOTIFY_CODES.OVS_NOTIFY_LOGIN, res[0]);
        assertEquals(0, res[1]);
        assertEquals("premium", ((Map<?, ?>) res[2]).get("account_type"));
    }

    @Test
    public void loginWrongPassword() throws Exception {
        call(VPNSDK.OVS_CMD_CODES.OVS_CMD_SET_API_DOMAIN, DOMAIN, API_KEY);
        Object[] res = call(VPNSDK.OVS_CMD_CODES.OVS_CMD_LOGIN, "premium@securetunnel.example", "not-the-password");
        assertEquals(VPNSDK.OVS_ERROR_CODES.OVS_ERR_LOGIN_FAILED, res[1]);
        // A failed login carries no data, only the error code.
        assertNull(res[2]);
    }

    @Test
    public void premiumServerList() throws Exception {
        call(VPNSDK.OVS_CMD_CODES.OVS_CMD_SET_API_DOMAIN, DOMAIN, API_KEY);
        VPNSDK.CmdProc(VPNSDK.OVS_CMD_CODES.OVS_CMD_GET_SERVLIST_BYGEO, null, true);
        Object[] res = notifiedWith(VPNSDK.OVS_NOTIFY_CODES.OVS_NOTIFY_GET_SERVLIST_BYGEO);
        assertEquals(0, res[1]);
        List<String> ips = new ArrayList<>();
        for (Object s : (List<?>) res[2]) ips.add(((ServerInfo) s).getServerIP());
        // The list's order matters: the IPs must come back in exactly this sequence.
        assertEquals(List.of("127.0.0.2", "127.0.0.3"), ips);
    }

    @Test
    public void checkPortTakesTcpOnly() throws Exception {
        call(VPNSDK.OVS_CMD_CODES.OVS_CMD_SET_API_DOMAIN, DOMAIN, API_KEY);
        // The port is the SDK API's own listening port. The call is still refused with missing
        // parameters because the protocol is udp.
        Object[] res = call(VPNSDK.OVS_CMD_CODES.OVS_CMD_CHECK_PORT, "127.0.0.1", "udp", sdkApi.port());
        assertEquals(VPNSDK.OVS_NOTIFY_CODES.OVS_NOTIFY_CHECK_PORT, res[0]);
        assertEquals(VPNSDK.OVS_ERROR_CODES.OVS_ERR_MISSING_PARAMS, res[1]);
    }

    @Test
    public void connect() throws Exception {
        connectTunnel();
    }

    @Test
    public void changeServer() throws Exception {
        connectTunnel();
        // Clearing the list makes index 0 the first notification after the server change. That has
        // to be DISCONNECTED, before the new CONNECTED.
        notified.clear();
        VPNSDK.CmdProc(VPNSDK.OVS_CMD_CODES.OVS_CMD_CHANGE_VPN_SERVER, null, "127.0.0.3", "de-frankfurt-1");
        assertEquals(0, connected()[1]);
        assertEquals(VPNSDK.OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_DISCONNECTED, notified.get(0)[0]);
        // The profile written to the cache directory must now name the new server as its remote.
        assertTrue(Files.readString(new File(app.getCacheDir(), "config.ovpn").toPath()).contains("remote 127.0.0.3 1194"));
    }

    @Test
    public void disconnect() throws Exception {
        connectTunnel();
        // The disconnect answer comes through the command's own callback with no error.
        Object[] res = call(VPNSDK.OVS_CMD_CODES.OVS_CMD_DISCONNECT);
        assertEquals(VPNSDK.OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_DISCONNECTED, res[0]);
        assertEquals(0, res[1]);
    }
}
