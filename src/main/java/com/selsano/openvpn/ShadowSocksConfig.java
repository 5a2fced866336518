/*
 * Builds a Shadowsocks proxy setup from a server address, port, cipher and one packed parameter
 * string, and reads it back from JSON with Gson.
 */
package com.selsano.openvpn;

import com.google.gson.Gson;

import java.io.Serializable;

public class ShadowSocksConfig extends ProxySocksConfig implements Serializable {
    String serverPort;
    String cipher;
    String password;

    public ShadowSocksConfig(String serverAddress, String serverPort, String cipher, String params) {
        // Fields are joined with "&&&" in this order: password, dns1, dns2 and then, optionally,
        // dohHost, dohPath and dnsIP. At least three parts are needed, and more than three
        // requires all six.
        String[] parts = params.split("&&&");
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.cipher = cipher;

        this.password = parts[0];
        this.dns1 = parts[1];
        this.dns2 = parts[2];
        if (parts.length > 3) {
            this.dohHost = parts[3];
            this.dohPath = parts[4];
            this.dnsIP = parts[5];
        }
    }

    public static ShadowSocksConfig fromJSON(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ShadowSocksConfig.class);
    }
}
