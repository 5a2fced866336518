/*
 * Wraps an Android VPN client: it authenticates the SDK against an API domain, hands account login
 * to LoginManager, runs account and product REST calls through Retrofit, starts and stops tunnels
 * for several protocols, and passes status and byte-count broadcasts on to listener callbacks.
 * initializeSDK must run first, because it stores the Context and builds the package-specific
 * broadcast action names that nearly every other method uses. setAPIDomain must then succeed
 * before the login-dependent methods work, since only its success path creates the LoginManager
 * and stores the API key. Shared state lives on the singleton `instance`: the current tunnel
 * state, byte counters, listeners and the registered network callback. Connection status reaches
 * the listener in two ways: status broadcasts on the VPN_STATUS action, or the default-network
 * callback, which probes whether the OpenVPN service or a platform-provisioned VPN is up.
 */
package com.renlalin.vpnsdk;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Ikev2VpnProfile;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.VpnManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsano.openvpn.OpenVPNService;
import com.selsano.openvpn.OpenVPNState;
import com.renlalin.vpnsdk.interfaces.AdblockListener;
import com.renlalin.vpnsdk.interfaces.AddClientListener;
import com.renlalin.vpnsdk.interfaces.AuthResultListener;
import com.renlalin.vpnsdk.interfaces.BandwidthListener;
import com.renlalin.vpnsdk.interfaces.BytesUpdatedListener;
import com.renlalin.vpnsdk.interfaces.ConfigListener;
import com.renlalin.vpnsdk.interfaces.ConnectStatusChangedListener;
import com.renlalin.vpnsdk.interfaces.LoginListener;
import com.renlalin.vpnsdk.interfaces.NotificationListener;
import com.renlalin.vpnsdk.interfaces.ProductsListener;
import com.renlalin.vpnsdk.interfaces.ResultListener;
import com.renlalin.vpnsdk.interfaces.ServerListListener;
import com.renlalin.vpnsdk.rest.ApiClient;
import com.renlalin.vpnsdk.rest.ApiInterface;
import com.renlalin.vpnsdk.rest.model.AdblockResponse;
import com.renlalin.vpnsdk.rest.model.AuthResponse;
import com.renlalin.vpnsdk.rest.model.BandwidthResponse;
import com.renlalin.vpnsdk.rest.model.CommonResponse;
import com.renlalin.vpnsdk.rest.model.GetProductsResponse;
import com.renlalin.vpnsdk.rest.model.RecommendedProtocol;
import com.renlalin.vpnsdk.rest.model.ServerInfo;
import com.renlalin.vpnsdk.rest.model.ServerListStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.Socket;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single facade whose fields are shared by all callbacks below; Retrofit callbacks, broadcast
 * receivers and the network callback all mutate the same instance fields.
 */
class SDKCore {
    private static String TAG = "VPNSDK";

    /**
     * Null until a setAPIDomain auth call succeeds, and reset to null at the start of every
     * setAPIDomain call; most public methods dereference it without a check, so they require a
     * completed authorization (see notAuthorized).
     */
    private LoginManager loginManager = null;
    /**
     * An empty string means no key; createAccount, changePlan, getProducts and newProduct refuse
     * to run with "No API key provided" in that case.
     */
    private String mAPIKey;
    /**
     * Assigned by every constructor call, so the most recently constructed object becomes the one
     * getInstance and NetworkCallback use.
     */
    public static SDKCore instance;

    /**
     * Updated from status broadcasts, disconnect and updateState; isVpnActive compares its level
     * against the not-connected level.
     */
    private OpenVPNState mCurrentState = OpenVPNState.NOT_CONNECTED;
    private ConnectStatusChangedListener mStatusChangedListener;
    private BytesUpdatedListener mBytesUpdatedListener = null;
    private NotificationListener mNotificationListener;
    /**
     * Cumulative byte totals from the most recent byte-count broadcast, and the wall-clock
     * millisecond time it arrived; the receiver uses the previous values to derive per-second
     * rates, and connect resets the totals to zero.
     */
    private long mBytesIn;
    private long mBytesOut;
    private long mLastTick;

    /**
     * Action names built from the package name in initializeSDK; they stay null before that call,
     * so broadcasts and receiver registration depend on initializeSDK having run.
     */
    private String BROADCAST_STATUS;
    private String BROADCAST_BYTECOUNT;
    private String BROADCASE_CONTROL;
    private Context mContext;
    /**
     * Passed unchanged to every generateConfigFileForClient call in connect.
     */
    private String mDisallowedPackages;
    /**
     * Registered at most once, on API 30 and above, in initializeSDK; finalizeSDK unregisters it
     * and sets it back to null so a later initializeSDK can register a fresh one.
     */
    private NetworkCallback mNetworkCallback;

    /**
     * Publishes itself as the singleton and starts with an empty API key, which the key-guarded
     * methods treat as "no key".
     */
    public SDKCore() {
        super();
        instance = this;
        mAPIKey = "";
    }

    /**
     * Returns the stored instance, or constructs one whose constructor assigns `instance`, so the
     * second line reads the newly created object.
     */
    public static SDKCore getInstance() {
        if (instance != null) return instance;

        new SDKCore();
        return instance;
    }

    /**
     * Delegates to LoginManager; requires setAPIDomain to have succeeded, since loginManager is
     * otherwise null.
     */
    public void login(String email, String password, String tfaPin, LoginListener resultListener) {
        loginManager.login(email, password, tfaPin, resultListener);
    }

    public void setAccountDetails(String email, String password, ResultListener resultListener) {
        loginManager.setAccountDetails(email, password, resultListener);
    }

    /**
     * Uses a caller-supplied token and the separate bandwidth interface rather than a short token
     * from LoginManager; only the first element of the returned list is reported, and an empty
     * list, a null body (as on a non-2xx response) or a transport failure all map to onFailed.
     */
    public void getBandwidth(String token, BandwidthListener resultListener) {
        Call<List<BandwidthResponse>> call = ApiClient.getBandwidthInterface().getBandwidth(token);
        call.enqueue(new Callback<List<BandwidthResponse>>() {
            @Override
            public void onResponse(Call<List<BandwidthResponse>> call, Response<List<BandwidthResponse>> response) {
                List<BandwidthResponse> res = response.body();
                if (res != null && res.size() > 0)
                    resultListener.onSuccess(res.get(0).getBandwidth());
                else
                    resultListener.onFailed();

            }

            @Override
            public void onFailure(Call<List<BandwidthResponse>> call, Throwable t) {
                resultListener.onFailed();
            }
        });
    }

