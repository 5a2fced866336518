/*
 * Holds the proxy fields inherited from ProxySocksConfig plus a raw config template; fromJSON
 * builds an instance with Gson from JSON whose keys match the field names.
 */
package com.selsano.openvpn;

import com.google.gson.Gson;

import java.io.Serializable;

public class XRConfig extends ProxySocksConfig implements Serializable {
    /**
     * XRVPNInstance passes this text to XRayConfig, which fills in its %%log%% and %%inbound%%
     * placeholders.
     */
    String config;

    public XRConfig(String serverAddress, String config, String dns1, String dns2, String dnsIP, String dohHost, String dohPath) {
        this.config = config;
        this.dns1 = dns1;
        this.dns2 = dns2;
        this.dnsIP = dnsIP;
        this.dohHost = dohHost;
        this.dohPath = dohPath;
        this.serverAddress = serverAddress;
    }

    public static XRConfig fromJSON(String configJson) {
        Gson gson = new Gson();
        XRConfig config = gson.fromJson(configJson, XRConfig.class);
        return config;
    }
}
