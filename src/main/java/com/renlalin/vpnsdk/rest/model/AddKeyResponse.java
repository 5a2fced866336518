/*
 * Gson maps a key reply onto these package-private fields by their JSON names. Each getter hands
 * its field back unchanged, so any field missing from the reply reads as null.
 */
package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * The Shadowsocks key: the password for this device and the DNS servers to use with it.
 */
public class AddKeyResponse {
    /**
     * Unlike the CommonResponse subclasses, this reply carries its own status field and has no
     * result or message.
     */
    @SerializedName("status")
    String status;
    @SerializedName("password")
    String password;

    @SerializedName("dns_1")
    String dns1;
    @SerializedName("dns_2")
    String dns2;
    @SerializedName("special_dns_1")
    String specialDns1;
    @SerializedName("special_dns_2")
    String specialDns2;

    public String getPassword() {
        return password;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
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
