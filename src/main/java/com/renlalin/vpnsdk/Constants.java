package com.renlalin.vpnsdk;

class Constants {
    /**
     * Process name of the VPN service of another app built with this SDK.
     */
    static final String PROCESS_NAME = "com.selsano.openvpn";

    /**
     * Latency, in milliseconds, that stands for an unreachable server.
     */
    static final double MAX_LATENCY = 9999.0;
}
