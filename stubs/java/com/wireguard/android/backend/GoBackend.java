// Stand-in for the wireguard tunnel library's GoBackend, whose native Go part is a device's: it only keeps each tunnel's state.
package com.wireguard.android.backend;

import android.content.Context;

import com.wireguard.config.Config;

import java.util.HashMap;
import java.util.Map;

public final class GoBackend {
    public interface AlwaysOnCallback {
        void alwaysOnTriggered();
    }

    public static class VpnService extends android.net.VpnService {
    }

    private final Map<Tunnel, Tunnel.State> states = new HashMap<>();

    public GoBackend(Context context) {
    }

    public static void setAlwaysOnCallback(AlwaysOnCallback callback) {
    }

    public synchronized Tunnel.State getState(Tunnel tunnel) {
        Tunnel.State state = states.get(tunnel);
        return state == null ? Tunnel.State.DOWN : state;
    }

    /**
     * The tunnel hears of every change.
     */
    public Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception {
        synchronized (this) {
            if (getState(tunnel) == state)
                return state;
            states.put(tunnel, state);
        }
        tunnel.onStateChange(state);
        return state;
    }

    /**
     * No traffic passes, so the counters stay at zero.
     */
    public Statistics getStatistics(Tunnel tunnel) {
        return new Statistics();
    }
}
