/*
 * Exposes one shared command interface over an SDKCore that logs in, fetches server lists and
 * account data, and starts or stops tunnels of several VPN types. Callers pass CmdProc either a
 * command code with positional arguments or a JSON command string. Each call runs executeCommand
 * on a new thread, which checks authorization, resolves named parameters through processCommand
 * and calls into sdkCore. Results come back through notify, which posts to the main looper and
 * hands each notification to the JSON receiver, the global command receiver and any one-shot
 * callbacks waiting for that code. When the system has not yet granted VPN permission, the nested
 * VPNActivity asks for it and then runs the matching start method; InitOVSCore sets the context
 * those paths use, so it comes before commands.
 */
package com.renlalin.vpnsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.PlatformVpnProfile;
import android.net.VpnManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.renlalin.vpnsdk.interfaces.AdblockListener;
import com.renlalin.vpnsdk.interfaces.AddClientListener;
import com.renlalin.vpnsdk.interfaces.AuthResultListener;
import com.renlalin.vpnsdk.interfaces.BandwidthListener;
import com.renlalin.vpnsdk.interfaces.BytesUpdatedListener;
import com.renlalin.vpnsdk.interfaces.ConnectStatusChangedListener;
import com.renlalin.vpnsdk.interfaces.LoginListener;
import com.renlalin.vpnsdk.interfaces.NotificationListener;
import com.renlalin.vpnsdk.interfaces.ProductsListener;
import com.renlalin.vpnsdk.interfaces.ResultListener;
import com.renlalin.vpnsdk.interfaces.ServerListListener;
import com.renlalin.vpnsdk.rest.ApiClient;
import com.renlalin.vpnsdk.rest.model.ProductInfo;
import com.renlalin.vpnsdk.rest.model.RecommendedProtocol;
import com.renlalin.vpnsdk.rest.model.ServerInfo;
import com.selsano.openvpn.OpenVPNState;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * All state lives in the one eagerly created instance, and every public static entry point
 * forwards to it. All callers therefore share one set of connection settings, one VPN type, one
 * pair of global receivers and one list of pending callbacks.
 */
public class VPNSDK {

    /**
     * Receives each notification serialized by Gson as a JSON object with the keys code, err and
     * data, where data is whatever the command produced: a map, a list or null.
     */
    public interface OVSNotifyCB {
        void onNotify(String szData);
    }

    /**
     * Receives each notification without serialization: i is an OVS_NOTIFY_CODES value, err an
     * OVS_ERROR_CODES value, and o the raw payload, which may be null, a Map or a List.
     */
    public interface CommandNotifyCB {
        void onNotify(int i, int err, Object o);
    }

    /**
     * Entry of the assoc table. codes lists the notification codes that a one-shot callback
     * registered for the command waits on, and params names CmdProc's positional arguments in
     * order.
     */
    private static class AssocParams {
        public AssocParams(Integer[] code, String[] params) {
            this.codes = code;
            this.params = params;
        }

        Integer[] codes;
        String[] params;
    }

    /**
     * One-shot callback registered by CmdProc. notify calls it on the first notification whose
     * code is in notifications and then removes it from the pending list.
     */
    private static class CommandCallback {
        public CommandCallback(CommandNotifyCB cb, Integer[] n) {
            callback = cb;
            notifications = n;
        }

        CommandNotifyCB callback;
        Integer[] notifications;
    }

    /**
     * Codes carried as code in every notification. The values are not sequential and some numbers
     * are skipped, so match them by constant. Several equal the command code of the same
     * operation, so passing the command constant to processCommand produces the same notification
     * code.
     */
    public static class OVS_NOTIFY_CODES {
        public static final int OVS_NOTIFY_UNKNOWN = 0;
        public static final int OVS_NOTIFY_LOGIN = 1;
        public static final int OVS_NOTIFY_GET_SERVLIST = 2;

        public static final int OVS_NOTIFY_VPN_CONNECTING = 3;
        public static final int OVS_NOTIFY_VPN_CONNECTED = 4;
        public static final int OVS_NOTIFY_VPN_DISCONNECTED = 5;
        public static final int OVS_NOTIFY_VPN_CONNECT_FAILED = 6;
        public static final int OVS_NOTIFY_VPN_ABNOMARLY_DISCONNECTED = 7;

        public static final int OVS_NOTIFY_GET_STATUS = 8;
        public static final int OVS_NOTIFY_CHECK_INTERNET = 9;
        public static final int OVS_NOTIFY_GET_DEVICEID = 10;
        public static final int OVS_NOTIFY_CHECK_PORT = 11;
        public static final int OVS_NOTIFY_SET_API_DOMAIN = 12;
        public static final int OVS_NOTIFY_GET_PING_RESULT = 14;
        public static final int OVS_NOTIFY_GET_BANDWIDTH = 16;
        public static final int OVS_NOTIFY_SET_ENCRYPTION = 17;
        public static final int OVS_NOTIFY_CHECK_AES = 15;
        public static final int OVS_NOTIFY_SET_IOCOUNT = 18;
        public static final int OVS_NOTIFY_VPN_IOCOUNT = 19;
        public static final int OVS_NOTIFY_GET_CONNECTION_SPEED = 20;
        public static final int OVS_NOTIFY_GET_CURRENT_PROFILE = 21;
        public static final int OVS_NOTIFY_GET_ACCOUNT_TYPE = 22;
        public static final int OVS_NOTIFY_GET_ACCOUNT_CREDENTIAL = 23;
        public static final int OVS_NOTIFY_GET_ACCOUNT_EXP_DATE = 24;

        public static final int OVS_NOTIFY_ADD_CLIENT = 25;
        public static final int OVS_NOTIFY_CLOSE_CLIENT = 26;
        public static final int OVS_NOTIFY_RESET_PASSWORD = 27;
        public static final int OVS_NOTIFY_LOGIN_REQUEST = 28;
        public static final int OVS_NOTIFY_GET_SERVLIST_BYGEO = 29;
        public static final int OVS_NOTIFY_GET_SERVLIST_BYCOUNTRY = 30;
        public static final int OVS_NOTIFY_START_NOTIFICATIONS = 31;
        public static final int OVS_NOTIFY_WRITE_NOTIFICATION_CONFIG = 32;
        public static final int OVS_NOTIFY_SEND_NOTIFICATION = 33;
        public static final int OVS_NOTIFY_ENABLE_XOR = 34;
        public static final int OVS_NOTIFY_SET_LOGGING = 35;
        public static final int OVS_NOTIFY_WAKEUP = 36;
        public static final int OVS_NOTIFY_UNSECURE_WIFI = 37;

        public static final int OVS_NOTIFY_EXPIRED                = 45;
        public static final int OVS_NOTIFY_SHOW_NOTIFICATION      = 43;
        public static final int OVS_NOTIFY_STOP_NOTIFICATIONS     = 44;
        public static final int OVS_NOTIFY_LOGOUT                 = 46;
        public static final int OVS_NOTIFY_GET_LOGS               = 53;
        public static final int OVS_NOTIFY_POST_LOGS              = 54;
        public static final int OVS_NOTIFY_IOCOUNT                = 52;
        public static final int OVS_NOTIFY_DISALLOW_PACKAGES      = 55;
        public static final int OVS_NOTIFY_PAUSE                  = 56;
        public static final int OVS_NOTIFY_SET_VPN_TYPE           = 51;
        public static final int OVS_NOTIFY_CHANGE_PLAN            = 50;
        public static final int OVS_NOTIFY_SET_VPN_CREDENTIALS    = 62;
        public static final int OVS_NOTIFY_GET_PRODUCTS           = 57;
        public static final int OVS_NOTIFY_CANCEL_PLAN            = 58;
        public static final int OVS_NOTIFY_NEW_PRODUCT            = 59;
        public static final int OVS_NOTIFY_SET_ADBLOCK            = 81;
        public static final int OVS_NOTIFY_GET_ADBLOCK            = 82;
    }

    /**
     * Command codes accepted by both CmdProc forms. The positional CmdProc passes on only codes
     * that have an entry in assoc, while the JSON form reaches the executeCommand switch directly.
     */
    public static class OVS_CMD_CODES {
        public static final int OVS_CMD_UNKNOWN = 0;
        public static final int OVS_CMD_LOGIN = 1;
        public static final int OVS_CMD_GET_SERVLIST = 2;
        public static final int OVS_CMD_CONNECT = 3;
        public static final int OVS_CMD_DISCONNECT = 4;
        public static final int OVS_CMD_GET_STATUS = 5;
        public static final int OVS_CMD_CHECK_INTERNET = 6;
        public static final int OVS_CMD_GET_DEVICEID = 7;
        public static final int OVS_CMD_CHECK_PORT = 8;
        public static final int OVS_CMD_SET_API_DOMAIN = 9;
        public static final int OVS_CMD_GET_PING_RESULT = 11;
        public static final int OVS_CMD_CHECK_AES = 12;
        public static final int OVS_CMD_GET_BANDWIDTH = 13;
        public static final int OVS_CMD_SET_ENCRYPTION = 14;
        public static final int OVS_CMD_SET_IOCOUNT = 15;
        public static final int OVS_CMD_GET_CONNECTION_SPEED = 16;
        public static final int OVS_CMD_GET_CURRENT_PROFILE = 17;
        public static final int OVS_CMD_GET_ACCOUNT_TYPE = 18;
        public static final int OVS_CMD_GET_ACCOUNT_CREDENTIAL = 19;
        public static final int OVS_CMD_GET_ACCOUNT_EXP_DATE = 20;

        public static final int OVS_CMD_ADD_CLIENT = 21;
        public static final int OVS_CMD_CLOSE_CLIENT = 22;
        public static final int OVS_CMD_RESET_PASSWORD = 23;
        public static final int OVS_CMD_GET_SERVLIST_BYGEO = 24;
        public static final int OVS_CMD_GET_SERVLIST_BYCOUNTRY = 25;
        public static final int OVS_CMD_START_NOTIFICATIONS = 26;
        public static final int OVS_CMD_WRITE_NOTIFICATION_CONFIG = 27;
        public static final int OVS_CMD_PAUSE = 28;
        public static final int OVS_CMD_ENABLE_XOR = 29;
        public static final int OVS_CMD_SET_LOGGING = 33;
        public static final int OVS_CMD_IOCOUNT = 34;
        public static final int OVS_CMD_STOP_NOTIFICATIONS = 37;

        public static final int OVS_CMD_GET_LOGS = 40;
        public static final int OVS_CMD_POST_LOGS = 39;
        public static final int OVS_CMD_LOGOUT = 38;

        public static final int OVS_CMD_CHANGE_VPN_SERVER = 41;
        public static final int OVS_CMD_DISALLOW_PACKAGES = 42;

