/*
 * Receives the connection's new OpenVPNState whenever the state changes.
 */
package com.renlalin.vpnsdk.interfaces;

import com.selsano.openvpn.OpenVPNState;

public interface ConnectStatusChangedListener {
    void onStatusChanged(OpenVPNState state);
}
