/*
 * Gson model of a key-creation reply that carries credentials, DNS servers and DNS-over-HTTPS
 * settings, each field filled from the JSON key named in its annotation.
 */
package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class AddNPKeyResponse {
    @SerializedName("status")
    String status;
    @SerializedName("naive_username")
    String username;
    @SerializedName("naive_password")
    String password;

    @SerializedName("dns_1")
    String dns1;
    @SerializedName("dns_2")
    String dns2;
    @SerializedName("special_dns_1")
    String specialDns1;
    @SerializedName("special_dns_2")
    String specialDns2;
    @SerializedName("doh_host")
    String dohHost;
    @SerializedName("doh_ip")
    ArrayList<String> dohIP;
    @SerializedName("doh_path")
    HashMap<String, String> dohPath;

    /**
     * Returns both credentials joined as "username:password", e.g. "u1" and "p1" give "u1:p1". A
     * missing value shows up as the text null.
     */
    public String getPassword() {
        return username+":"+password;
    }

    /**
     * Returns "" when the reply had no doh_path map or no entry for this provider, so callers
     * always get a non-null path.
     */
    public String getDohPath(String provider) {
        return dohPath != null && dohPath.containsKey(provider) ? dohPath.get(provider) : "";
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getDohHost() {
        return dohHost;
    }

    public ArrayList<String> getDohIP() {
        return dohIP;
    }

    public String getSpecialDns1() {
        return specialDns1;
    }

    public String getSpecialDns2() {
        return specialDns2;
    }

    public String getStatus() {
        return status;
    }
}
