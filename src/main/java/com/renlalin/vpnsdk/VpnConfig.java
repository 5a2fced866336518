/*
 * Turns a chosen server and protocol into connection settings and starts the VPN.
 * generateConfigFileForClient stores the server fields, picks a builder by protocol, and the
 * builder writes the shared config field, or null on failure. getIntent then reads config and the
 * stored fields to form the CONNECT intent for OpenVPNService. getXRConfig and generateWgConfig
 * hand their text to a ConfigListener instead; generateWgConfig also writes config and the server
 * fields, while getXRConfig leaves them untouched. A failed build is reported by broadcast, not by
 * return value.
 */
package com.renlalin.vpnsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.selsano.openvpn.OpenVPNService;
import com.selsano.openvpn.ShadowSocksConfig;
import com.selsano.openvpn.XRConfig;
import com.renlalin.vpnsdk.interfaces.ConfigListener;
import com.renlalin.vpnsdk.rest.ApiClient;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VpnConfig{

    private String password, userName;
    /**
     * Last generated configuration text. getIntent sends whatever it holds, so a generate call
     * must set it first; failed builds reset it to null.
     */
    private String config = null;
    /**
     * Written by generateConfigFileForClient or generateWgConfig and read later by getIntent and
     * the builders; nothing clears them between calls.
     */
    private String mServerProtocol, mServerPort, mServerName, mAnnex, mDisallowedPackages;
    private String loginPassword;
    private String BROADCAST_STATUS;

    /**
     * The broadcast action is the prefix plus ".VPN_STATUS", so prefix "com.app" gives
     * "com.app.VPN_STATUS".
     */
    VpnConfig(String userName, String password, String broadcastPrefix) {
        this.userName = userName;
        this.password = password;
        this.BROADCAST_STATUS = broadcastPrefix + ".VPN_STATUS";
    }

    /**
     * Nothing is checked here, so a null config from a failed build would be sent as is.
     */
    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.setAction(OpenVPNService.CONNECT);
        intent.putExtra("protocol", mServerProtocol);
        intent.putExtra("config", config);
        intent.putExtra("username", userName);
        intent.putExtra("password", password);
        intent.putExtra("disallowed_packages", mDisallowedPackages);
        Log.d("SDK", "Attempt to connect to protocol: " + mServerProtocol);
        return intent;
    }

    /**
     * Builds JSON from the stored server name and port, a fixed chacha20-ietf-poly1305 cipher and
     * mAnnex as the fourth argument. Only an exactly empty annex is rejected.
     */
    private boolean getSS2Config(Context context) {
        if("".equals(mAnnex)) {
            config = null;
            return false;
        }
        config = new ShadowSocksConfig(mServerName, mServerPort, "chacha20-ietf-poly1305", mAnnex).toJSON();
        return true;
    }

    /**
     * Treats the annex as the whole configuration and makes sure it has a
     * "machine-readable-output" line, adding a newline first if needed. "client" becomes
     * "client\nmachine-readable-output\n", and "" becomes just that line. It always returns true.
     */
    private boolean getConfigFromAnnex(String annex) {
        String rawConfig = annex;

        StringBuilder sb = new StringBuilder().append(rawConfig);

        if(!rawConfig.contains("machine-readable-output\n")) {
            if(!rawConfig.isEmpty() && !rawConfig.endsWith("\n")) {
                sb.append("\n");
            }
            sb.append("machine-readable-output\n");
        }
        config = sb.toString();

        Log.d("VPNSDK", "Attempting to start openvpn for architecture " + System.getProperty("os.arch").toString());
        Log.d("VPNSDK", "Android version " + Integer.toString(Build.VERSION.SDK_INT));
        return true;
    }

    /**
     * Runs asynchronously and replaces %%host%% with serverName and %%user_id%% with password
     * before wrapping the text with the DoH settings. The listener gets JSON on success, or null
     * on a non-2xx status, a body read error or a network failure. The config field is not
     * changed, because the local variable shadows it.
     */
    public void getXRConfig(KeyManager.DoHConfig dohConfig, String serverName, String password, ConfigListener configListener) {
        Call<ResponseBody> call = ApiClient.getApiInteface().getXrayTempConfiguration();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    String config = null;
                    try {
                        config = response.body().string()
                                .replace("%%host%%", serverName)
                                .replace("%%user_id%%", password);
                        XRConfig xrConfig = new XRConfig(serverName, config, dohConfig.getDns1(), dohConfig.getDns2(), dohConfig.getDnsIP(), dohConfig.getHost(), dohConfig.getPath());
                        configListener.onConfigReceived(xrConfig.toJSON());
                    } catch (IOException e) {
                        configListener.onConfigReceived(null);
                    }
                } else {
                    configListener.onConfigReceived(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                configListener.onConfigReceived(null);
            }
        });
    }

    /**
     * Generate final VPN OpenVPN configuration file based on template fetched from server
     */
    private boolean getConfig(Context cxt, boolean persistTun, String authFile) {
        String rawConfig = null, tlsKey= "";
        Response<ResponseBody> response;
        Call<ResponseBody> call = ApiClient.getApiInteface().getTempConfiguration();

        try {
            // execute() blocks the calling thread for each request, the template and possibly the
            // key, so this path cannot run on Android's main thread.
            response = call.execute();
        } catch (IOException e) {
            config = null;
            return false;
        }

        if (response.isSuccessful()) {
            // Only port 443 appends a TLS key. The tls2 protocols fetch the shared v2 key, and
            // other protocols fetch a key for this server name.
            if("443".equals(mServerPort)) {
                if("tcp_tls2".equals(mServerProtocol) || "udp_tls2".equals(mServerProtocol)) {
                    call = ApiClient.getApiInteface().getTLS2Cert();
                } else {
                    call = ApiClient.getApiInteface().getTLSCert(mServerName);
                }

                try {
                    Response<ResponseBody> response1 = call.execute();
                    if(response1.isSuccessful()) {
                        tlsKey = response1.body().string();
                    } else {
                        config = null;
                        return false;
                    }
                } catch (IOException e) {
                    config = null;
                    return false;
                }
            } else {
                tlsKey = "";
            }
            try {

                String statusLog = cxt.getCacheDir().getAbsolutePath()+ File.separator + "openvpn_status.log";
                String serverLog = cxt.getCacheDir().getAbsolutePath()+ File.separator + "openvpn.log";
                // These directives are put first, ahead of everything the template contains.
                String extras = "machine-readable-output\n" +
                        "allow-recursive-routing\n" +
                        "ifconfig-nowarn\n" +
                        "tun-ipv6\n";


                // The protocol loses its "_tls2" suffix, so "tcp_tls2" becomes "tcp". Status and
                // log files go to the app cache dir, and the block-outside-dns setenv line is
                // commented out.
                rawConfig = extras + response.body().string()
                        .replace("setenv opt block-outside-dns", "#setenv opt block-outside-dns")
                        .replace("%%server-proto%%", mServerProtocol.replace("_tls2", ""))
                        .replace("%%server-ip%%", mServerName)
                        .replace("%%server-port%%", mServerPort)
                        .replace("%%server-status%%", statusLog)
                        .replace("%%server-log%%", serverLog);

                if(persistTun) {
                    // String.replace inserts the block after every "comp-lzo" line, so a template
                    // without one gets none of these directives.
                    rawConfig = rawConfig.replace("comp-lzo\n", "comp-lzo\n" +
                            "persist-tun\n" +
                            "connect-retry-max infinite\n" +
                            "preresolve\n");
                }

                // authFile is the caller's annex, appended exactly as given; the TLS key text
                // always comes last.
                if(authFile != null) {
                    rawConfig += authFile;
                }

                StringBuilder sb = new StringBuilder().append(rawConfig)
                        .append(tlsKey);

                config = sb.toString();

            } catch (IOException e) {
                e.printStackTrace();
                config = null;
                return false;
            }
        } else {
            config = null;
            return false;
        }

        Log.d("VPNSDK", "Attempting to start openvpn for architecture " + System.getProperty("os.arch").toString());
        Log.d("VPNSDK", "Android version " + Integer.toString(Build.VERSION.SDK_INT));
        return true;
    }

    /**
     * Builds an [Interface]/[Peer] config that routes all IPv4 and IPv6 traffic to
     * serverName:serverPort with a 25-second keepalive. It stores the config and the server
     * fields, then calls the listener synchronously; it does not start the service.
     */
    public void generateWgConfig(Context context, String serverName, String serverPort,
                                 String wgPub, String wgPvt, String internalAddress,
                                 KeyManager.DnsConfig dnsConfig, ConfigListener configListener) {
        String template = "[Interface]\nPrivateKey = "+wgPvt+"\n" +
                "Address = "+internalAddress+"\n" +
                "DNS = "+dnsConfig.getDns1()+", "+dnsConfig.getDns2()+"\n" +
                "[Peer]\n" +
                "PublicKey = " + wgPub + "\n" +
                "AllowedIPs = 0.0.0.0/0, ::/0\n" +
                "Endpoint = " + serverName + ":"+serverPort+"\n"+
                "PersistentKeepalive = 25\n";
        config = template;
        mServerProtocol = "wg";
        mServerName = serverName;
        mServerPort = serverPort;
        mAnnex = "";
        mDisallowedPackages = "";
        Log.d("WG", "Config generated for endpoint " + serverName + ":" + serverPort);
        configListener.onConfigReceived(config);
    }

    /**
     * Build the configuration for the chosen protocol and start the VPN service,
     * or broadcast FINISHED when no configuration could be built
     */
    public void generateConfigFileForClient(Context cxt, String serverName, String serverProtocol, String serverPort, boolean persistTun, String annex, String disallowedPackages) {
        boolean success;
        mServerName = serverName;
        mServerPort = serverPort;
        mServerProtocol = serverProtocol;
        mAnnex = annex;
        mDisallowedPackages = disallowedPackages;
        // The order matters. ss2 and np share the JSON builder, and three empty server fields mean
        // the annex is a full config. wg and xr take the annex verbatim and succeed only if it is
        // non-null. Every other protocol fetches the template over the network.
        if("ss2".equals(serverProtocol) || "np".equals(mServerProtocol)) {
            success = getSS2Config(cxt);
        } else if("".equals(serverProtocol) && "".equals(serverName) && "".equals(serverPort)) {
            success = getConfigFromAnnex(annex);
        } else if("wg".equals(serverProtocol) || "xr".equals(serverProtocol)){
            success = annex != null;
            config = annex;
        } else  {
            success = getConfig(cxt, persistTun, annex);
        }

        Log.d("SDK", "Config success: " + success);

        // Context.startForegroundService exists only from API level 26.
        if (success)
            cxt.startForegroundService(getIntent(cxt));
        else {
            Intent intent = new Intent();
            intent.setAction(BROADCAST_STATUS);
            intent.putExtra("message", "FINISHED");
            cxt.sendBroadcast(intent);
        }

    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public String getServerName() {
        return mServerName;
    }

    public String getServerPort() {
        return mServerPort;
    }
}
