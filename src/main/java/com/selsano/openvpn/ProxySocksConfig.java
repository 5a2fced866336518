/*
 * Holds the proxy server address and plain and DNS-over-HTTPS settings, and turns them into JSON
 * with Gson.
 */
package com.selsano.openvpn;

import com.google.gson.Gson;

import java.io.Serializable;

public class ProxySocksConfig implements Serializable {
    String serverAddress;
    String dns1, dns2;
    String dohHost, dohPath, dnsIP;

    public String toJSON() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
