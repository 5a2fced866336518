/*
 * One server entry as Gson reads it from JSON: address, name, country, flag, and the TCP and UDP
 * port lists. Each field is exposed through a getter that returns the stored value directly.
 */
package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerInfo {
    @SerializedName("server_ip")
    String serverIP;
    @SerializedName("server_name")
    String serverName;
    /**
     * Two-letter country code, e.g. "US".
     */
    @SerializedName("country")
    String country;
    @SerializedName("flag")
    String flag;
    /**
     * The port lists stay null when the reply omits them, so code that iterates them needs a null
     * check.
     */
    @SerializedName("tcp_ports")
    List<Integer> tcpPorts;
    @SerializedName("udp_ports")
    List<Integer> udpPorts;

    public String getServerIP() {
        return serverIP;
    }

    public String getServerName() {
        return serverName;
    }

    public String getCountry() {
        return country;
    }

    public String getFlag() {
        return flag;
    }

    public List<Integer> getTcpPorts() {
        return tcpPorts;
    }

    public List<Integer> getUdpPorts() {
        return udpPorts;
    }
}
