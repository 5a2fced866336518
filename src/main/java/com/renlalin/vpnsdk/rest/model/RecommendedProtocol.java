package com.renlalin.vpnsdk.rest.model;

/**
 * A protocol the API suggests for the caller's location. Type codes: 0 = openvpn, 1 = ikev2,
 * 2 = wg, 3 = ss2, 4 = np. value is the text the API sent for it.
 */
public class RecommendedProtocol {
    int type;
    int port;
    String value;
    Boolean noFallback;

    public RecommendedProtocol(int type, int port, String value, Boolean noFallback) {
        this.type = type;
        this.port = port;
        this.value = value;
        this.noFallback = noFallback;
    }
}
