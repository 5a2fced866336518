// Stand-in for the OpenVPN library's status holder: keeps the stand-in VPN's state and reports it as the "connectionState" broadcast.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class VpnStatus {
    private static volatile String state = "DISCONNECTED";

    /** True while the stand-in VPN is connected. */
    public static boolean isVPNActive() {
        return "CONNECTED".equals(state);
    }

    /** Stores the state and sends it as the "state" extra of a local "connectionState" broadcast. */
    public static void updateState(Context context, String newState) {
        state = newState;
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", newState);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
