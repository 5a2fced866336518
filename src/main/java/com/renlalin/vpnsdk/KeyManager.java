/*
 * Hands out connection keys for four tunnel kinds and caches each server reply under its kind
 * until invalidate clears them. Each get method goes through getKey: a cached reply is used at
 * once; otherwise a token comes from the LoginManager, the request for that kind is sent, and only
 * a reply with status "success" is stored. The DNS pair for the result is picked each time a reply
 * is handed out, from the adblock flag as it is then. So changing the flag affects even keys that
 * are already cached. For NP and XR the pair is wrapped with DNS-over-HTTPS host, path and IPs.
 */
package com.renlalin.vpnsdk;

import com.renlalin.vpnsdk.rest.ApiClient;
import com.renlalin.vpnsdk.rest.ApiInterface;
import com.renlalin.vpnsdk.rest.model.AddKeyResponse;
import com.renlalin.vpnsdk.rest.model.AddNPKeyResponse;
import com.renlalin.vpnsdk.rest.model.AddWgKeyResponse;
import com.renlalin.vpnsdk.rest.model.AddXRKeyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the per-device keys of the WireGuard, Shadowsocks, NP and XRay tunnels and keeps them
 * until invalidate. With ad blocking on, the special (filtering) DNS servers are handed out in
 * place of the plain ones.
 */
public class KeyManager {
    /**
     * The one shared instance, so the cache and the adblock flag are common to every caller.
     */
    static final KeyManager instance = new KeyManager();

    /**
     * The name hides the imported retrofit2.Callback, so the network callback inside getKey is
     * written out in full.
     */
    interface Callback<T> {
        /**
         * Both are null when no key could be had.
         */
        void onResult(T data, DnsConfig dnsConfig);
    }

    /**
     * The WireGuard reply itself is passed as this type, so AddWgKeyResponse has to implement it.
     */
    public interface WGConfigData {
        String getKey();
        String getFullIp(String suffix);
    }

    static class DnsConfig {
        private final String dns1, dns2;

        DnsConfig(String dns1, String dns2) {
            this.dns1 = dns1;
            this.dns2 = dns2;
        }

        public String getDns1() {
            return dns1;
        }

        public String getDns2() {
            return dns2;
        }
    }

    /**
     * DNS over HTTPS: the host and path of the resolver, and its first IP address as dnsIP.
     */
    static class DoHConfig extends DnsConfig {
        public String dnsIP;
        private final String host, path;

        DoHConfig(String dns1, String dns2, String host, String path, ArrayList<String> ips) {
            super(dns1, dns2);
            this.host = host;
            this.path = path;
            // Takes the first address, or an empty string when the list is null or empty.
            this.dnsIP = (ips == null || ips.isEmpty()) ? "" : ips.get(0);
        }

        public String getHost() {
            return host;
        }

        public String getPath() {
            return path;
        }

        public String getDnsIP() {
            return dnsIP;
        }
    }

    /**
     * Holds at most one raw reply for each of "wg", "ss2", "np" and "xr". It is only touched while
     * holding this object's lock.
     */
    private final Map<String, Object> keys = new HashMap<>();
    private boolean adblock;

    synchronized void invalidate() {
        keys.clear();
    }

    /**
     * The token is the one the server-side switch was made with; the DNS choice follows the flag
     * from the next key handed out.
     */
    void setAdblock(String token, boolean adblock) {
        this.adblock = adblock;
    }

    private String doHProvider() {
        // Used as the argument to getDohPath, so the choice of DoH path follows the flag.
        return adblock ? "adblock" : "default";
    }

    private DnsConfig dns(String dns1, String dns2, String specialDns1, String specialDns2) {
        return adblock ? new DnsConfig(specialDns1, specialDns2) : new DnsConfig(dns1, dns2);
    }

    private interface KeyCall<R> {
        Call<R> make(ApiInterface api, String token);
    }

