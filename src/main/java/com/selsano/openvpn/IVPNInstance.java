/*
 * Contract a VPN back end meets: start with a config and DNS list, stop, and report its state.
 */
package com.selsano.openvpn;

import java.io.IOException;

public interface IVPNInstance {
    void start(OpenVPNConfig config, String DNSList) throws IOException;
    void stop();

    boolean initialized();
    boolean isRunning();
}
