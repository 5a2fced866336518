/*
 * Gson model of a key reply that supplies the KeyManager.WGConfigData values: a private key,
 * addresses and DNS servers, each read from the JSON key in its annotation.
 */
package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;
import com.renlalin.vpnsdk.KeyManager;

public class AddWgKeyResponse implements KeyManager.WGConfigData {
    @SerializedName("status")
    String status;
    @SerializedName("private")
    String key;

    @SerializedName("ip")
    String ip;
    @SerializedName("ipv6")
    String ipv6;

    @SerializedName("dns_1")
    String dns1;
    @SerializedName("dns_2")
    String dns2;
    @SerializedName("special_dns_1")
    String specialDns1;
    @SerializedName("special_dns_2")
    String specialDns2;


    /**
     * Builds the address list from ip, then appends ", " plus suffix and ipv6 only when both of
     * those are non-null. With ip "A", suffix "S" and ipv6 "B" the result is "A, SB". A null ip
     * leaves ", SB", and a null ipv6 leaves just "A".
     */
    public String getFullIp(String suffix) {
        StringBuilder sb = new StringBuilder();

        if (this.ip != null) {
            sb.append(this.ip);
        }

        if (suffix != null && this.ipv6 != null) {
            sb.append(", ");
            sb.append(suffix);
            sb.append(this.ipv6);

        }

        return sb.toString();
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    /**
     * Unlike the other getters, getIp and getKey return "" instead of null when the field is
     * missing.
     */
    public String getIp() {
        return this.ip == null ? "" : this.ip;
    }

    public String getIpv6() {
        return ipv6;
    }

    public String getKey() {
        return this.key == null ? "" : this.key;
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