        public static final int OVS_CMD_CONNECT_WITH_CONFIG = 61;
        public static final int OVS_CMD_GET_ADBLOCK = 82;
        public static final int OVS_CMD_SET_ADBLOCK = 81;
        public static final int OVS_CMD_GET_PRODUCTS = 57;
        public static final int OVS_CMD_SET_VPN_CREDENTIALS = 62;
        public static final int OVS_CMD_CANCEL_PLAN = 58;
        public static final int OVS_CMD_NEW_PRODUCT = 59;

        public static final int OVS_CMD_SET_VPN_TYPE = 51;
        public static final int OVS_CMD_CHANGE_PLAN = 50;
    }

    /**
     * Values of vpnType. OVS_CMD_SET_VPN_TYPE sets it, and connecting, changing server and
     * querying status read it. The value chooses which parameter names are required and which
     * start method runs.
     */
    public static class VPN_TYPES {
        public static final int OPENVPN = 0;
        public static final int IKEv2 = 1;
        public static final int WIREGUARD = 2;
        public static final int SHADOWSOCKS = 3;
        public static final int NP = 4;
        public static final int XR = 5;
    }

    /**
     * Values carried as err. OVS_ERR_MISSING_PARAMS also covers rejected values and any exception
     * thrown while a command is being set up, not only absent keys.
     */
    public static class OVS_ERROR_CODES {
        public static final int OVS_ERR_OK = 0;
        public static final int OVS_ERR_MISSING_PARAMS = 1;
        public static final int OVS_ERR_WEB_API = 2;
        public static final int OVS_ERR_RESP_INVALID = 3;
        public static final int OVS_ERR_LOGIN_FAILED = 4;
        public static final int OVS_ERR_INTERNET_DISCONNECTED = 5;
        public static final int OVS_ERR_FAILED_GET_DEVICEID = 6;
        public static final int OVS_ERR_PORT_CLOSED = 7;
        public static final int OVS_ERR_SET_FAILED = 8;
        public static final int OVS_ERR_FAILED_ADD_CLIENT = 9;
        public static final int OVS_ERR_VPN_DISCONNECTED = 10;

        public static final int OVS_ERR_NO_ACTIVE_PLAN = 11;
        public static final int OVS_ERR_NO_PERMISSION = 99;
        public static final int OVS_ERR_CAPTCHA_REQUIRED = 90;
        public static final int OVS_ERR_NOT_AUTHORIZED = 80;
    }

    /**
     * Values reported under the key VPN_Status in the OVS_NOTIFY_GET_STATUS reply, as derived by
     * statusChangedListener while updateStateRequested is set.
     */
    public static class VPN_NOTIFY_STATUS {
        public static final int VPN_NOTIFY_DISCONNECTED = 0;
        public static final int VPN_NOTIFY_CONNECTING = 1;
        public static final int VPN_NOTIFY_CONNECTED = 2;
        public static final int VPN_NOTIFY_CONN_FAILED = 3;
        public static final int VPN_NOTIFY_ABNORMALLY_DISCONNECTED = 4;
        public static final int VPN_NOTIFY_AUTH = 5;
        public static final int VPN_NOTIFY_ASSIGNIP = 6;
        public static final int VPN_NOTIFY_GETCONFIG = 7;
    }

    /**
     * Connection settings kept from the last connect command. The start methods and
     * OVS_CMD_CHANGE_VPN_SERVER read them back, so a reconnect reuses whatever the previous
     * commands stored.
     */
    private String mVPNConfigPath;
    private String mServerName;
    private String mServerPort;
    private String mServerProtocol;
    /**
     * Written into the OpenVPN options by startVPN. OVS_CMD_SET_ENCRYPTION replaces it without
     * checking the value.
     */
    private String mCipher = "AES-256-GCM";
    private boolean mXor = false;
    /**
     * Set from the connect parameters through toInt. The start methods pass true to
     * sdkCore.connect only when the value equals 1, so 0, 2 or -1 all mean off.
     */
    private int mKillSwitch = 0;
    private int mIpv6Leak = 0;
    /**
     * JSON-string receiver, set by the OVSNotifyCB overload of InitOVSCore.
     */
    private OVSNotifyCB callback;

    /**
     * Receiver for every notification, set by the CommandNotifyCB overload. The two overloads
     * write separate fields, so calling both leaves both receivers active and each notification
     * reaches both.
     */
    private CommandNotifyCB commandCallback;
    /**
     * One-shot callbacks waiting for a notification. CmdProc appends on the caller's thread and
     * notify removes on the main thread, both while holding this list's monitor.
     */
    private final List<CommandCallback> commandCallbacks = new ArrayList<CommandCallback>();

    /**
     * Created when the class loads and never reassigned in this class. The static methods and
     * listeners can reach it before InitOVSCore, but mContext and the receivers are null until
     * then.
     */
    private static VPNSDK instance = new VPNSDK();

    private SDKCore sdkCore = new SDKCore();

    /**
     * Set by OVS_CMD_GET_STATUS so that the next state change from sdkCore is answered as a status
     * reply rather than as a connect or disconnect event. statusChangedListener clears it after
     * one reply.
     */
    private boolean updateStateRequested = false;
    private Context mContext;

    /**
     * Starts as OPENVPN, so OVS_CMD_CONNECT requires the OpenVPN parameter list until
     * OVS_CMD_SET_VPN_TYPE changes it.
     */
    private int vpnType = VPN_TYPES.OPENVPN;

    /**
     * Saved by the WireGuard connect branch so that OVS_CMD_CHANGE_VPN_SERVER can restart
     * WireGuard with the same key and prefix.
     */
    private String mWgPubKey;
    private String mWgIpv6Prefix;