    /**
     * Gives the cached reply for kind, or asks the server for one. A reply counts only with status
     * "success"; anything else gives null.
     */
    private <R> void getKey(String kind, LoginManager loginManager, KeyCall<R> keyCall, Function<R, String> status, Consumer<R> done) {
        // On a cache hit, done runs on the caller's thread while this lock is still held, and no
        // token is requested.
        synchronized (this) {
            if (keys.containsKey(kind)) {
                done.accept((R) keys.get(kind));
                return;
            }
        }
        loginManager.getShortToken(new LoginManager.TokenCallback() {
            @Override
            public void onGetToken(String token) {
                keyCall.make(ApiClient.getApiInteface(), token).enqueue(new retrofit2.Callback<R>() {
                    @Override
                    public void onResponse(Call<R> call, Response<R> response) {
                        R res = response.body();
                        // Failed or non-success replies are not cached, so the next call asks the
                        // server again.
                        if (response.isSuccessful() && res != null && "success".equals(status.apply(res))) {
                            synchronized (KeyManager.this) {
                                keys.put(kind, res);
                            }
                            done.accept(res);
                        } else {
                            done.accept(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<R> call, Throwable t) {
                        done.accept(null);
                    }
                });
            }
        });
    }

    /**
     * Without a token (credentials set directly) the e-mail and password authorize the request.
     */
    void getWGConnectData(LoginManager loginManager, String deviceId, String withIpv6, Callback<WGConfigData> callback) {
        // When a token exists, LoginManager returns null for the e-mail and password. This branch
        // only applies when it has none.
        getKey("wg", loginManager, (api, token) -> token != null
                        ? api.getWgKey(token, deviceId, withIpv6)
                        : api.getWgKey(loginManager.getEmail(), loginManager.getPassword(), deviceId, withIpv6),
                AddWgKeyResponse::getStatus,
                res -> callback.onResult(res,
                        res == null ? null : dns(res.getDns1(), res.getDns2(), res.getSpecialDns1(), res.getSpecialDns2())));
    }

    void getSS2ConnectData(LoginManager loginManager, String deviceId, Callback<String> callback) {
        getKey("ss2", loginManager, (api, token) -> token != null
                        ? api.getSS2Key(token, deviceId)
                        : api.getSS2Key(loginManager.getEmail(), loginManager.getPassword(), deviceId),
                AddKeyResponse::getStatus,
                res -> {
                    if (res == null)
                        callback.onResult(null, null);
                    else
                        callback.onResult(res.getPassword(), dns(res.getDns1(), res.getDns2(), res.getSpecialDns1(), res.getSpecialDns2()));
                });
    }

    void getNPConnectData(LoginManager loginManager, String deviceId, Callback<String> callback) {
        // NP and XR always use the token form, even when getShortToken gave null.
        getKey("np", loginManager, (api, token) -> api.getNPKey(token, deviceId),
                AddNPKeyResponse::getStatus,
                res -> {
                    if (res == null)
                        callback.onResult(null, null);
                    else
                        callback.onResult(res.getPassword(), doh(res.getDns1(), res.getDns2(), res.getSpecialDns1(), res.getSpecialDns2(),
                                res.getDohHost(), res.getDohPath(doHProvider()), res.getDohIP()));
                });
    }

    void getXRConnectData(LoginManager loginManager, String deviceId, Callback<String> callback) {
        getKey("xr", loginManager, (api, token) -> api.getXRKey(token, deviceId),
                AddXRKeyResponse::getStatus,
                res -> {
                    if (res == null)
                        callback.onResult(null, null);
                    else
                        callback.onResult(res.getPassword(), doh(res.getDns1(), res.getDns2(), res.getSpecialDns1(), res.getSpecialDns2(),
                                res.getDohHost(), res.getDohPath(doHProvider()), res.getDohIP()));
                });
    }

    private DoHConfig doh(String dns1, String dns2, String specialDns1, String specialDns2, String host, String path, ArrayList<String> ips) {
        // Picks the plain or special pair the same way as dns and keeps that choice in the DoH
        // config.
        DnsConfig d = dns(dns1, dns2, specialDns1, specialDns2);
        return new DoHConfig(d.getDns1(), d.getDns2(), host, path, ips);
    }
}