    /**
     * Needs only the API key, not a logged-in user; optional name fields are omitted from the
     * request when null, while the flag allowing insecure passwords is sent on every call.
     */
    public void createAccount(String email, String password, String accountType, String countryCode, String firstName, String lastName, String companyName, AddClientListener resultListener) {
        if ("".equals(mAPIKey)) {
            if (resultListener != null)
                resultListener.onFailed("No API key provided");
            return;
        }


        HashMap<String, Object> inputs = new HashMap<>();
        inputs.put("email", email);
        inputs.put("password", password);
        inputs.put("country", countryCode);
        inputs.put("type", accountType);
        // The key is not sent as stored but hashed with the current GMT day and hour by
        // getTimeApiKey.
        inputs.put("apikey", getTimeApiKey(mAPIKey));
        inputs.put("use_insecured_passwords", 1);
        if (firstName != null) inputs.put("first_name", firstName);
        if (lastName != null) inputs.put("last_name", lastName);
        if (companyName != null) inputs.put("company_name", companyName);

        ApiInterface apiInteface = ApiClient.getApiInteface();
        Call<? extends CommonResponse> call = apiInteface.addClient(inputs);
        // runCall treats a body whose result is "success" as success and forwards the server
        // message otherwise.
        runCall(call, new ResponseListener() {
            @Override
            public void onSuccess(CommonResponse res) {
                if (resultListener != null)
                    resultListener.onSuccess();
            }

            @Override
            public void onFailed(String reason) {
                if (resultListener != null)
                    resultListener.onFailed(reason);
            }
        });
    }

    /**
     * Requires a logged-in user and obtains a short token first; unlike createAccount, the stored
     * API key is sent without the time-based hashing.
     */
    public void closeAccount(AddClientListener resultListener) {
        if (!loginManager.isLoggedIn()) {
            if (resultListener != null)
                resultListener.onFailed("User is not logged in");
            return;
        }

        loginManager.getShortToken(new LoginManager.TokenCallback() {
            @Override
            public void onGetToken(String token) {

                HashMap<String, Object> inputs = new HashMap<>();
                inputs.put("apikey", mAPIKey);

                ApiInterface apiInteface = ApiClient.getApiInteface();
                Call<CommonResponse> call = apiInteface.closeClient(token, inputs);
                runCall(call, new ResponseListener() {
                    @Override
                    public void onSuccess(CommonResponse res) {
                        if (resultListener != null)
                            resultListener.onSuccess();
                    }

                    @Override
                    public void onFailed(String reason) {
                        if (resultListener != null)
                            resultListener.onFailed(reason);
                    }
                });
            }
        });
    }

    /**
     * An empty or null reason is sent as the type "other", so the request always carries a type
     * field.
     */
    public void cancelPlan(String cancelReason, AddClientListener resultListener) {
        if (!loginManager.isLoggedIn()) {
            if (resultListener != null)
                resultListener.onFailed("User is not logged in");
            return;
        }

        loginManager.getShortToken(new LoginManager.TokenCallback() {
            @Override
            public void onGetToken(String token) {
                HashMap<String, Object> inputs = new HashMap<>();
                inputs.put("apikey", mAPIKey);
                if (cancelReason != null && !"".equals(cancelReason))
                    inputs.put("type", cancelReason);
                else
                    inputs.put("type", "other");

                ApiInterface apiInteface = ApiClient.getApiInteface();
                Call<CommonResponse> call = apiInteface.cancelRequest(token, inputs);
                runCall(call, new ResponseListener() {
                    @Override
                    public void onSuccess(CommonResponse res) {
                        if (resultListener != null)
                            resultListener.onSuccess();
                    }

                    @Override
                    public void onFailed(String reason) {
                        if (resultListener != null)
                            resultListener.onFailed(reason);
                    }
                });
            }
        });
    }

    /**
     * Always fails with "Not supported"; the listener is called without a null check, so it must
     * be non-null.
     */
    public void resetPassword(String email, AddClientListener listener) {
        listener.onFailed("Not supported");
    }

    /**
     * Posts the local OpenVPN log file, which is an empty string when the file or context is
     * missing.
     */
    public void postLogs(ResultListener listener) {
        postLogs(getVPNLog(), listener);
    }

    /**
     * Splits into consecutive chunks of at most partitionSize characters; for example, a length of
     * 2,500,000 with size 1,000,000 yields chunks of 1,000,000, 1,000,000 and 500,000, and an
     * empty string yields an empty list; partitionSize must be positive for the loop to advance.
     */
    private static List<String> getParts(String string, int partitionSize) {
        List<String> parts = new ArrayList<String>();
        int len = string.length();
        for (int i = 0; i < len; i += partitionSize) {
            parts.add(string.substring(i, Math.min(len, i + partitionSize)));
        }
        return parts;
    }