    /**
     * Turns notification events into SDK notifications by type. request parses data as JSON into a
     * Map, display wraps data as url with an empty window_size, and expire sends an empty map; any
     * other type is dropped. No assoc entry waits for these codes, so only the two global
     * receivers see them.
     */
    private static NotificationListener notificationListener = new NotificationListener() {
        @Override
        public void onNotify(String type, String data) {
            if ("request".equals(type)) {
                instance.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_SEND_NOTIFICATION, 0, new Gson().fromJson(data, Map.class));
            } else if ("display".equals(type)) {
                Map<String, Object> params = new HashMap<>();
                params.put("url", data);
                params.put("window_size", "");
                instance.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_SHOW_NOTIFICATION, 0, params);
            } else if ("expire".equals(type)) {
                instance.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_EXPIRED, 0, new HashMap<String, Object>());
            }
        }
    };

    /**
     * Receives tunnel state changes. While a status query is pending it sends one
     * OVS_NOTIFY_GET_STATUS reply carrying a VPN_NOTIFY_STATUS value; otherwise it turns the state
     * level into a connecting, connected or disconnected event.
     */
    private static ConnectStatusChangedListener statusChangedListener = new ConnectStatusChangedListener() {
        @Override
        public void onStatusChanged(OpenVPNState state) {
            Log.d("VPNSDK", "State changed: " + state.toString());
            if (instance.updateStateRequested) {
                int vpnState = VPN_NOTIFY_STATUS.VPN_NOTIFY_DISCONNECTED;
                // The level decides disconnected and connected first. For other levels the state's
                // text picks AUTH, ASSIGN_IP or GET_CONFIG, and any other text counts as
                // connecting. For example, text ASSIGN_IP at a level that is neither of the two
                // yields VPN_NOTIFY_ASSIGNIP, 6.
                if (state == null || state.getLevel() == OpenVPNState.LEVEL_NOT_CONNECTED)
                    vpnState = VPN_NOTIFY_STATUS.VPN_NOTIFY_DISCONNECTED;
                else if (state.getLevel() == OpenVPNState.LEVEL_CONNECTED)
                    vpnState = VPN_NOTIFY_STATUS.VPN_NOTIFY_CONNECTED;
                else if ("AUTH".equals(state.toString()))
                    vpnState = VPN_NOTIFY_STATUS.VPN_NOTIFY_AUTH;
                else if ("ASSIGN_IP".equals(state.toString()))
                    vpnState = VPN_NOTIFY_STATUS.VPN_NOTIFY_ASSIGNIP;
                else if ("GET_CONFIG".equals(state.toString()))
                    vpnState = VPN_NOTIFY_STATUS.VPN_NOTIFY_GETCONFIG;
                else
                    vpnState = VPN_NOTIFY_STATUS.VPN_NOTIFY_CONNECTING;
                instance.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_STATUS, 0, instance.toMap("VPN_Status", vpnState));
                // Cleared after the reply so that later state changes are reported as events
                // again.
                instance.updateStateRequested = false;
            } else {
                // Level 0 reports disconnected, levels 1 and 2 both report connecting, 3 reports
                // connected, and any other level sends nothing. These events carry no payload.
                // Each one completes and removes any one-shot callback registered by a connect,
                // change-server or disconnect command.
                switch (state.getLevel()) {
                    case 0:
                        instance.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_DISCONNECTED, 0, null);
                        break;
                    case 1:
                    case 2:
                        instance.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTING, 0, null);
                        break;
                    case 3:
                        instance.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTED, 0, null);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Request codes passed as the VPN extra to VPNActivity and reused as its
     * startActivityForResult code; onActivityResult switches on them to pick the start method.
     * Each must stay distinct and be listed in the check at the top of onActivityResult.
     */
    private static final int VPN_REQUEST = 999;
    private static final int VPN_NP_REQUEST = 994;
    private static final int VPN_XR_REQUEST = 993;
    private static final int VPN_IPSEC_REQUEST = 998;
    private static final int VPN_SHADOWSOCKS_REQUEST = 997;
    private static final int VPN_WITH_CONFIG_REQUEST = 996;

    private static final int VPN_WIREGUARD_REQUEST = 995;

    /**
     * instance is assigned when the class loads and never reset here, so this is true whenever the
     * class is loaded.
     */
    protected static boolean isInitialized() {
        return instance != null;
    }

    /**
     * mContext is stored before initializeSDK so that a failure notification posts on that
     * context's main looper. A non-null error string from initializeSDK is sent as
     * OVS_NOTIFY_UNKNOWN with OVS_ERR_RESP_INVALID and the text under error; the status listener
     * is attached in either case.
     */
    private void initialize(OVSNotifyCB cb, Context context) {
        callback = cb;
        mContext = context;
        String err = sdkCore.initializeSDK(context, "");
        sdkCore.setStatusChangedListener(statusChangedListener);
        if (err != null)
            notify(OVS_NOTIFY_CODES.OVS_NOTIFY_UNKNOWN, OVS_ERROR_CODES.OVS_ERR_RESP_INVALID,
                    instance.toMap("error", err));
    }

    /**
     * Same steps as the other overload, but it stores the receiver for unserialized notifications.
     */
    private void initialize(CommandNotifyCB cb, Context context) {
        commandCallback = cb;
        mContext = context;

        String err = sdkCore.initializeSDK(context, "");
        sdkCore.setStatusChangedListener(statusChangedListener);
        if (err != null)
            notify(OVS_NOTIFY_CODES.OVS_NOTIFY_UNKNOWN, OVS_ERROR_CODES.OVS_ERR_RESP_INVALID,
                    instance.toMap("error", err));
    }

    /**
     * Returns 0 in every case; an initialization failure shows up only as a notification.
     */
    public static int InitOVSCore(OVSNotifyCB callback, Context context) {
        instance.initialize(callback, context);
        return 0;
    }

    public static int InitOVSCore(CommandNotifyCB callback, Context context) {
        instance.initialize(callback, context);
        return 0;
    }

    /**
     * Shuts down sdkCore only. The instance, its stored settings and its receivers stay in place.
     */
    public static void FinalizeOVSCore() {
        instance.sdkCore.finalizeSDK();
    }

    /**
     * Null-guarded query of sdkCore that returns false when either reference is missing.
     */
    public static boolean isVpnActive() {
        if (instance != null && instance.sdkCore != null && instance.sdkCore.isVpnActive()) return true;
        return false;
    }

    /**
     * Built once when the class loads. CmdProc ignores any command code missing from this table,
     * so a new positional command needs an entry here as well as a case in executeCommand.
     */
    private static final Map<Integer, AssocParams> assoc = getAssoc();

    /**
     * Launches an activity with extras given as alternating key and value arguments; for example
     * ("VPN", 995) becomes the int extra VPN. Only Integer and String values are added. A value of
     * another type is skipped, but its key is still consumed.
     */
    private void startActivity(Class c, Object... params) {
        Intent intent = new Intent(mContext, c);
        for (int i = 0; i < params.length; i += 2) {
            String s = params[i].toString();
            Object o = params[i + 1];
            if (o instanceof Integer) {
                intent.putExtra(s, (Integer) o);
            } else if (o instanceof String) {
                intent.putExtra(s, (String) o);
            }
        }
        Log.d("VPNActivity", intent.toString());
        // A non-activity context can start an activity only with FLAG_ACTIVITY_NEW_TASK. The
        // exclude flag keeps the permission helper out of the recent-tasks list.
        if (!(mContext instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivity(intent);
    }

    // Command code -> notifications its callback waits for, and the names of its positional parameters.
    private static Map<Integer, AssocParams> getAssoc() {
        Map<Integer, AssocParams> m = new HashMap<>();

        // The names must match the keys executeCommand reads for the command. processCommand looks
        // values up by name, so the order here only decides which positional argument gets which
        // name.
        m.put(OVS_CMD_CODES.OVS_CMD_LOGIN, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_LOGIN },
                new String[] { "username", "password", "hcaptcha" }));

        m.put(OVS_CMD_CODES.OVS_CMD_GET_SERVLIST, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_SERVLIST },
                new String[] { "premium" }));

        m.put(OVS_CMD_CODES.OVS_CMD_CONNECT_WITH_CONFIG, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTING,
                    OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTED, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED,
                    OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_DISCONNECTED, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_ABNOMARLY_DISCONNECTED, },
                new String[] { "config" }));

        // One entry serves every VPN type, with the names in OpenVPN argument order. The IKEv2 and
        // WireGuard branches read server_name or wg_pubkey, which this list lacks, so through
        // positional CmdProc they report missing parameters; the JSON form can supply those keys.
        // Shadowsocks takes its port from the third position.
        m.put(OVS_CMD_CODES.OVS_CMD_CONNECT, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTING,
                    OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTED, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED,
                    OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_DISCONNECTED, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_ABNOMARLY_DISCONNECTED, },
                new String[] { "ip_addr", "proto", "port", "ipv6_leak", "kill_switch" }));

        m.put(OVS_CMD_CODES.OVS_CMD_CHANGE_VPN_SERVER, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTING,
                OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTED, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED,
                OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_DISCONNECTED, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_ABNOMARLY_DISCONNECTED, },
                new String[] { "ip_addr", "server_name" }));

        m.put(OVS_CMD_CODES.OVS_CMD_DISCONNECT, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_DISCONNECTED }, new String[] { }));
        m.put(OVS_CMD_CODES.OVS_CMD_GET_STATUS, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_STATUS }, new String[] { }));
        m.put(OVS_CMD_CODES.OVS_CMD_CHECK_INTERNET, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_CHECK_INTERNET }, new String[] { }));
        m.put(OVS_CMD_CODES.OVS_CMD_GET_DEVICEID, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_DEVICEID }, new String[] {}));
        // executeCommand requires both names, so a call that passes only the domain gets
        // OVS_ERR_MISSING_PARAMS.
        m.put(OVS_CMD_CODES.OVS_CMD_SET_API_DOMAIN, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_SET_API_DOMAIN }, new String[] {"api_domain", "csid"}));
        // The positional order is address, protocol, port, while executeCommand asks for port
        // before protocol. The lookup by name reconciles the two orders.
        m.put(OVS_CMD_CODES.OVS_CMD_CHECK_PORT, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_CHECK_PORT }, new String[] {"ip_addr", "proto", "port"}));
        m.put(OVS_CMD_CODES.OVS_CMD_GET_PING_RESULT, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_PING_RESULT }, new String[] {"ip_addr"}));
        m.put(OVS_CMD_CODES.OVS_CMD_CHECK_AES, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_CHECK_AES }, new String[] {}));
        m.put(OVS_CMD_CODES.OVS_CMD_GET_BANDWIDTH, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_BANDWIDTH }, new String[] {"ip_addr"}));
        m.put(OVS_CMD_CODES.OVS_CMD_SET_ENCRYPTION, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_SET_ENCRYPTION }, new String[] {"cipher"}));
        m.put(OVS_CMD_CODES.OVS_CMD_SET_IOCOUNT, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_SET_IOCOUNT }, new String[] {"status"}));
        m.put(OVS_CMD_CODES.OVS_CMD_IOCOUNT, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_IOCOUNT }, new String[] {}));
        m.put(OVS_CMD_CODES.OVS_CMD_GET_CURRENT_PROFILE, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_CURRENT_PROFILE }, new String[] {}));
        m.put(OVS_CMD_CODES.OVS_CMD_GET_ACCOUNT_TYPE, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_ACCOUNT_TYPE }, new String[] {}));
        m.put(OVS_CMD_CODES.OVS_CMD_GET_ACCOUNT_CREDENTIAL, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_ACCOUNT_CREDENTIAL }, new String[] {}));
        m.put(OVS_CMD_CODES.OVS_CMD_GET_ACCOUNT_EXP_DATE, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_ACCOUNT_EXP_DATE }, new String[] {}));
        m.put(OVS_CMD_CODES.OVS_CMD_SET_VPN_CREDENTIALS, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_SET_VPN_CREDENTIALS }, new String[] {"user", "password"}));
        // Positional order puts countrycode before type. executeCommand asks for type, then
        // countrycode, by name, so createAccount receives type as its third argument whatever the
        // order here. The last three names are optional there and become null when not passed.
        m.put(OVS_CMD_CODES.OVS_CMD_ADD_CLIENT, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_ADD_CLIENT }, new String[] {"email", "password", "countrycode", "type", "first_name", "last_name", "company_name"}));
        m.put(OVS_CMD_CODES.OVS_CMD_CLOSE_CLIENT, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_CLOSE_CLIENT }, new String[] {}));
        m.put(OVS_CMD_CODES.OVS_CMD_RESET_PASSWORD, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_RESET_PASSWORD }, new String[] {"email"}));
        m.put(OVS_CMD_CODES.OVS_CMD_GET_SERVLIST_BYGEO, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_SERVLIST_BYGEO }, new String[] {"premium"}));
        // processCommand reads only country. premium is read from the map separately and defaults
        // to true when absent.
        m.put(OVS_CMD_CODES.OVS_CMD_GET_SERVLIST_BYCOUNTRY, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_SERVLIST_BYCOUNTRY }, new String[] {"country", "premium"}));
        m.put(OVS_CMD_CODES.OVS_CMD_START_NOTIFICATIONS, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_START_NOTIFICATIONS }, new String[] {}));
        m.put(OVS_CMD_CODES.OVS_CMD_ENABLE_XOR, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_ENABLE_XOR }, new String[] {"status"}));
        m.put(OVS_CMD_CODES.OVS_CMD_SET_LOGGING, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_SET_LOGGING }, new String[] {"status"}));

        m.put(OVS_CMD_CODES.OVS_CMD_GET_LOGS, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_LOGS }, new String[] {}));
        m.put(OVS_CMD_CODES.OVS_CMD_LOGOUT, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_LOGOUT }, new String[] {}));
        m.put(OVS_CMD_CODES.OVS_CMD_POST_LOGS, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_POST_LOGS }, new String[] {"data"}));
        m.put(OVS_CMD_CODES.OVS_CMD_DISALLOW_PACKAGES, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_DISALLOW_PACKAGES }, new String[] {"packages"} ));
        m.put(OVS_CMD_CODES.OVS_CMD_PAUSE, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_PAUSE }, new String[] {"status"} ));

        m.put(OVS_CMD_CODES.OVS_CMD_WRITE_NOTIFICATION_CONFIG, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_WRITE_NOTIFICATION_CONFIG },
                new String[] {"next_request_ts", "next_display_ts"}));
        m.put(OVS_CMD_CODES.OVS_CMD_STOP_NOTIFICATIONS, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_STOP_NOTIFICATIONS }, new String[] {} ));
        m.put(OVS_CMD_CODES.OVS_CMD_CHANGE_PLAN, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_CHANGE_PLAN }, new String[] {"type"}));
        m.put(OVS_CMD_CODES.OVS_CMD_SET_VPN_TYPE, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_SET_VPN_TYPE }, new String[] {"vpn_type"}));
        m.put(OVS_CMD_CODES.OVS_CMD_GET_PRODUCTS, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_PRODUCTS }, new String[] {}));
        m.put(OVS_CMD_CODES.OVS_CMD_CANCEL_PLAN, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_CANCEL_PLAN }, new String[] {"type"}));
        m.put(OVS_CMD_CODES.OVS_CMD_NEW_PRODUCT, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_NEW_PRODUCT }, new String[] {"type"}));
        m.put(OVS_CMD_CODES.OVS_CMD_GET_ADBLOCK, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_GET_ADBLOCK }, new String[] {}));
        m.put(OVS_CMD_CODES.OVS_CMD_SET_ADBLOCK, new AssocParams(new Integer[] { OVS_NOTIFY_CODES.OVS_NOTIFY_SET_ADBLOCK }, new String[] {"adblock"}));

        return m;
    }

    /**
     * Passes straight through to ApiClient, so callers share its HTTP client and URL construction.
     */
    public static OkHttpClient getHttpClient() {
        return ApiClient.getHttpClient();
    }

    public static String getUrl(String s) {
        return ApiClient.getUrl(s);
    }

    /**
     * Turns positional arguments into a named map using assoc, registers cb for the command's
     * notification codes, and runs the command on a new thread, returning at once. A code missing
     * from assoc is dropped without a notification and without registering cb.
     */
    public static void CmdProc(int cmd, CommandNotifyCB cb, Object... params) {
        if (assoc.containsKey(cmd)) {
            final int command = cmd;
            AssocParams a = assoc.get(cmd);
            if (cb != null)
                synchronized (instance.commandCallbacks) {
                    // Registration happens before the worker starts, so even a fast reply finds
                    // the callback. Matching is by code alone: the first later notification with a
                    // listed code completes and removes cb, whether or not this command caused it.
                    instance.commandCallbacks.add(new CommandCallback(cb, a.codes));
                }
            Map<String, Object> m = new HashMap<>();
            final Map<String, Object> data = m;
            // Arguments pair with names by position. Extra arguments are ignored, and missing ones
            // leave their names absent. For example, OVS_CMD_LOGIN with ("u1", "pw") yields
            // {username=u1, password=pw}; hcaptcha is absent, and because it is optional in
            // executeCommand it arrives as null.
            if (a.params != null && params != null)
                for (int i = 0; i < a.params.length; i++) {
                    if (i < params.length)
                        m.put(a.params[i], params[i]);
                }
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    instance.executeCommand(command, data);
                }
            })).start();
        }
    }

    /**
     * Takes a JSON command that Gson parses into SDKClasses.SDKCommand, with its cmd code and data
     * map, and runs it on a new thread. No one-shot callback is registered, so results reach only
     * the receivers set by InitOVSCore. Numbers in data arrive from Gson as Double.
     */
    public static void CmdProc(String szCmdData) {
        final String szCmd = szCmdData;
        (new Thread(new Runnable() {
            @Override
            public void run() {
                instance.executeCommand(szCmd);
            }
        })).start();
    }

    /**
     * Delivers one notification on the main thread, in posting order. It goes first to the JSON
     * receiver, then to the global command receiver, then to every one-shot callback whose code
     * list contains code.
     */
    private void notify(final int code, final int err_code, final Object data) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Serialization happens at delivery time on the main thread, so Gson turns
                    // lists of model objects such as ServerInfo into JSON arrays of their fields.
                    Map<String, Object> res = new HashMap<>();
                    res.put("code", code);
                    res.put("err", err_code);
                    res.put("data", data);

                    callback.onNotify(new Gson().toJson(res));
                }
                if (instance.commandCallback != null) {
                    instance.commandCallback.onNotify(code, err_code, data);
                }
                synchronized (commandCallbacks) {
                    // Matches are collected first and removed afterwards, because removing from
                    // commandCallbacks while iterating over it would throw
                    // ConcurrentModificationException. Every callback waiting for the code fires
                    // once, including several registered by separate calls.
                    List<CommandCallback> c = new ArrayList<>();
                    for (CommandCallback cb : commandCallbacks) {
                        for (Integer i : cb.notifications)
                            if (i == code) {
                                c.add(cb);
                                break;
                            }
                    }
                    for (CommandCallback cb : c) {
                        cb.callback.onNotify(code, err_code, data);
                        commandCallbacks.remove(cb);
                    }
                }
            }
        };

        // Falls back to the process main looper when InitOVSCore has not yet set mContext. Either
        // way the runnable runs on the main thread, not on the worker thread that called notify.
        Handler h;
        if (mContext == null)
            h = new Handler(Looper.getMainLooper());
        else
            h = new Handler(mContext.getMainLooper());
        h.post(r);
    }

    /**
     * Single-entry payload helper used for most notification data.
     */
    private Map<String, Object> toMap(String key, Object val) {
        Map<String, Object> m = new HashMap<>();
        m.put(key, val);

        return m;
    }

    // A leading '*' marks an optional parameter, passed on as null when absent.
    private void processCommand(String[] p,
                                int code,
                                Map<String, Object> data,
                                SDKClasses.CommandProcessor cp) {
        // A null map is an error only when names are required. With no names, the processor runs
        // with an empty argument array.
        if (data == null && p.length > 0) {
            notify(code, OVS_ERROR_CODES.OVS_ERR_MISSING_PARAMS, null);
            return;
        }
        // args follows the order of p, so processors index parameters by that order. For example,
        // {"username","password","*hcaptcha"} with {username=u1, password=pw} gives [u1, pw,
        // null].
        Object[] args = new Object[p.length];
        for (int i = 0; i < p.length; i++) {
            String tmp;
            boolean isOptional = p[i].startsWith("*");
            if (isOptional)
                tmp = p[i].substring(1);
            else
                tmp = p[i];
            // A key that is present with a null value yields null even for a required name. Only
            // an absent required key stops the command, with OVS_ERR_MISSING_PARAMS sent under
            // code.
            if (data.containsKey(tmp)) {
                args[i] = data.get(tmp);
            } else if (isOptional)
                args[i] = null;
            else {
                notify(code, OVS_ERROR_CODES.OVS_ERR_MISSING_PARAMS, null);
                return;
            }
        }
        // A non-null result is sent at once under code. Processors that answer later through an
        // sdkCore listener return null and call notify themselves.
        SDKClasses.CommandResult res = cp.onRun(code, args);
        if (res != null)
            notify(code, res.getResult(), res.getData());
    }

    /**
     * Any parse failure, including a null or malformed string, is reported as OVS_NOTIFY_UNKNOWN
     * with OVS_ERR_MISSING_PARAMS. A command whose data is missing reaches executeCommand with a
     * null map.
     */
    private void executeCommand(String szCmdData) {
        try {
            SDKClasses.SDKCommand cmd = new Gson().fromJson(szCmdData, SDKClasses.SDKCommand.class);
            executeCommand(cmd.cmd, cmd.data);
        } catch (Exception ex) {
            notify(OVS_NOTIFY_CODES.OVS_NOTIFY_UNKNOWN, OVS_ERROR_CODES.OVS_ERR_MISSING_PARAMS, null);
            ex.printStackTrace();
        }
    }

    /**
     * Accepts Gson's Double, an Integer, or anything whose text parses as an int. 443.0 gives 443
     * and "443" gives 443; fractions are truncated, so 1.9 gives 1. Null, "true" or other
     * non-numeric text throws, and the catch in executeCommand reports that as
     * OVS_ERR_MISSING_PARAMS.
     */
    private static int toInt(Object o) {
        if (o instanceof Double)
            return ((Double) o).intValue();
        if (o instanceof Integer)
            return (Integer) o;
        return Integer.parseInt(o.toString());
    }

    /**
     * Needs API level R. VpnManager.provisionVpnProfile returns an Intent when the user still has
     * to approve the IKEv2 profile and null when it is already approved, so callers treat a
     * non-null result as needing VPNActivity.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    protected Intent provisionIkev2Profile() {
        PlatformVpnProfile profile = sdkCore.generateIkev2Profile(mServerName);
        VpnManager vpnManager = (VpnManager) mContext.getSystemService(Context.VPN_MANAGEMENT_SERVICE);
        return vpnManager.provisionVpnProfile(profile);
    }

    /**
     * Runs on a CmdProc worker thread. Each case either notifies directly, or hands named
     * parameters to processCommand, whose processor returns a result or answers later from an
     * sdkCore listener.
     */
    private void executeCommand(int cmd, Map<String, Object> data) {
        // While sdkCore reports not authorized, only setting the API domain, disconnecting and
        // querying status go ahead. Every other command gets OVS_NOTIFY_UNKNOWN with
        // OVS_ERR_NOT_AUTHORIZED. No assoc entry waits for OVS_NOTIFY_UNKNOWN, so this reply does
        // not complete a one-shot callback registered for the command.
        if (sdkCore.notAuthorized() &&
                cmd != OVS_CMD_CODES.OVS_CMD_SET_API_DOMAIN &&
                cmd != OVS_CMD_CODES.OVS_CMD_DISCONNECT &&
                cmd != OVS_CMD_CODES.OVS_CMD_GET_STATUS) {
                notify(OVS_NOTIFY_CODES.OVS_NOTIFY_UNKNOWN, OVS_ERROR_CODES.OVS_ERR_NOT_AUTHORIZED, null);
                    return;
        }

        try {
            switch (cmd) {
                case OVS_CMD_CODES.OVS_CMD_LOGIN:
                    // The login outcome arrives later through LoginListener, and every branch
                    // notifies under OVS_NOTIFY_LOGIN. A captcha requirement is reported as
                    // OVS_ERR_CAPTCHA_REQUIRED with the sitekey under hcaptcha.
                    processCommand(new String[]{"username", "password", "*hcaptcha"}, OVS_NOTIFY_CODES.OVS_NOTIFY_LOGIN, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify,
                                                                      Object[] parameters) {
                                    sdkCore.login((String)parameters[0], (String)parameters[1], (String)parameters[2],
                                            new LoginListener() {
                                        @Override
                                        public void onLoginFailed(FailReason reason) {
                                            // A FailReason other than these three sends no
                                            // notification.
                                            switch (reason) {
                                                case NO_ACTIVE_PLAN:
                                                    VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_NO_ACTIVE_PLAN, null);
                                                    break;
                                                case NO_PERMISSION:
                                                    VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_NO_PERMISSION, null);
                                                    break;
                                                case LOGIN_FAILED:
                                                    VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_LOGIN_FAILED, null);
                                                    break;
                                            }

                                        }

                                        @Override
                                        public void onLoginSuccess(AccountDetails details) {
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_OK,
                                                    details.toMap());
                                        }

                                        @Override
                                        public void onCaptchaRequired(String sitekey) {
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_CAPTCHA_REQUIRED, toMap("hcaptcha", sitekey));
                                        }

                                        // A short token is also reported as OVS_ERR_OK under the
                                        // login code, with the token instead of account details.
                                        @Override
                                        public void onShortToken(String token) {
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_OK, toMap("token", token));
                                        }
                                    });
                                    return null;
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_SERVLIST:
                    // premium is declared here, but a switch body is one scope, so the two later
                    // server-list cases assign and reuse it. A missing key means true. A
                    // non-Boolean value throws ClassCastException, which the outer catch reports.
                    boolean premium;

                    if (data != null && data.containsKey("premium")) {
                        premium = ((Boolean)data.get("premium")).booleanValue();
                    } else {
                        premium = true;
                    }

                    sdkCore.getServerList(premium, new ServerListListener() {
                        @Override
                        public void onSuccess(List<ServerInfo> list) {
                            Map<String, Object> data = new LinkedHashMap<>();
                            for (ServerInfo info : list) {
                                List<Object> l = new ArrayList<>();
                                l.add(toMap("ip", info.getServerIP()));
                                l.add(toMap("tcp_ports", info.getTcpPorts()));
                                l.add(toMap("upd_ports", info.getUdpPorts()));
                                l.add(toMap("flag", info.getFlag()));
                                data.put(info.getServerName(), l);
                            }
                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_SERVLIST, OVS_ERROR_CODES.OVS_ERR_OK, list);
                        }

                        @Override
                        public void onFailed() {
                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_SERVLIST, OVS_ERROR_CODES.OVS_ERR_WEB_API, null);
                        }
                    });
                    break;
                case OVS_CMD_CODES.OVS_CMD_CONNECT_WITH_CONFIG:
                    // vpnType is forced to OPENVPN, 0, so later status queries and server changes
                    // treat this tunnel as the OpenVPN type.
                    vpnType = 0;
                            // The code passed here, OVS_CMD_CHECK_INTERNET, is 6, the same value
                            // as OVS_NOTIFY_VPN_CONNECT_FAILED, so a missing config path is
                            // reported as a failed connect.
                            processCommand(new String[]{"config"}, OVS_CMD_CODES.OVS_CMD_CHECK_INTERNET, data,
                                    new SDKClasses.CommandProcessor() {
                                        @Override
                                        public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                            // Server, port and protocol are blanked and the kill
                                            // switch is set to 1, so startVPNWithConfig connects
                                            // from the file's text with empty profile fields and
                                            // the kill switch on.
                                            mServerName = "";
                                            mServerPort = "";
                                            mServerProtocol = "";
                                            mKillSwitch = 1;
                                            mIpv6Leak =  1;

                                            mVPNConfigPath = (String)parameters[0];

                                            // VpnService.prepare returns an Intent while this app
                                            // has not yet been granted VPN permission, and null
                                            // once it has. With an Intent the start is deferred to
                                            // VPNActivity; otherwise it begins here on the worker
                                            // thread.
                                            Intent intent = VpnService.prepare(mContext);
                                            if (intent != null) {
                                                startActivity(VPNActivity.class, "VPN", VPN_WITH_CONFIG_REQUEST);
                                            } else {
                                                startVPNWithConfig();
                                            }
                                            return null;
                                        }
                                    });
                    break;
                case OVS_CMD_CODES.OVS_CMD_SET_VPN_TYPE:
                    // OVS_CMD_SET_VPN_TYPE is 51, the same value as OVS_NOTIFY_SET_VPN_TYPE, so
                    // the reply reaches callbacks waiting for that notification.
                    processCommand(new String[]{"vpn_type"}, OVS_CMD_CODES.OVS_CMD_SET_VPN_TYPE, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                    // JSON input arrives as Double and positional input usually as
                                    // Integer; any other type throws ClassCastException into the
                                    // outer catch. The value is not range-checked, so a number
                                    // outside VPN_TYPES makes the next OVS_CMD_CONNECT reply
                                    // Unknown VPN type.
                                    Object o = parameters[0];
                                    if (o instanceof Double) {
                                        vpnType = ((Double) o).intValue();
                                    } else
                                        vpnType = ((Integer)o).intValue();

                                    return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_OK);
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_CONNECT:
                    // The current vpnType, not the command's data, decides which names are
                    // required and which start method runs. Errors under every type are sent as
                    // OVS_NOTIFY_VPN_CONNECT_FAILED, which connect callbacks wait for.
                    switch (vpnType) {
                        case VPN_TYPES.OPENVPN:
                            processCommand(new String[]{"ip_addr", "proto", "port", "ipv6_leak", "kill_switch"}, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED, data,
                                    new SDKClasses.CommandProcessor() {
                                        @Override
                                        public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                            // The port may be a Gson Double, an Integer or a
                                            // string, and it is stored as text, so 443.0 becomes
                                            // "443" rather than "443.0".
                                            Object p = parameters[2];
                                            String port = "";
                                            if (p instanceof Double) {
                                                port = Integer.toString(((Double)p).intValue());
                                            } else if (p instanceof Integer)
                                                port =  Integer.toString(((Integer) p).intValue());
                                            else
                                                port = p.toString();
                                            mServerName = (String) parameters[0];
                                            mServerPort = port;
                                            mServerProtocol = (String) parameters[1];

                                            // Kill switch and IPv6 leak values go through toInt,
                                            // so 1, 1.0 and "1" all become 1, while a Boolean
                                            // throws.
                                            mKillSwitch = toInt(parameters[4]);
                                            mIpv6Leak = toInt(parameters[3]);

                                            Intent intent = VpnService.prepare(mContext);
                                            if (intent != null) {
                                                // No extra is passed here, so VPNActivity falls back
                                                // to VPN_REQUEST and runs startVPN once permission
                                                // is granted.
                                                startActivity(VPNActivity.class);
                                            } else {
                                                startVPN();
                                            }
                                            return null;
                                        }
                                    });
                            break;
                        case VPN_TYPES.IKEv2:
                            processCommand(new String[]{"server_name"}, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED, data,
                                    new SDKClasses.CommandProcessor() {
                                        @Override
                                        public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                            Object serverName = parameters[0];
                                            // processCommand already rejects an absent key, so
                                            // this check catches server_name present with a null
                                            // value and returns OVS_ERR_MISSING_PARAMS.
                                            if (serverName == null) {
                                                return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_MISSING_PARAMS);
                                            }
                                            mServerName = (String) serverName;
                                            // From API level R onward the tunnel uses a platform
                                            // IKEv2 profile, whose approval comes from VpnManager
                                            // rather than VpnService.prepare. Older devices go
                                            // through the ordinary VPN permission check.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                // The call here only tests whether approval is
                                                // pending. VPNActivity.onStart calls
                                                // provisionIkev2Profile again to get the Intent it
                                                // launches.
                                                if (provisionIkev2Profile() != null) {
                                                    startActivity(VPNActivity.class, "VPN", VPN_IPSEC_REQUEST);
                                                } else {
                                                    startIKEv2();
                                                }
                                            } else if (VpnService.prepare(mContext) != null) {
                                                startActivity(VPNActivity.class, "VPN", VPN_IPSEC_REQUEST);
                                            } else {
                                                startIKEv2();
                                            }
                                            return null;
                                        }
                                    });
                            break;
                        case VPN_TYPES.WIREGUARD:
                            processCommand(new String[]{"ip_addr", "port", "wg_pubkey", "*ipv6_prefix"}, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED, data,
                                    new SDKClasses.CommandProcessor() {
                                        @Override
                                        public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                            // The public key is required and the IPv6 prefix is
                                            // optional. Without a prefix, parameters[3] is null
                                            // and startWireguard passes the key alone.
                                            mServerName = (String) parameters[0];
                                            Object p = parameters[1];
                                            String port = "";
                                            if (p instanceof Double) {
                                                port = Integer.toString(((Double)p).intValue());
                                            } else if (p instanceof Integer)
                                                port =  Integer.toString(((Integer) p).intValue());
                                            else
                                                port = p.toString();
                                            mServerPort = port;
                                            mWgPubKey = (String) parameters[2];
                                            mWgIpv6Prefix = (String) parameters[3];

                                            Intent intent = VpnService.prepare(mContext);
                                            if (intent != null) {
                                                // The key and prefix travel as extras so VPNActivity
                                                // can hand them to startWireguard after consent.
                                                // mWgPubKey and mWgIpv6Prefix are set too, for later
                                                // server changes.
                                                startActivity(VPNActivity.class, "VPN", VPN_WIREGUARD_REQUEST,
                                                        "PUBKEY", (String) parameters[2], "IPV6_PREFIX", (String) parameters[3]);
                                            } else {
                                                startWireguard((String) parameters[2], (String) parameters[3]);
                                            }
                                            return null;
                                        }
                                    });
                            break;
                        case VPN_TYPES.SHADOWSOCKS:
                            processCommand(new String[]{"ip_addr", "port"}, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED, data,
                                    new SDKClasses.CommandProcessor() {
                                        @Override
                                        public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                            // Only the address and port are read. Protocol, kill
                                            // switch and IPv6 settings keep the values from
                                            // earlier commands.
                                            mServerName = (String) parameters[0];
                                            Object p = parameters[1];
                                            String port = "";
                                            if (p instanceof Double) {
                                                port = Integer.toString(((Double)p).intValue());
                                            } else if (p instanceof Integer)
                                                port =  Integer.toString(((Integer) p).intValue());
                                            else
                                                port = p.toString();
                                            mServerPort = port;

                                            Intent intent = VpnService.prepare(mContext);
                                            if (intent != null) {
                                                startActivity(VPNActivity.class, "VPN", VPN_SHADOWSOCKS_REQUEST);
                                            } else {
                                                startShadowsocks();
                                            }
                                            return null;
                                        }
                                    });
                            break;
                        case VPN_TYPES.NP:
                            processCommand(new String[]{"ip_addr"}, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED, data,
                                    new SDKClasses.CommandProcessor() {
                                        @Override
                                        public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                            mServerName = (String) parameters[0];
                                            // This type always stores port 443, which startNP
                                            // passes to sdkCore and which a later server change
                                            // reuses.
                                            mServerPort = "443";

                                            Intent intent = VpnService.prepare(mContext);
                                            if (intent != null) {
                                                startActivity(VPNActivity.class, "VPN", VPN_NP_REQUEST);
                                            } else {
                                                startNP();
                                            }
                                            return null;
                                        }
                                    });
                            break;
                        case VPN_TYPES.XR:
                            processCommand(new String[]{"ip_addr"}, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED, data,
                                    new SDKClasses.CommandProcessor() {
                                        @Override
                                        public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                            // Only the address is stored; startXR passes port 0
                                            // whatever mServerPort holds.
                                            mServerName = (String) parameters[0];

                                            Intent intent = VpnService.prepare(mContext);
                                            if (intent != null) {
                                                startActivity(VPNActivity.class, "VPN", VPN_XR_REQUEST);
                                            } else {
                                                startXR();
                                            }
                                            return null;
                                        }
                                    });
                            break;
                        default:
                            // Reached when vpnType holds a value outside VPN_TYPES. The text goes
                            // under error, and the code still completes pending connect callbacks.
                            notify(OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED, OVS_ERROR_CODES.OVS_ERR_MISSING_PARAMS, toMap("error", "Unknown VPN type"));
                            break;
                    }
                    break;
                case OVS_CMD_CODES.OVS_CMD_CHANGE_VPN_SERVER:
                    processCommand(new String[]{"ip_addr", "server_name"}, OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                    // Both names are required. ip_addr becomes the server for
                                    // every type except IKEv2, which uses server_name. Through
                                    // positional CmdProc the names follow assoc, address first.
                                    mServerName = (String) parameters[0];
                                    if (vpnType == VPN_TYPES.IKEv2)
                                        mServerName = (String) parameters[1];
                                    // vpnType is copied so that a type change arriving during the
                                    // wait does not change which start method runs after the
                                    // disconnect.
                                    final int type = vpnType;
                                    // Reconnects by disconnecting and then polling every 100 ms
                                    // until the tunnel is down. There is no timeout, and the start
                                    // method of the current VPN type then reuses the last stored
                                    // settings with the new address.
                                    sdkCore.disconnect();
                                    (new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            while (sdkCore.isVpnActive()) {
                                                try {
                                                    Thread.sleep(100);
                                                } catch (InterruptedException e) {
                                                    // An interrupt is printed and the loop keeps
                                                    // polling.
                                                    e.printStackTrace();
                                                }
                                            }
                                            switch (type) {
                                                case VPN_TYPES.IKEv2:
                                                    // This runs on the reconnect thread. From API level
                                                    // R, a pending profile approval sends the restart
                                                    // through VPNActivity; otherwise IKEv2 starts
                                                    // directly.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                                            && provisionIkev2Profile() != null)
                                                        startActivity(VPNActivity.class, "VPN", VPN_IPSEC_REQUEST);
                                                    else
                                                        startIKEv2();
                                                    break;
                                                case VPN_TYPES.WIREGUARD:
                                                    startWireguard(mWgPubKey, mWgIpv6Prefix);
                                                    break;
                                                case VPN_TYPES.SHADOWSOCKS:
                                                    startShadowsocks();
                                                    break;
                                                case VPN_TYPES.NP:
                                                    startNP();
                                                    break;
                                                case VPN_TYPES.XR:
                                                    startXR();
                                                    break;
                                                // OPENVPN and any unlisted type fall through to
                                                // startVPN, which rebuilds the cipher options.
                                                // Because OVS_CMD_CONNECT_WITH_CONFIG sets vpnType
                                                // to OPENVPN, a tunnel it opened is also restarted
                                                // this way.
                                                default:
                                                    startVPN();
                                                    break;
                                            }
                                        }
                                    })).start();
                                    return null;
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_DISCONNECT:
                    // No notification is sent here. The disconnect is reported by
                    // statusChangedListener's OVS_NOTIFY_VPN_DISCONNECTED event, which is also
                    // what the one-shot callback from CmdProc waits for.
                    sdkCore.disconnect();
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_STATUS:
                    // The flag is raised before updateState so that the next state change reaching
                    // statusChangedListener is answered as the status reply. If updateState
                    // returns an error text, the flag is lowered and the error is sent under
                    // OVS_NOTIFY_GET_STATUS.
                    updateStateRequested = true;
                    String err = sdkCore.updateState(vpnType);
                    if (err != null) {
                        updateStateRequested = false;
                        notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_STATUS, OVS_ERROR_CODES.OVS_ERR_RESP_INVALID, toMap("error", err));
                    }
                    break;
                case OVS_CMD_CODES.OVS_CMD_CHECK_INTERNET:
                    // The answer is carried in err alone, OVS_ERR_OK or
                    // OVS_ERR_INTERNET_DISCONNECTED, with no data.
                    if (sdkCore.isNetworkAvailable()) {
                        notify(OVS_NOTIFY_CODES.OVS_NOTIFY_CHECK_INTERNET, OVS_ERROR_CODES.OVS_ERR_OK, null);
                    } else
                        notify(OVS_NOTIFY_CODES.OVS_NOTIFY_CHECK_INTERNET, OVS_ERROR_CODES.OVS_ERR_INTERNET_DISCONNECTED, null);
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_DEVICEID:
                    notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_DEVICEID, OVS_ERROR_CODES.OVS_ERR_OK, toMap("device_id", sdkCore.getUUID()));
                    break;
                case OVS_CMD_CODES.OVS_CMD_CHECK_PORT:
                    processCommand(new String[]{"ip_addr", "port", "proto"}, OVS_NOTIFY_CODES.OVS_NOTIFY_CHECK_PORT, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                    Object proto = parameters[2];
                                    // Only tcp can be checked. Any other protocol, or a key mapped
                                    // to null, is rejected as OVS_ERR_MISSING_PARAMS. The outcome
                                    // is carried in err: OVS_ERR_OK when the port is open,
                                    // OVS_ERR_PORT_CLOSED otherwise.
                                    if (!"tcp".equals(proto)) {
                                        return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_MISSING_PARAMS);
                                    }

                                    boolean isOpened = sdkCore.isPortOpened((String)parameters[0], toInt(parameters[1]));

                                    if (isOpened)
                                        return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_OK);
                                    else
                                        return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_PORT_CLOSED);
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_SET_API_DOMAIN:
                    processCommand(new String[]{"api_domain", "csid"}, OVS_NOTIFY_CODES.OVS_NOTIFY_SET_API_DOMAIN, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                                    // Runs even before authorization. An empty
                                    // recommended-protocol list is sent as null data, and a
                                    // failure is reported as OVS_ERR_NOT_AUTHORIZED with the
                                    // message.
                                    sdkCore.setAPIDomain((String)parameters[0], (String)parameters[1], new AuthResultListener() {
                                        @Override
                                        public void onSuccess(List<RecommendedProtocol> list) {
                                            if (list.size() == 0)
                                                VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_SET_API_DOMAIN, OVS_ERROR_CODES.OVS_ERR_OK, null);
                                            else
                                                VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_SET_API_DOMAIN, OVS_ERROR_CODES.OVS_ERR_OK, list);

                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_SET_API_DOMAIN, OVS_ERROR_CODES.OVS_ERR_NOT_AUTHORIZED, toMap("message", message));
                                        }
                                    });
                                    return null;
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_PING_RESULT:
                    processCommand(new String[]{"ip_addr"}, OVS_NOTIFY_CODES.OVS_NOTIFY_GET_PING_RESULT, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                    // res[0] holds the latency text, and null there means the
                                    // measurement failed. Only the address and res[0] go into the
                                    // reply.
                                    String[] res = sdkCore.getLatencyAndPacketLost((String)parameters[0]);
                                    if (res[0] == null) {
                                        return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_WEB_API);
                                    }

                                    Map<String, Object> data = new HashMap<>();
                                    data.put("ip_addr", parameters[0]);
                                    data.put("time", res[0]);
                                    return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_OK, data);
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_CHECK_AES:
                    notify(OVS_NOTIFY_CODES.OVS_NOTIFY_CHECK_AES, OVS_ERROR_CODES.OVS_ERR_OK, toMap("AES_Support", sdkCore.isAESSupproted()));
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_BANDWIDTH:
                    processCommand(new String[]{"ip_addr"}, OVS_NOTIFY_CODES.OVS_NOTIFY_GET_BANDWIDTH, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                                    // The bandwidth arrives later as text under bandwidth; a
                                    // failure carries no data.
                                    sdkCore.getBandwidth((String)parameters[0], new BandwidthListener() {
                                        @Override
                                        public void onFailed() {
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_WEB_API, null);
                                        }

                                        @Override
                                        public void onSuccess(String bandwidth) {
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_OK, toMap("bandwidth", bandwidth));
                                        }
                                    });
                                    return null;
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_SET_ENCRYPTION:
                    processCommand(new String[]{"cipher"}, OVS_NOTIFY_CODES.OVS_NOTIFY_SET_ENCRYPTION, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                    String encryption = (String)parameters[0];
                                    // Only stored here. It takes effect at the next startVPN,
                                    // including a reconnect by OVS_CMD_CHANGE_VPN_SERVER.
                                    mCipher = encryption;
                                    return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_OK);
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_SET_IOCOUNT:
                    processCommand(new String[]{"status"}, OVS_NOTIFY_CODES.OVS_NOTIFY_SET_IOCOUNT, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                    // status must be a Boolean. true installs a listener that
                                    // forwards every byte-count update as OVS_NOTIFY_VPN_IOCOUNT,
                                    // and false removes it. No assoc entry waits for that code, so
                                    // these updates reach only the receivers set by InitOVSCore.
                                    boolean status = (Boolean)parameters[0];

                                    if (status) {
                                        sdkCore.setBytesUpdatedListener(new BytesUpdatedListener() {
                                            @Override
                                            public void updateByteCount(long dataIn, long dataOut, long speedIn, long speedOut) {
                                                Map<String, Object> data = new HashMap<>();
                                                data.put("data_in", dataIn);
                                                data.put("speed_in", speedIn);
                                                data.put("data_out", dataOut);
                                                data.put("speed_out", speedOut);
                                                VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_IOCOUNT, OVS_ERROR_CODES.OVS_ERR_OK, data);
                                            }
                                        });
                                    } else
                                        sdkCore.setBytesUpdatedListener(null);

                                    return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_OK);
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_IOCOUNT:
                    processCommand(new String[]{}, OVS_NOTIFY_CODES.OVS_NOTIFY_IOCOUNT, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                    // One-off snapshot of the totals, without speeds. It notifies
                                    // itself and returns null, which has the same effect as
                                    // returning the result.
                                    Map<String, Object> data = new HashMap<>();
                                    data.put("data_in", instance.sdkCore.getBytesIn());
                                    data.put("data_out", instance.sdkCore.getBytesOut());
                                    VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_IOCOUNT, OVS_ERROR_CODES.OVS_ERR_OK, data);
                                    return null;
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_CURRENT_PROFILE:
                    // Reports the stored settings while a tunnel is up. Protocol and port are
                    // whatever the last command that set them stored; the IKEv2 and XR paths set
                    // only the server.
                    if (sdkCore.isVpnActive()) {
                        Map<String, Object> result = new HashMap<>();
                        result.put("server_ip", mServerName);
                        result.put("protocol", mServerProtocol);
                        result.put("server_port", mServerPort);
                        notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_CURRENT_PROFILE, OVS_ERROR_CODES.OVS_ERR_OK, result);
                    } else
                        notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_CURRENT_PROFILE, OVS_ERROR_CODES.OVS_ERR_VPN_DISCONNECTED, null);
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_ACCOUNT_TYPE:
                    // Account queries answer OVS_ERR_LOGIN_FAILED with no data while no one is
                    // logged in.
                    if (sdkCore.isLoggedIn())
                        notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_ACCOUNT_TYPE, OVS_ERROR_CODES.OVS_ERR_OK, toMap("account_type", sdkCore.getAccountType()));
                    else
                        notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_ACCOUNT_TYPE, OVS_ERROR_CODES.OVS_ERR_LOGIN_FAILED, null);
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_ACCOUNT_CREDENTIAL:
                    if (sdkCore.isLoggedIn()) {
                        AccountDetails details = sdkCore.getAccountDetails();
                        Map<String, Object> data1 = new HashMap<>();
                        data1.put("username", details.getUserName());
                        data1.put("password", details.getPassword());
                        notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_ACCOUNT_CREDENTIAL, OVS_ERROR_CODES.OVS_ERR_OK, data1);
                    } else
                        notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_ACCOUNT_CREDENTIAL, OVS_ERROR_CODES.OVS_ERR_LOGIN_FAILED, null);
                    break;
                case OVS_CMD_CODES.OVS_CMD_SET_VPN_CREDENTIALS:
                    // OVS_CMD_SET_VPN_CREDENTIALS equals OVS_NOTIFY_SET_VPN_CREDENTIALS, 62, so a
                    // missing user or password reaches callbacks waiting for that notification.
                    processCommand(new String[]{"user", "password"}, OVS_CMD_CODES.OVS_CMD_SET_VPN_CREDENTIALS, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                    String encryption = (String)parameters[0];
                                    String password = (String) parameters[1];
                                    sdkCore.setAccountDetails(encryption, password, new ResultListener() {
                                        @Override
                                        public void onSuccess() {
                                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_SET_VPN_CREDENTIALS, OVS_ERROR_CODES.OVS_ERR_OK, null);
                                        }

                                        @Override
                                        public void onFailed() {
                                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_SET_VPN_CREDENTIALS, OVS_ERROR_CODES.OVS_ERR_LOGIN_FAILED, null);
                                        }
                                    });
                                    return null;
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_ACCOUNT_EXP_DATE:
                    if (sdkCore.isLoggedIn())
                        notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_ACCOUNT_EXP_DATE, OVS_ERROR_CODES.OVS_ERR_OK, toMap("exp_date", sdkCore.getAccountExpDate()));
                    else
                        notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_ACCOUNT_EXP_DATE, OVS_ERROR_CODES.OVS_ERR_LOGIN_FAILED, null);
                    break;
                case OVS_CMD_CODES.OVS_CMD_ADD_CLIENT:
                    // Email, password, type and countrycode are required. The names marked with
                    // '*' pass null when absent, so createAccount always receives seven arguments.
                    processCommand(new String[]{"email", "password", "type", "countrycode", "*first_name", "*last_name", "*company_name"},
                            OVS_NOTIFY_CODES.OVS_NOTIFY_ADD_CLIENT, data, new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                                    sdkCore.createAccount((String)parameters[0], (String)parameters[1], (String)parameters[2],
                                            (String)parameters[3], (String)parameters[4], (String)parameters[5], (String)parameters[6], new AddClientListener() {
                                        @Override
                                        public void onSuccess() {
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_OK, null);
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            // The failure message goes under err inside data, the
                                            // same key the JSON form uses for the error code at
                                            // the top level.
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_FAILED_ADD_CLIENT, instance.toMap("err", message));
                                        }
                                    });
                                    return null;
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_CLOSE_CLIENT:
                    processCommand(new String[]{}, OVS_NOTIFY_CODES.OVS_NOTIFY_CLOSE_CLIENT, data, new SDKClasses.CommandProcessor() {
                        @Override
                        public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                            sdkCore.closeAccount(new AddClientListener() {
                                @Override
                                public void onSuccess() {
                                    VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_OK, null);
                                }

                                @Override
                                public void onFailed(String message) {
                                    VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_WEB_API, instance.toMap("err", message));
                                }
                            });
                            return null;
                        }
                    });
                    break;
                case OVS_CMD_CODES.OVS_CMD_RESET_PASSWORD:
                    processCommand(new String[]{"email"}, OVS_NOTIFY_CODES.OVS_NOTIFY_RESET_PASSWORD, data, new SDKClasses.CommandProcessor() {
                        @Override
                        public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                            sdkCore.resetPassword((String)parameters[0], new AddClientListener() {
                                @Override
                                public void onSuccess() {
                                    VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_OK, null);
                                }

                                @Override
                                public void onFailed(String message) {
                                    VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_WEB_API, instance.toMap("err", message));
                                }
                            });
                            return null;
                        }
                    });
                    break;
                // Fetches the same server list as OVS_CMD_GET_SERVLIST and sends it unchanged
                // under OVS_NOTIFY_GET_SERVLIST_BYGEO.
                case OVS_CMD_CODES.OVS_CMD_GET_SERVLIST_BYGEO:
                    if (data != null && data.containsKey("premium")) {
                        premium = ((Boolean)data.get("premium")).booleanValue();
                    } else {
                        premium = true;
                    }

                    sdkCore.getServerList(premium, new ServerListListener() {
                        @Override
                        public void onSuccess(List<ServerInfo> list) {
                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_SERVLIST_BYGEO, OVS_ERROR_CODES.OVS_ERR_OK, list);
                        }

                        @Override
                        public void onFailed() {
                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_GET_SERVLIST_BYGEO, OVS_ERROR_CODES.OVS_ERR_WEB_API, null);
                        }
                    });
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_SERVLIST_BYCOUNTRY:
                    if (data != null && data.containsKey("premium")) {
                        premium = ((Boolean)data.get("premium")).booleanValue();
                    } else {
                        premium = true;
                    }

                    // Copied to a final local because the anonymous processor below captures it.
                    final boolean finalPremium = premium;
                    processCommand(new String[]{"country"}, OVS_NOTIFY_CODES.OVS_NOTIFY_GET_SERVLIST_BYCOUNTRY, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify, final Object[] parameters) {
                                    sdkCore.getServerList(finalPremium, new ServerListListener() {
                                        @Override
                                        public void onSuccess(List<ServerInfo> list) {
                                            Map<String, Object> result = new LinkedHashMap<>();
                                            for (ServerInfo info : list) {
                                                // Servers whose country equals the requested value
                                                // are kept in list order, keyed by IP, so two
                                                // entries with the same IP leave only the later one.
                                                // No match gives an empty map, still sent with
                                                // OVS_ERR_OK.
                                                if (info.getCountry().equals(parameters[0])) {
                                                    result.put(info.getServerIP(), info);
                                                }
                                            }
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_OK, result);
                                        }

                                        @Override
                                        public void onFailed() {
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_WEB_API, null);
                                        }
                                    });
                                    return null;
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_ENABLE_XOR:
                    processCommand(new String[]{"status"}, OVS_NOTIFY_CODES.OVS_NOTIFY_ENABLE_XOR, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                    Object o = parameters[0];
                                    // A Boolean is used directly. Otherwise only the exact string
                                    // enable turns the flag on, so any other text, or null, turns
                                    // it off.
                                    if (o instanceof Boolean)
                                        mXor = ((Boolean)o).booleanValue();
                                    else
                                        mXor = "enable".equals(o);

                                    return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_OK);
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_SET_LOGGING:
                    processCommand(new String[]{"status"}, OVS_NOTIFY_CODES.OVS_NOTIFY_SET_LOGGING, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                    String status = (String)parameters[0];
                                    // Only the strings enable and disable are accepted. A Boolean
                                    // value throws ClassCastException at the cast above and is
                                    // reported by the outer catch.
                                    if (!"enable".equals(status) && !"disable".equals(status)) {
                                        return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_MISSING_PARAMS);
                                    }
                                    sdkCore.setLogging("enable".equals(status));
                                    return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_OK);
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_LOGOUT:
                    processCommand(new String[]{}, OVS_NOTIFY_CODES.OVS_NOTIFY_LOGOUT, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                                    sdkCore.logout(new ResultListener() {
                                        @Override
                                        public void onSuccess() {
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_OK, null);
                                        }

                                        @Override
                                        public void onFailed() {
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_WEB_API, null);
                                        }
                                    });
                                    return null;
                                }
                            });
                    break;

                case OVS_CMD_CODES.OVS_CMD_POST_LOGS:
                    processCommand(new String[]{"data"}, OVS_NOTIFY_CODES.OVS_NOTIFY_POST_LOGS, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                                    ResultListener l = new ResultListener() {
                                        @Override
                                        public void onSuccess() {
                                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_POST_LOGS, OVS_ERROR_CODES.OVS_ERR_OK, null);
                                        }

                                        @Override
                                        public void onFailed() {
                                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_POST_LOGS, OVS_ERROR_CODES.OVS_ERR_WEB_API, null);

                                        }
                                    };

                                    // data is a required name, so null here means the key was
                                    // present with a null value. In that case the postLogs
                                    // overload without text is used.
                                    if (parameters[0] == null)
                                        sdkCore.postLogs(l);
                                    else
                                        sdkCore.postLogs((String)parameters[0], l);
                                    return null;
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_LOGS:
                    processCommand(new String[]{}, OVS_NOTIFY_CODES.OVS_NOTIFY_GET_LOGS, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {

                                    // Returns the VPN log at once under data.
                                    return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_OK, instance.toMap("data", instance.sdkCore.getVPNLog()));
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_CHANGE_PLAN:
                    // OVS_CMD_CHANGE_PLAN equals OVS_NOTIFY_CHANGE_PLAN, 50. The cancel-plan,
                    // new-product and adblock commands below also pass their command code, which
                    // equals the matching notification code, so missing-parameter errors land on
                    // the right notification.
                    processCommand(new String[]{"type"}, OVS_CMD_CODES.OVS_CMD_CHANGE_PLAN, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                                    AddClientListener l = new AddClientListener() {
                                        @Override
                                        public void onSuccess() {
                                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_CHANGE_PLAN, OVS_ERROR_CODES.OVS_ERR_OK, null);
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_CHANGE_PLAN, OVS_ERROR_CODES.OVS_ERR_WEB_API, toMap("message", message));
                                        }
                                    };
                                    String type = (String)parameters[0];
                                    sdkCore.changePlan(type, l);
                                    return null;
                                }

                    });
                    break;
                case OVS_CMD_CODES.OVS_CMD_PAUSE:
                    processCommand(new String[]{"status"}, OVS_NOTIFY_CODES.OVS_NOTIFY_PAUSE, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                    // status must be a Boolean: true pauses sdkCore and false
                                    // resumes it.
                                    boolean status = (Boolean)parameters[0];
                                    if (status)
                                        instance.sdkCore.pauseSDK();
                                    else
                                        instance.sdkCore.resumeSDK();

                                    return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_OK);
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_DISALLOW_PACKAGES:
                    processCommand(new String[]{"packages"}, OVS_NOTIFY_CODES.OVS_NOTIFY_DISALLOW_PACKAGES, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(int notify, Object[] parameters) {
                                    // The packages value is passed to sdkCore as one string,
                                    // without parsing here.
                                    String packages = (String)parameters[0];
                                    instance.sdkCore.setDisallowedPackages(packages);
                                    return new SDKClasses.CommandResult(OVS_ERROR_CODES.OVS_ERR_OK);
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_PRODUCTS:
                    processCommand(new String[]{}, OVS_NOTIFY_CODES.OVS_NOTIFY_GET_PRODUCTS, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                                    // The product list or the failure message arrives later. Gson
                                    // serializes the list for the JSON receiver when it is
                                    // delivered.
                                    ProductsListener l = new ProductsListener() {
                                        @Override
                                        public void onFailed(String message) {
                                            HashMap<String, Object> res = new HashMap<>();
                                            res.put("message", message);
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_WEB_API, res);

                                        }

                                        @Override
                                        public void onSuccess(List<ProductInfo> list) {
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_OK, list);
                                        }
                                    };
                                    instance.sdkCore.getProducts(l);
                                    return null;
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_CANCEL_PLAN:
                    processCommand(new String[]{"type"}, OVS_CMD_CODES.OVS_CMD_CANCEL_PLAN, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                                    AddClientListener l = new AddClientListener() {
                                        @Override
                                        public void onSuccess() {
                                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_CANCEL_PLAN, OVS_ERROR_CODES.OVS_ERR_OK, null);
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_CANCEL_PLAN, OVS_ERROR_CODES.OVS_ERR_WEB_API, instance.toMap("err", message));
                                        }
                                    };
                                    String type = (String)parameters[0];
                                    sdkCore.cancelPlan(type, l);
                                    return null;
                                }

                    });
                    break;
                case OVS_CMD_CODES.OVS_CMD_NEW_PRODUCT:
                    processCommand(new String[]{"type"}, OVS_CMD_CODES.OVS_CMD_NEW_PRODUCT, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                                    AddClientListener l = new AddClientListener() {
                                        @Override
                                        public void onSuccess() {
                                            VPNSDK.this.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_NEW_PRODUCT, OVS_ERROR_CODES.OVS_ERR_OK, null);
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            // Success is sent under OVS_NOTIFY_NEW_PRODUCT and
                                            // failure under the processor's code, which has the
                                            // same value.
                                            HashMap<String, Object> res = new HashMap<>();
                                            res.put("message", message);
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_WEB_API, res);
                                        }
                                    };
                                    String type = (String)parameters[0];
                                    instance.sdkCore.newProduct(type, l);
                                    return null;
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_SET_ADBLOCK:
                    processCommand(new String[]{"adblock"}, OVS_CMD_CODES.OVS_CMD_SET_ADBLOCK, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                                    // adblock must be a String. Success sends no data;
                                    // OVS_CMD_GET_ADBLOCK returns the current value under adblock.
                                    String adblock = (String)parameters[0];
                                    instance.sdkCore.setAdblock(adblock, new AdblockListener() {
                                        @Override
                                        public void onFailed(String message) {
                                            HashMap<String, Object> res = new HashMap<>();
                                            res.put("message", message);
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_WEB_API, res);
                                        }

                                        @Override
                                        public void onSuccess(final String adblock) {
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_OK, null);
                                        }
                                    });
                                    return null;
                                }
                            });
                    break;
                case OVS_CMD_CODES.OVS_CMD_GET_ADBLOCK:
                    processCommand(new String[]{}, OVS_CMD_CODES.OVS_CMD_GET_ADBLOCK, data,
                            new SDKClasses.CommandProcessor() {
                                @Override
                                public SDKClasses.CommandResult onRun(final int notify, Object[] parameters) {
                                    instance.sdkCore.getAdblock(new AdblockListener() {
                                        @Override
                                        public void onFailed(String message) {
                                            HashMap<String, Object> res = new HashMap<>();
                                            res.put("message", message);
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_WEB_API, res);
                                        }

                                        @Override
                                        public void onSuccess(final String adblock) {
                                            HashMap<String, Object> res = new HashMap<>();
                                            res.put("adblock", adblock);
                                            VPNSDK.this.notify(notify, OVS_ERROR_CODES.OVS_ERR_OK, res);
                                        }
                                    });
                                    return null;
                                }
                            });
                    break;
                // Codes with no case produce no notification.
                default:
                    break;
            }
        } catch (Exception ex) {
            notify(OVS_NOTIFY_CODES.OVS_NOTIFY_UNKNOWN, OVS_ERROR_CODES.OVS_ERR_MISSING_PARAMS, null);
            ex.printStackTrace();
        }
    }

    /**
     * Helper activity launched only to obtain VPN permission. onStart opens the system consent
     * screen, and onActivityResult starts the chosen tunnel or reports refusal before finishing.
     */
    public static class VPNActivity extends Activity {
        /**
         * Filled in onStart only for WireGuard requests and passed to startWireguard once consent
         * arrives.
         */
        private String pubKey = null;

        private String ipv6Prefix = null;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only the SDK's own request codes are handled; a result for any other code leaves the
            // activity open.
            if (requestCode == VPN_REQUEST || requestCode == VPN_IPSEC_REQUEST || requestCode == VPN_SHADOWSOCKS_REQUEST ||
                    requestCode == VPN_WITH_CONFIG_REQUEST || requestCode == VPN_WIREGUARD_REQUEST || requestCode == VPN_NP_REQUEST ||
                    requestCode == VPN_XR_REQUEST) {

                if (resultCode == RESULT_OK) {
                    // Each start runs on a new thread so that tunnel setup does not block the main
                    // thread delivering this result.
                    switch(requestCode) {
                        case  VPN_REQUEST:
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    instance.startVPN();
                                }
                            })).start();
                            break;
                        case VPN_NP_REQUEST:
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    instance.startNP();
                                }
                            })).start();
                            break;
                        case VPN_XR_REQUEST:
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    instance.startXR();
                                }
                            })).start();
                            break;
                        case VPN_IPSEC_REQUEST:
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    instance.startIKEv2();
                                }
                            })).start();
                            break;
                        case VPN_WITH_CONFIG_REQUEST:
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    instance.startVPNWithConfig();
                                }
                            })).start();
                            break;
                        case VPN_WIREGUARD_REQUEST:
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    instance.startWireguard(pubKey, ipv6Prefix);
                                }
                            })).start();
                            break;
                        case VPN_SHADOWSOCKS_REQUEST:
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    instance.startShadowsocks();
                                }
                            })).start();
                            break;
                    }
                } else {
                    (new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Refusal is reported as OVS_NOTIFY_VPN_DISCONNECTED with
                            // OVS_ERR_NO_PERMISSION, which also completes a pending one-shot
                            // connect callback.
                            instance.notify(OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_DISCONNECTED, OVS_ERROR_CODES.OVS_ERR_NO_PERMISSION, null);
                        }
                    })).start();
                }
                // Finished in both outcomes so the helper does not stay on screen.
                finish();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.R)
        @Override
        protected void onStart() {
            super.onStart();

            // The OpenVPN path starts this activity without the VPN extra, so the default,
            // VPN_REQUEST, stands for it.
            int requestCode = getIntent().getIntExtra("VPN", VPN_REQUEST);
            // For IKEv2 from API level R, consent comes from the provisioned profile's Intent. If
            // provisioning returns null, the activity finishes without starting IKEv2.
            if (requestCode == VPN_IPSEC_REQUEST && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent profileIntent = instance.provisionIkev2Profile();
                if (profileIntent != null) {
                    startActivityForResult(profileIntent, requestCode);
                } else {
                    finish();
                }
            } else {
                // When prepare returns null, permission already exists and the activity finishes
                // without calling any start method.
                Intent intent = VpnService.prepare(this);
                if (intent != null) {
                    Log.d("VPNActivity", "Requested: " + Integer.toString(requestCode));
                    // The WireGuard key and prefix are copied into fields that onActivityResult
                    // passes to startWireguard.
                    if (requestCode == VPN_WIREGUARD_REQUEST) {
                        this.pubKey = getIntent().getStringExtra("PUBKEY");
                        this.ipv6Prefix = getIntent().getStringExtra("IPV6_PREFIX");
                        Log.d("VPNActivity", "Pub key: " + pubKey);
                        Log.d("VPNActivity", "IPV6 key: " + ipv6Prefix);
                    }
                    startActivityForResult(intent, requestCode);
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * IKEv2 connects by server name with protocol ipsec, port 0, no extra options and no kill
     * switch.
     */
    protected void startIKEv2() {
        sdkCore.connect(mServerName, "ipsec", "0", "", false, statusChangedListener);
    }

    /**
     * Uses the stored address and port with protocol ss2, no extra options and no kill switch.
     */
    protected void startShadowsocks() {
        sdkCore.connect(mServerName, "ss2", mServerPort, "", false, statusChangedListener);
    }

    /**
     * mServerPort holds the 443 stored by the NP connect branch.
     */
    protected void startNP() {
        sdkCore.connect(mServerName, "np", mServerPort, "", false, statusChangedListener);
    }

    /**
     * XR passes port 0 and ignores mServerPort.
     */
    protected void startXR() {
        sdkCore.connect(mServerName, "xr", "0", "", false, statusChangedListener);
    }

    protected void startWireguard(String pubKey, String ipv6Prefix) {
        // The extra field is the key, followed by a space and the prefix when one is given: key K
        // with prefix P gives "K P", and key K alone gives "K".
        StringBuilder builder = new StringBuilder(pubKey);
        if (ipv6Prefix != null) {
            builder.append(" ");
            builder.append(ipv6Prefix);
        }

        sdkCore.connect(mServerName, "wg", mServerPort, builder.toString(), false, statusChangedListener);
    }

    /**
     * Reads the whole file named by mVPNConfigPath into one string and passes it to sdkCore as the
     * configuration text, together with the profile fields blanked by OVS_CMD_CONNECT_WITH_CONFIG
     * and the kill switch from mKillSwitch.
     */
    protected void startVPNWithConfig() {
        try {
            FileInputStream fis = new FileInputStream(mVPNConfigPath);
            byte[] b = new byte[fis.available()];
            fis.read(b);
            fis.close();
            // The bytes are decoded with the platform default charset.
            String s = new String(b);
            Log.d("VPNSDK", "Config read: " + s.length() + " chars");
            sdkCore.connect(mServerName, mServerProtocol, mServerPort, s,
                    mKillSwitch == 1, statusChangedListener);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure is reported as a failed connect, with OVS_ERR_LOGIN_FAILED as its
            // error code.
            notify(OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED, OVS_ERROR_CODES.OVS_ERR_LOGIN_FAILED, null);
        }
    }

    /**
     * Builds the extra OpenVPN options from mCipher. The default gives "cipher AES-256-GCM" and
     * "auth SHA512" on two lines; only BF-CBC switches the auth line to SHA1.
     */
    protected void startVPN() {
        StringBuilder builder = new StringBuilder();
        builder.append("cipher ");
        builder.append(mCipher);
        builder.append("\n");
        if ("BF-CBC".equals(mCipher))
            builder.append("auth SHA1\n");
        else
            builder.append("auth SHA512\n");
        // The kill switch is on only when mKillSwitch is exactly 1.
        sdkCore.connect(mServerName, mServerProtocol, mServerPort, builder.toString(), mKillSwitch == 1, statusChangedListener);
    }
}
