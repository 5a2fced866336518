/*
 * Adapts WireGuard's backend Tunnel callback to an optional listener. Each state change is
 * forwarded when a listener was given, and the tunnel always reports the fixed name VPNWH_Tunnel.
 */
package com.selsano.openvpn;

import com.wireguard.android.backend.Tunnel;

public class WgTunnel implements Tunnel {
    public interface StateChangeListener {
        void onStateChanged(State state);
    }

    private StateChangeListener stateChangeListener;

    public WgTunnel(StateChangeListener listener) {
        stateChangeListener = listener;
    }

    @Override
    public void onStateChange(State state) {
        if (stateChangeListener != null)
            stateChangeListener.onStateChanged(state);
    }

    @Override
    public String getName() {
        return "VPNWH_Tunnel";
    }
}