    /**
     * Returns silently, with no callback, when no user is logged in; empty data also produces no
     * request and no callback.
     */
    public void postLogs(String data, ResultListener resultListener) {
        if (!loginManager.isLoggedIn())
            return;

        // Each chunk is sent as its own request, and the listener is invoked once per chunk, so a
        // 2.5 MB log produces three independent success or failure callbacks.
        List<String> parts = getParts(data, 1000000); // break to 1 MB parts

        for (String part: parts) {
            ApiInterface apiInterface = ApiClient.getApiInteface();
            HashMap<String, Object> inputs = new HashMap<>();

            // The config is fetched on every iteration and dereferenced without a null check, so a
            // logged-in user is expected to have a VPN config.
            VpnConfig cfg = loginManager.getVPNConfig();
            if (cfg.getServerName() != null) inputs.put("server_ip", cfg.getServerName());
            if (cfg.getServerPort() != null) inputs.put("server_port", cfg.getServerPort());
            // Milliseconds since the epoch, taken separately for each chunk.
            inputs.put("timestamp", System.currentTimeMillis());
            inputs.put("client_email", getAccountDetails().getEmail());
            inputs.put("data", part);
            Call<ResponseBody> call = apiInterface.postLog(inputs);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        if (resultListener != null)
                            resultListener.onSuccess();
                    } else {
                        if (resultListener != null)
                            resultListener.onFailed();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (resultListener != null)
                        resultListener.onFailed();
                }
            });
        }
    }

    /**
     * Invalidates KeyManager's cached data right after asking LoginManager to log out, without
     * waiting for the logout listener.
     */
    public void logout(ResultListener listener) {
        loginManager.logout(listener);
        KeyManager.instance.invalidate();
    }

    public AccountDetails getAccountDetails() {
        return loginManager.getAccountDetails();
    }

    /**
     * Each of these account getters returns an empty string instead of touching account details
     * when no user is logged in.
     */
    public String getAccountEmail() {
        return loginManager.isLoggedIn() ? loginManager.getAccountDetails().email : "";
    }

    public String getAccountType() {
        return loginManager.isLoggedIn() ? loginManager.getAccountDetails().accountType : "";
    }

    public String getAccountExpDate() {
        return loginManager.isLoggedIn() ? loginManager.getAccountDetails().expDate : "";
    }

    public String getAccountStatus() {
        return loginManager.isLoggedIn() ? loginManager.getAccountDetails().accountStatus : "";
    }

    /**
     * Fetches the server list with a cheap status check first: the status call reports the
     * server-side last-update time, and the full list is downloaded only when that time is newer
     * than the cached one or unknown; otherwise the cached JSON list is decoded. includeMeta
     * selects the full endpoints, false selects the NP endpoints.
     */
    public void getServerList(Boolean includeMeta, ServerListListener serverListListener) {
        String postfix = "";
        Call<ServerListStatus> serverListStatusCall;
        Call<List<ServerInfo>> serverListCall;
        ApiInterface apiInteface = ApiClient.getApiInteface();

        if (includeMeta) {
            serverListStatusCall = apiInteface.getServerListStatus();
            serverListCall = apiInteface.getServerList();
            postfix = "";
        } else {
            serverListStatusCall =  apiInteface.getServerListNPStatus();
            serverListCall = apiInteface.getNPServerList();
            postfix = "_NP";
        }

        DatabaseHandler db = new DatabaseHandler(mContext);
        // Cache keys depend on the endpoint variant and the API domain with dots doubled into
        // underscores; for example, includeMeta false and domain "a.b" give the suffix
        // "_NP__a__b", keeping the caches of different domains apart.
        String postfixFinal = postfix +  "__" + loginManager.apiDomain.replace(".", "__");
        // Read once, before the status call is enqueued; the callbacks capture this value.
        String last_ts = db.getRegistryValue("SERVER_LIST_TS" + postfixFinal);

        serverListStatusCall.enqueue(new Callback<ServerListStatus>() {
            @Override
            public void onResponse(Call<ServerListStatus> call, Response<ServerListStatus> body)
            {
                // A missing stored timestamp counts as 0, so any positive remote update time
                // triggers a download.
                long old_ts = (last_ts != null) ? Long.parseLong(last_ts): 0;
                long new_ts;
                ServerListStatus status = null;
                if (body.isSuccessful() && body.code() == 200) {
                   status = body.body();
                }
                // A failed or non-200 status response leaves status null and new_ts 0.
                new_ts = (status != null) ? status.lastUpdate: 0;

                // Example: stored 100, remote 150 means a download; stored 150, remote 150 means
                // the cache is used; remote unknown means a download that stores timestamp 0, so
                // the next known positive update time forces another download.
                if (status == null || new_ts > old_ts) {
                    serverListCall.enqueue(new Callback<List<ServerInfo>>() {
                        @Override
                        public void onResponse(Call<List<ServerInfo>> call, Response<List<ServerInfo>> body)
                        {
                            if (body.isSuccessful()) {
                                List<ServerInfo> res = body.body();
                                // The timestamp and list are written only after a successful list
                                // response, so a failed download keeps the previous cache intact.
                                db.setRegistryValue("SERVER_LIST_TS" + postfixFinal, Long.toString(new_ts));
                                db.setRegistryValue("SERVER_LIST" + postfixFinal, new Gson().toJson(res));
                                if (serverListListener != null)
                                    serverListListener.onSuccess(res);
                            } else {
                                if (serverListListener != null)
                                    serverListListener.onFailed();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ServerInfo>> call, Throwable t) {
                            if (serverListListener != null)
                                serverListListener.onFailed();
                        }
                    });
                } else {
                    // Without a listener this branch does nothing; with one, an empty cache is
                    // reported as failure rather than as an empty list.
                    if (serverListListener != null) {
                        String saved_sl = db.getRegistryValue("SERVER_LIST" + postfixFinal);
                        List<ServerInfo> servers;
                        if (saved_sl == null) {
                            serverListListener.onFailed();
                        } else {
                            Type listType = new TypeToken<ArrayList<ServerInfo>>(){}.getType();
                            servers = new Gson().fromJson(saved_sl, listType);
                            serverListListener.onSuccess(servers);
                        }
                    }
                }
            }

            // A transport failure on the status call falls back to the cached list without
            // attempting the list download.
            @Override
            public void onFailure(Call<ServerListStatus> call, Throwable t) {
                if (serverListListener != null) {
                    List<ServerInfo> servers;
                    String saved_sl = db.getRegistryValue("SERVER_LIST" + postfixFinal);
                    if (saved_sl == null) {
                        serverListListener.onFailed();
                    } else {
                        Type listType = new TypeToken<ArrayList<ServerInfo>>(){}.getType();
                        servers = new Gson().fromJson(saved_sl, listType);
                        serverListListener.onSuccess(servers);
                    }
                }
            }
        });
    }

    /**
     * Builds a username/password IKEv2 profile from the logged-in user's VPN config, using the
     * config user name both as the profile's user identity and as the authentication user name.
     */
    public Ikev2VpnProfile generateIkev2Profile(String server) {
        VpnConfig cfg = loginManager.getVPNConfig();

        Ikev2VpnProfile.Builder builder = new Ikev2VpnProfile.Builder(server, cfg.getUserName());
        builder.setAuthUsernamePassword(cfg.getUserName(), cfg.getPassword(), null);

        return builder.build();
    }

    /**
     * Convenience overload with no extra address data and without drop_all_networks.
     */
    public void connect(String serverIP, String protocol, String serverProfile, ConnectStatusChangedListener statusChangedListener) {
        connect(serverIP, protocol, serverProfile, null, false, statusChangedListener);
    }

    /**
     * Broadcasts to the package's own status action, so statusBroadcastReceiver (when registered)
     * turns the string into mCurrentState and notifies the listener; connect uses "FINISHED" to
     * report refusals and key-fetch failures.
     */
    private void sendStatusUpdate(String status) {
        Intent statusIntent = new Intent();
        statusIntent.setAction(BROADCAST_STATUS);
        statusIntent.putExtra("status", status);
        mContext.sendBroadcast(statusIntent);
    }

    /**
     * Starts a tunnel for the requested protocol; most branches finish asynchronously, and the
     * outcome is reported through status broadcasts rather than a return value. The listener is
     * stored first so that broadcasts triggered by this call reach it.
     */
    public void connect(String serverIP, String protocol, String serverProfile, String wgip, boolean drop_all_networks, ConnectStatusChangedListener statusChangedListener) {
        mStatusChangedListener  = statusChangedListener;

        // On API 30 and above any provisioned platform profile is stopped and deleted first;
        // exceptions are only logged, so a missing profile does not block the connect.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                VpnManager vpnManager = (VpnManager) mContext.getSystemService(Context.VPN_MANAGEMENT_SERVICE);
                vpnManager.stopProvisionedVpnProfile();
                vpnManager.deleteProvisionedVpnProfile();
            } catch (Exception e) {
                Log.d("VPN", "Can't stop IKEv2");
            }
        }

        // With no VPN config, nothing is started and no status is sent.
        VpnConfig cfg = loginManager.getVPNConfig();

        if (cfg != null) {
            // Resetting the totals makes the first byte-count broadcast of the new session compute
            // its delta from zero.
            mBytesIn = 0;
            mBytesOut = 0;
            // The wg, ss2, np and xr branches all refuse free accounts by broadcasting FINISHED
            // before requesting any keys.
            if ("wg".equals(protocol)) {
                if (loginManager.getAccountDetails().isFree()) {
                    sendStatusUpdate("FINISHED");
                    return;
                }
                String deviceId = getUUID();
                // wgip holds space-separated address data: "A B" gives address "A", ipv6 "B" and
                // withIpv6 "1"; a single token gives ipv6 null and withIpv6 "0".
                String[] params = wgip.split(" ");
                String address = params[0];
                String ipv6 = (params.length > 1) ? params[1]: null;
                String withIpv6 = (ipv6 == null) ? "0": "1";
                // Key data is fetched asynchronously per device id; when both results are present,
                // a WireGuard config is generated, and only in its callback is the client config
                // file written, with empty server and profile and the generated config as the
                // data.
                KeyManager.instance.getWGConnectData(loginManager, deviceId, withIpv6, new KeyManager.Callback<KeyManager.WGConfigData>() {
                    @Override
                    public void onResult(KeyManager.WGConfigData data, KeyManager.DnsConfig dnsResult)
                    {
                        if (data == null || dnsResult == null)
                            sendStatusUpdate("FINISHED");
                        else
                            cfg.generateWgConfig(mContext, serverIP, serverProfile, address, data.getKey(), data.getFullIp(ipv6), dnsResult, new ConfigListener() {
                                @Override
                                public void onConfigReceived(String ovpnConfig)
                                {
                                    cfg.generateConfigFileForClient(mContext, "", protocol, "", drop_all_networks, ovpnConfig, mDisallowedPackages);
                                }
                            });
                    }
                });
            } else if ("ss2".equals(protocol)) {
                if (loginManager.getAccountDetails().isFree()) {
                    sendStatusUpdate("FINISHED");
                    return;
                }
                String deviceId = getUUID();
                KeyManager.instance.getSS2ConnectData(loginManager, deviceId, new KeyManager.Callback<String>() {
                    @Override
                    public void onResult(String pwd, KeyManager.DnsConfig dnsResult) {
                        if (pwd == null || dnsResult == null)
                            sendStatusUpdate("FINISHED");
                        else {
                            sendStatusUpdate("CONNECTING");
                            // The three values are joined with "&&&" in the order password, first
                            // DNS, second DNS; the config writer receives them as one string.
                            String data = pwd + "&&&" + dnsResult.getDns1() + "&&&" + dnsResult.getDns2();
                            cfg.generateConfigFileForClient(mContext, serverIP, protocol, serverProfile, drop_all_networks, data, mDisallowedPackages);
                        }
                    }
                });
            } else if ("np".equals(protocol)) {
                if (loginManager.getAccountDetails().isFree()) {
                    sendStatusUpdate("FINISHED");
                    return;
                }
                String deviceId = getUUID();
                KeyManager.instance.getNPConnectData(loginManager, deviceId, new KeyManager.Callback<String>() {
                    @Override
                    public void onResult(String pwd, KeyManager.DnsConfig dnsResult) {
                        // This protocol needs DNS-over-HTTPS settings, so any other DnsConfig
                        // subtype, or none, is treated as a failure.
                        if (pwd == null || !(dnsResult instanceof KeyManager.DoHConfig))
                            sendStatusUpdate("FINISHED");
                        else {
                            sendStatusUpdate("CONNECTING");
                            KeyManager.DoHConfig dohConfig = (KeyManager.DoHConfig)dnsResult;
                            // Six "&&&"-separated fields: password, two DNS servers, DoH host, DoH
                            // path and DoH DNS IP.
                            String data = pwd + "&&&" + dnsResult.getDns1() + "&&&" + dnsResult.getDns2() + "&&&" + dohConfig.getHost() + "&&&" + dohConfig.getPath() + "&&&" + dohConfig.dnsIP;
                            cfg.generateConfigFileForClient(mContext, serverIP, protocol, serverProfile, drop_all_networks, data, mDisallowedPackages);
                        }
                    }
                });
            } else if ("xr".equals(protocol)) {
                if (loginManager.getAccountDetails().isFree()) {
                    sendStatusUpdate("FINISHED");
                    return;
                }
                String deviceId = getUUID();
                KeyManager.instance.getXRConnectData(loginManager, deviceId, new KeyManager.Callback<String>() {
                    @Override
                    public void onResult(String pwd, KeyManager.DnsConfig dnsResult) {
                        if (pwd == null || !(dnsResult instanceof KeyManager.DoHConfig))
                            sendStatusUpdate("FINISHED");
                        else {
                            sendStatusUpdate("CONNECTING");
                            KeyManager.DoHConfig dohConfig = (KeyManager.DoHConfig)dnsResult;
                            // The config is produced asynchronously by getXRConfig; the file is
                            // written in its callback, again with empty server and profile.
                            cfg.getXRConfig(dohConfig, serverIP, pwd, new ConfigListener() {
                                @Override
                                public void onConfigReceived(String ovpnConfig)
                                {
                                    cfg.generateConfigFileForClient(mContext, "", protocol, "", drop_all_networks, ovpnConfig, mDisallowedPackages);
                                }
                            });
                        }
                    }
                });
            } else if ("ipsec".equals(protocol) && Build.VERSION.SDK_INT >= 30) {
                VpnManager vpnManager = (VpnManager) mContext.getSystemService(Context.VPN_MANAGEMENT_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    vpnManager.startProvisionedVpnProfileSession();
                } else
                    vpnManager.startProvisionedVpnProfile();
            } else {
                // Any other protocol, including ipsec below API 30, writes the config directly
                // with wgip as the data, and CONNECTING is broadcast only after the write call
                // returns.
                cfg.generateConfigFileForClient(mContext, serverIP, protocol, serverProfile, drop_all_networks, wgip, mDisallowedPackages);
                sendStatusUpdate("CONNECTING");
            }
        }
    }

    /**
     * Sends an integer command on the package's control action; disconnect sends 1 and updateState
     * sends 2.
     */
    private void sendServiceCommand(int cmd) {
        Intent cintent = new Intent(BROADCASE_CONTROL);
        cintent.putExtra("CMD", cmd);
        mContext.sendBroadcast(cintent);
    }

    /**
     * When the OpenVPN service is running, the stop is requested by broadcast and the resulting
     * state arrives later through status broadcasts; otherwise any detected platform VPN is torn
     * down and NOT_CONNECTED is reported synchronously.
     */
    public void disconnect() {
        if (isServiceRunning(OpenVPNService.class)) {
            sendServiceCommand(1);
        } else {
            if (Build.VERSION.SDK_INT >= 30 && isIkev2Up()) {
                VpnManager vpnManager = (VpnManager) mContext.getSystemService(Context.VPN_MANAGEMENT_SERVICE);
                vpnManager.stopProvisionedVpnProfile();
                vpnManager.deleteProvisionedVpnProfile();
            }
            mCurrentState = OpenVPNState.NOT_CONNECTED;
            if (mStatusChangedListener != null)
                mStatusChangedListener.onStatusChanged(mCurrentState);
        }
    }

    /**
     * Must run before most other methods: it stores the Context and key and derives the broadcast
     * action names; it always returns null.
     */
    public String initializeSDK(Context context, String apiKey) {
        mContext = context;
        mAPIKey = apiKey;

        String packageName = context.getPackageName();

        BROADCAST_STATUS = packageName + ".VPN_STATUS";
        BROADCAST_BYTECOUNT = packageName + ".BYTECOUNT";
        BROADCASE_CONTROL = packageName + ".VPNSERVICE";

        try
        {
            // On API 33 and above, registering without an export flag throws, so
            // RECEIVER_NOT_EXPORTED is passed, which limits delivery to the app's own broadcasts;
            // any registration exception is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                mContext.registerReceiver(statusBroadcastReceiver, new IntentFilter(BROADCAST_STATUS), Context.RECEIVER_NOT_EXPORTED);
                mContext.registerReceiver(byteCountBroadcastReceiver, new IntentFilter(BROADCAST_BYTECOUNT), Context.RECEIVER_NOT_EXPORTED);
            }
            else
            {
                mContext.registerReceiver(statusBroadcastReceiver, new IntentFilter(BROADCAST_STATUS));
                mContext.registerReceiver(byteCountBroadcastReceiver, new IntentFilter(BROADCAST_BYTECOUNT));
            }
        } catch (Exception ignored) {}

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // The null check prevents a second registration when initializeSDK is called again
            // without finalizeSDK.
            if (mNetworkCallback == null) {
                mNetworkCallback = new NetworkCallback();
                cm.registerDefaultNetworkCallback(mNetworkCallback);
            }
        }


        return null;
    }

    /**
     * True for any state whose level is above the not-connected level, so intermediate connecting
     * states also count as active.
     */
    public boolean isVpnActive() {
        return mCurrentState.getLevel() > OpenVPNState.LEVEL_NOT_CONNECTED;
    }

    public boolean isLoggedIn() {
        return loginManager.isLoggedIn();
    }

    /**
     * Scans running processes that do not belong to this package and reports true if any has
     * exactly the name Constants.PROCESS_NAME.
     */
    public boolean isRunningOtherKenowVPNProcess() {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : manager.getRunningAppProcesses()) {
            if (!runningAppProcess.processName.contains(mContext.getPackageName())) {
                if (runningAppProcess.processName.equals(Constants.PROCESS_NAME))
                    return true;
            }
        }

        return false;
    }

    /**
     * Uses the older NetworkInfo API: true only when an active network exists and reports
     * connected.
     */
    private boolean isNetworkAvailableDeprecated(ConnectivityManager cm) {
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }


    /**
     * True only when the active network exposes Wi-Fi, cellular, Ethernet or Bluetooth transport;
     * a missing active network or missing capabilities gives false.
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network =  cm.getActiveNetwork();
        if (network == null) return false;

        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
    }

    /**
     * Returns the Settings.Secure ANDROID_ID, which connect passes to KeyManager as the device id.
     */
    public String getUUID() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads /proc/cpuinfo through a cat subprocess in 1024-byte chunks, decoding each chunk on its
     * own; an IOException is printed and whatever text was read so far is returned, possibly
     * empty.
     */
    public String getCPUInfo() {
        String text = "";

        String[] cmd = {
                "/system/bin/cat",
                "/proc/cpuinfo"
        };

        InputStream in;
        byte[] data = new byte[1024];
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            Process process = pb.start();
            in = process.getInputStream();
            int read;
            while ((read = in.read(data)) != -1){
                text += new String(data, 0, read);
            }

            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Matches "aes" anywhere in the lowercased cpuinfo text, for example inside a feature-flags
     * line, so any occurrence counts as support.
     */
    public boolean isAESSupproted() {
        return getCPUInfo().toLowerCase().contains("aes");
    }

    /**
     * Runs four pings and returns a three-element array: [0] the second slash-separated value of
     * the summary (the average), [1] the whole trimmed summary token, [2] the loss percentage
     * digits; any entry not found stays null.
     */
    public String[] getLatencyAndPacketLost(String serverIP) {
        String[] result = new String[3];
        String ping = executeCMD("/system/bin/ping", "-c 4", serverIP);
        double ping_ms = Constants.MAX_LATENCY;
        // Matches whitespace-bounded tokens with four slash-separated parts; in a line like "rtt
        // min/avg/max/mdev = 1.1/2.2/3.3/0.4 ms" both the label and the numbers match, and the
        // loop keeps the last match, the numbers.
        Pattern latencyRegPa = Pattern.compile("\\s\\S+/\\S+/\\S+/\\S+\\s");
        Pattern packetLossRegPa = Pattern.compile("\\d+%\\spacket\\sloss");
        Pattern packetLossRateRegPa = Pattern.compile("\\d+");
        if (!TextUtils.isEmpty(ping)) {
            Matcher matcher = latencyRegPa.matcher(ping);
            String resultStr = "";
            while (matcher.find()) {
                resultStr = matcher.group();
            }

            if (!TextUtils.isEmpty(resultStr)) {
                result[1] = resultStr.trim();
                // For " 1.1/2.2/3.3/0.4 " the split gives " 1.1", "2.2", "3.3", "0.4 ", so index 1
                // is "2.2".
                String[] params = resultStr.split("/");
                if (params != null && params.length > 2) {
                    result[0] = params[1];
                }
            }

            // From "25% packet loss" the last digit run found is "25", which is stored as the loss
            // rate.
            Matcher packetLossMatcher = packetLossRegPa.matcher(ping);
            String packetLossStr = "";
            while (packetLossMatcher.find()) {
                packetLossStr = packetLossMatcher.group();
            }

            if (!TextUtils.isEmpty(packetLossStr)) {
                Matcher packetLossRateMatcher = packetLossRateRegPa.matcher(packetLossStr);
                String packetLossRateStr = "";
                while (packetLossRateMatcher.find()) {
                    packetLossRateStr = packetLossRateMatcher.group();
                }

                if (!TextUtils.isEmpty(packetLossRateStr)) {
                    result[2] = packetLossRateStr;
                }
            }
        }

        return result;
    }

    /**
     * Runs the command and joins its stdout lines, each followed by '\n'; it reads until end of
     * stream without checking the exit status, and returns what was read so far on IOException.
     */
    public String executeCMD(String... cmd) {
        String result = "";

        Process p;
        BufferedReader in;
        String str;
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            p = pb.start();
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            str = in.readLine();
            for (; str != null; str = in.readLine()) {
                result = result + str + '\n';
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Derives an hourly key: the GMT day and hour are inserted into the key at the index equal to
     * the hour, then hashed with MD5 into 32 lowercase hex characters; for example key "abcdef" at
     * hour 03 on day 15 becomes "abc1503def" before hashing. The key must be at least as long as
     * the current hour value (up to 23) for the substrings; any exception inside the try returns
     * an empty string.
     */
    private String getTimeApiKey(String apikey){
        DateFormat dayFormat = new SimpleDateFormat("dd", Locale.US);
        dayFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        String day = dayFormat.format(new Date());

        DateFormat hourFormat = new SimpleDateFormat("HH", Locale.US);
        hourFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        String hour = hourFormat.format(new Date());

        int i = Integer.valueOf(hour);
        String msg = apikey.substring(0, i) + day + hour + apikey.substring(i);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(msg.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                hexString.append(String.format("%02x", b));
            }

            return hexString.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Points ApiClient at a new domain and clears the key and loginManager first, so until the
     * auth reply arrives notAuthorized() is true and the key-guarded methods fail. Only a
     * successful reply restores the key and creates a LoginManager for the domain.
     */
    public void setAPIDomain(String domain, String apiKey, AuthResultListener result) {
        ApiClient.setApiDomain(mContext, domain);

        mAPIKey = "";
        loginManager = null;

        Log.d(TAG, "Preparing auth call");
        ApiInterface apiInteface = ApiClient.getApiInteface();
        Call<AuthResponse> call = apiInteface.authSDK(getTimeApiKey(apiKey));
        call.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                Log.d(TAG, "AuthCall response");
                if (response == null || !response.isSuccessful()) {
                    if (response == null) {
                        result.onFailed("Response is null");
                    } else {
                        // For an error response, the error body is parsed as an AuthResponse to
                        // report its message; if that parsing fails, the Real-Url header value, or
                        // "No url" without one, becomes the failure reason.
                        try {
                            String json = response.errorBody().string();
                            AuthResponse res = new Gson().fromJson(json, AuthResponse.class);
                            result.onFailed(res.getMessage());
                        } catch(Exception e) {
                            String newDomain = response.headers().get("Real-Url");
                            if (newDomain == null)
                                result.onFailed("No url");
                            else
                                result.onFailed(newDomain);
                        }
                    }
                    return;
                }

                AuthResponse res = response.body();
                Log.d(TAG, "Call success");
                // A 2xx reply with no body reports the Real-Url header as the reason; a body that
                // is not successful reports its status string.
                if (res == null || !res.isSuccess()) {
                    if (res == null) {
                        String newDomain = response.headers().get("Real-Url");
                        if (newDomain == null)
                            result.onFailed("No Url");
                        else
                            result.onFailed(newDomain);
                    } else
                        result.onFailed(res.getStatus());
                } else {
                    Log.d(TAG, "Call success for sure");
                    mAPIKey = apiKey;
                    loginManager = new LoginManager(domain, mContext);
                    List<RecommendedProtocol> recommendedProtocols = new ArrayList<>();
                    // Each geo recommendation contributes one protocol, in server order, to the
                    // list passed to onSuccess.
                    for (AuthResponse.Recommendation recommendation: res.geoRecommendation) {
                        recommendedProtocols.add(recommendation.getProtocol());
                    }
                    Log.d(TAG, "Call success parse");

                    result.onSuccess(recommendedProtocols);
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                result.onFailed(t.getMessage());
            }
        });
    }

    public void setLogging(boolean enable) {
        ApiClient.setLogging(enable);
    }

    /**
     * Reads openvpn.log from the app cache directory; a missing context, a missing file or a read
     * error all yield an empty string.
     */
    public String getVPNLog() {
        String vpnLogFile = "";
        if (mContext != null) {
            vpnLogFile += mContext.getCacheDir().getAbsolutePath() + File.separator + "openvpn.log";
            if (new File(vpnLogFile).exists()) {
                try {
                    String content = getStringFromFile(vpnLogFile);
                    return content;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    /**
     * Reads line by line, so every line ending becomes '\n' and the result ends with a newline
     * when the input is non-empty; the reader is closed on normal completion.
     */
    public static String convertStreamToString(java.io.InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Reads the whole file through convertStreamToString with the platform default charset.
     */
    public static String getStringFromFile (String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    /**
     * Opens a blocking TCP connection without an explicit timeout and returns true only if both
     * the connect and the close succeed; as a network call it must not run on the Android main
     * thread.
     */
    public boolean isPortOpened(String ip, int port) {
        boolean success = false;
        Socket socket;
        try
        {
            socket = new Socket(ip, port);
        }
        catch(Exception e)
        {
            return success;
        }
        try
        {
            socket.close();
            success = true;
        }
        catch(Exception ignored) {}

        return success;
    }

    /**
     * Static callback that goes through the singleton: every capability change on the default
     * network triggers updateState(1), which re-probes the tunnel state.
     */
    public static class NetworkCallback extends ConnectivityManager.NetworkCallback {

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            instance.updateState(1);
        }
    }

    /**
     * Returns true for the first network whose capabilities lack NOT_VPN and that has a positive
     * owner uid; networks with no capabilities are skipped.
     */
    private boolean isIkev2Up() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = cm.getAllNetworks();
        for (Network n : networks) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(n);
            if (nc == null || nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN) || nc.getOwnerUid() <= 0) continue;
            Log.d("NETWORK_CAP", "VPN network up detected. Owner " + nc.getOwnerUid());
            return true;
        }


        return false;
    }

    /**
     * Matches running services by fully qualified class name against the ActivityManager service
     * list.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the OpenVPN service is running it is asked, with command 2, to report through
     * broadcasts; otherwise the state becomes CONNECTED only for state 1 on API 30+ with a
     * platform VPN network up, and NOT_CONNECTED in all other cases. Always returns null.
     */
    public String updateState(int state) {
        if (isServiceRunning(OpenVPNService.class)) {
            sendServiceCommand(2);
        } else {
            if (state == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isIkev2Up())
                mCurrentState = OpenVPNState.CONNECTED;
            else
                mCurrentState = OpenVPNState.NOT_CONNECTED;
            if (mStatusChangedListener != null)
                mStatusChangedListener.onStatusChanged(mCurrentState);
        }
        return null;
    }

    /**
     * Converts the broadcast's status string with OpenVPNState.fromString, stores it, and forwards
     * it to the status listener.
     */
    private BroadcastReceiver statusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("status");
            mCurrentState = OpenVPNState.fromString(status);
            if (mStatusChangedListener != null)
                mStatusChangedListener.onStatusChanged(mCurrentState);
        }
    };

    /**
     * Derives per-second rates from the change since the previous broadcast; example: totals going
     * from 1,000 to 6,000 bytes in 2,000 ms give 5,000 * 1000 / 2000 = 2,500 bytes per second. A
     * zero time difference leaves the rates at 0.
     */
    private BroadcastReceiver byteCountBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long inBytes = intent.getLongExtra("bytesIn", 0);
            long outBytes = intent.getLongExtra("bytesOut", 0);

            long curTick = System.currentTimeMillis();
            // On the first broadcast mLastTick is still 0, so the time difference is the whole
            // epoch time and the computed rates are near zero.
            long diffTick = curTick - mLastTick;
            long diffIn = inBytes - mBytesIn;
            long diffOut = outBytes - mBytesOut;
            mBytesIn = inBytes;
            mBytesOut = outBytes;
            mLastTick = curTick;

            long bytesInTick = 0;
            long bytesOutTick = 0;

            if (diffTick != 0) {
                bytesInTick = diffIn * 1000 / diffTick;
                bytesOutTick = diffOut * 1000 / diffTick;
            }
            if (mBytesUpdatedListener != null)
                mBytesUpdatedListener.updateByteCount(mBytesIn, mBytesOut, bytesInTick, bytesOutTick);
        }
    };

    /**
     * Ignores the IllegalArgumentException Android throws for a receiver that is not registered,
     * so pausing twice is harmless.
     */
    private void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            if (mContext != null) mContext.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {}
    }

    public void pauseSDK() {
        unregisterReceiver(statusBroadcastReceiver);
        unregisterReceiver(byteCountBroadcastReceiver);
    }

    /**
     * Registers both receivers again with the same flags as initializeSDK; it needs the Context
     * and action names set there, and it does not catch registration exceptions.
     */
    public void resumeSDK() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(statusBroadcastReceiver, new IntentFilter(BROADCAST_STATUS), Context.RECEIVER_NOT_EXPORTED);
            mContext.registerReceiver(byteCountBroadcastReceiver, new IntentFilter(BROADCAST_BYTECOUNT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(statusBroadcastReceiver, new IntentFilter(BROADCAST_STATUS));
            mContext.registerReceiver(byteCountBroadcastReceiver, new IntentFilter(BROADCAST_BYTECOUNT));
        }
    }

    /**
     * Unregisters both receivers and the network callback, logging instead of throwing when one
     * was not registered, and clears the callback field so initializeSDK can register again.
     */
    public void finalizeSDK() {
        try {
            mContext.unregisterReceiver(statusBroadcastReceiver);
        } catch (IllegalArgumentException ie) {
            Log.d(TAG, "Receiver not registered");
        }
        try {
            mContext.unregisterReceiver(byteCountBroadcastReceiver);
        } catch (IllegalArgumentException ie) {
            Log.d(TAG, "Receiver not registered");
        }
        if (mNetworkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                cm.unregisterNetworkCallback(mNetworkCallback);
            } catch (IllegalArgumentException ie) {
                Log.d(TAG, "Callback not registered");
            }
            mNetworkCallback = null;
        }
    }

    /**
     * Requires both an API key and a logged-in user; it sends the current product id and the
     * requested plan with the time-based key.
     */
    public void changePlan(String productType, AddClientListener listener) {
        if ("".equals(mAPIKey)) {
            if (listener != null)
                listener.onFailed("No API key provided");
            return;
        }

        if (!loginManager.isLoggedIn()) {
            if (listener != null)
                listener.onFailed("User is not logged in");
            return;
        }

        loginManager.getShortToken(new LoginManager.TokenCallback() {
            @Override
            public void onGetToken(String token) {
                HashMap<String, Object> inputs = new HashMap<>();
                inputs.put("product_id", loginManager.getAccountDetails().getProductId());
                inputs.put("new_product_plan", productType);
                inputs.put("apikey", getTimeApiKey(mAPIKey));

                ApiInterface apiInteface = ApiClient.getApiInteface();
                Call<CommonResponse> call = apiInteface.upgradeProduct(token, inputs);
                runCall(call, new ResponseListener() {
                    @Override
                    public void onSuccess(CommonResponse res) {
                        if (listener != null)
                            listener.onSuccess();
                    }

                    @Override
                    public void onFailed(String reason) {
                        if (listener != null)
                            listener.onFailed(reason);
                    }
                });
            }
        });
    }

    /**
     * Internal result contract for runCall: success gets the parsed body, failure gets a message
     * that may be empty.
     */
    interface ResponseListener {
         void onSuccess(CommonResponse object);
         void onFailed(String reason);
    }

    /**
     * Uses a raw Call so any CommonResponse subclass can be run; the body is cast to
     * CommonResponse, which lets callers downcast it to the concrete response type. A 2xx body
     * counts as success only when its result is "success"; error bodies are parsed as JSON for a
     * "message" field, and every other failure reports an empty string.
     */
    private void runCall(Call call, ResponseListener listener) {
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    CommonResponse commonResponse = (CommonResponse)response.body();
                    if ("success".equals(commonResponse.getResult())) {
                        listener.onSuccess(commonResponse);
                    } else {
                        listener.onFailed(commonResponse.getMessage());
                    }
                } else {
                    if (response == null || response.errorBody() == null) {
                        listener.onFailed("");
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(response.errorBody().string());
                        listener.onFailed(json.getString("message"));
                    } catch (Exception e) {
                        listener.onFailed("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                listener.onFailed("");
            }
        });
    }

    /**
     * Requires an API key and a logged-in user; the success body is downcast to
     * GetProductsResponse to pass on its products.
     */
    public void getProducts(ProductsListener listener) {
        if ("".equals(mAPIKey)) {
            if (listener != null)
                listener.onFailed("No API key provided");
            return;
        }

        if (!loginManager.isLoggedIn()) {
            if (listener != null)
                listener.onFailed("User is not logged in");
            return;
        }

        loginManager.getShortToken(new LoginManager.TokenCallback() {
            @Override
            public void onGetToken(String token) {
                HashMap<String, Object> inputs = new HashMap<>();
                inputs.put("apikey", getTimeApiKey(mAPIKey));

                ApiInterface apiInteface = ApiClient.getApiInteface();
                Call<GetProductsResponse> call = apiInteface.getProducts(token, inputs);
                runCall(call, new ResponseListener() {
                    @Override
                    public void onSuccess(CommonResponse res) {
                        if (listener != null)
                            listener.onSuccess(((GetProductsResponse)res).products);
                    }

                    @Override
                    public void onFailed(String reason) {
                        if (listener != null)
                            listener.onFailed(reason);
                    }
                });
            }
        });
    }

    /**
     * Reads the ad-block setting from the server, reports it to the listener, then records in
     * KeyManager whether it equals "1".
     */
    public void getAdblock(AdblockListener listener) {
        if (!loginManager.isLoggedIn()) {
            if (listener != null)
                listener.onFailed("User is not logged in");
            return;
        }

        loginManager.getShortToken(new LoginManager.TokenCallback() {
            @Override
            public void onGetToken(String token) {
                ApiInterface apiInteface = ApiClient.getApiInteface();
                Call<AdblockResponse> call = apiInteface.getAdblock(token);
                runCall(call, new ResponseListener() {
                    @Override
                    public void onSuccess(CommonResponse res) {
                        if (listener != null)
                            listener.onSuccess(((AdblockResponse)res).getAdblock());
                        KeyManager.instance.setAdblock(token, "1".equals(((AdblockResponse)res).getAdblock()));
                    }

                    @Override
                    public void onFailed(String reason) {
                        if (listener != null)
                            listener.onFailed(reason);
                    }
                });
            }
        });
    }

    public void setAdblock(String set, AdblockListener listener) {
        if (!loginManager.isLoggedIn()) {
            if (listener != null)
                listener.onFailed("User is not logged in");
            return;
        }

        loginManager.getShortToken(new LoginManager.TokenCallback() {
            @Override
            public void onGetToken(String token) {
                // KeyManager is updated before the request is sent, so the local flag changes even
                // when the server call fails.
                KeyManager.instance.setAdblock(token, "1".equals(set));
                HashMap<String, Object> inputs = new HashMap<>();
                inputs.put("set", set);

                ApiInterface apiInteface = ApiClient.getApiInteface();
                Call<CommonResponse> call = apiInteface.setAdblock(token, inputs);
                runCall(call, new ResponseListener() {
                    @Override
                    public void onSuccess(CommonResponse res) {
                        if (listener != null)
                            listener.onSuccess(null);
                    }

                    @Override
                    public void onFailed(String reason) {
                        if (listener != null)
                            listener.onFailed(reason);
                    }
                });
            }
        });
    }


    /**
     * Requires an API key and a logged-in user; the product type and time-based key are posted
     * with a short token.
     */
    public void newProduct(String productType, AddClientListener listener) {
        if ("".equals(mAPIKey)) {
            if (listener != null)
                listener.onFailed("No API key provided");
            return;
        }

        if (!loginManager.isLoggedIn()) {
            if (listener != null)
                listener.onFailed("User is not logged in");
            return;
        }

        loginManager.getShortToken(new LoginManager.TokenCallback() {
            @Override
            public void onGetToken(String token) {
                HashMap<String, Object> inputs = new HashMap<>();
                inputs.put("type", productType);
                inputs.put("apikey", getTimeApiKey(mAPIKey));

                ApiInterface apiInteface = ApiClient.getApiInteface();
                Call<CommonResponse> call = apiInteface.newProduct(token, inputs);
                runCall(call, new ResponseListener() {
                    @Override
                    public void onSuccess(CommonResponse res) {
                        if (listener != null)
                            listener.onSuccess();
                    }

                    @Override
                    public void onFailed(String reason) {
                        if (listener != null)
                            listener.onFailed(reason);
                    }
                });
            }
        });
    }

    /**
     * Totals from the latest byte-count broadcast, reset to zero by connect.
     */
    public long getBytesIn() {
        return mBytesIn;
    }

    public long getBytesOut() {
        return mBytesOut;
    }

    /**
     * True while no successful setAPIDomain has created a LoginManager, including while an auth
     * call is pending.
     */
    public boolean notAuthorized() {
        return (loginManager == null);
    }


    public void setBytesUpdatedListener(BytesUpdatedListener listener) {
        mBytesUpdatedListener = listener;
    }

    public void setDisallowedPackages(String disallowedPackages) {
        mDisallowedPackages = disallowedPackages;
    }

    /**
     * Also replaced on every connect call, which stores its own listener argument.
     */
    public void setStatusChangedListener(ConnectStatusChangedListener listener) {
        mStatusChangedListener = listener;
    }
}
