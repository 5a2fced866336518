package com.selsano.openvpn;

import android.util.Log;

import java.util.HashMap;

/**
 * OpenVPNState class represents OpenVPN state which is actually string (>STATE command notification).
 * One can get it's ordinal state level with getLevel(). It will return one of the following:
 * LEVEL_NOT_CONNECTED - no OpenVPN processes are running
 * LEVEL_CONNECTING_SERVER_NOT_REPLIED - no reply from servers
 * LEVEL_CONNECTING_SERVER_REPLIED - servers replied
 * LEVEL_CONNECTED - tunnel is alive
 * LEVEL_WAITING - OpenVPN is reconnecting
 *
 * Objects are cached per state string, so they can be compared by '==' operator.
 */
public class OpenVPNState {
    /**
     * Predefined "constants". Returned as getLevel return value
     */
    public static final int LEVEL_NOT_CONNECTED = 0;
    public static final int LEVEL_CONNECTING_SERVER_NOT_REPLIED = 1;
    public static final int LEVEL_CONNECTING_SERVER_REPLIED = 2;
    public static final int LEVEL_CONNECTED = 3;
    public static final int LEVEL_WAITING = 4;

    /**
     * Created by the constructor, which first runs for NOT_CONNECTED during class initialisation.
     */
    private static HashMap<String, OpenVPNState> instances;
    /**
     * Maps each OpenVPN state name to its level. Only names listed here ever get an object besides
     * NOT_CONNECTED.
     */
    private static Object[][] config = {
            {"CONNECTING", LEVEL_CONNECTING_SERVER_NOT_REPLIED},
            {"WAIT", LEVEL_CONNECTING_SERVER_NOT_REPLIED},
            {"AUTH", LEVEL_CONNECTING_SERVER_NOT_REPLIED},
            {"GET_CONFIG", LEVEL_CONNECTING_SERVER_REPLIED},
            {"TCP_CONNECT", LEVEL_CONNECTING_SERVER_REPLIED},
            {"ASSIGN_IP", LEVEL_CONNECTING_SERVER_REPLIED},
            {"ADD_ROUTES", LEVEL_CONNECTING_SERVER_REPLIED},
            {"CONNECTED", LEVEL_CONNECTED},
            {"RECONNECTING", LEVEL_WAITING},
            {"EXITING", LEVEL_NOT_CONNECTED},
            {"FINISHED", LEVEL_NOT_CONNECTED}};

    private String value;
    private int level;

    /**
     * Every new instance registers itself under its string, so later fromString calls return this
     * same object.
     */
    private OpenVPNState(String state, int level) {
        this.value = state;
        this.level = level;
        if (instances == null)
            instances = new HashMap<String, OpenVPNState>();
        instances.put(state, this);
    }

    /**
     * Cached under the empty string, so fromString("") returns it. It is also the result for any
     * unknown name.
     */
    public static final OpenVPNState NOT_CONNECTED = new OpenVPNState("", LEVEL_NOT_CONNECTED);

    public static final OpenVPNState CONNECTED = fromString("CONNECTED");

    /**
     * fromString function takes string and returns appropriate predefined OpenVPNState object.
     * If that string value of that object is already created, it won't create object anew,
     * it will return existing one.
     * If string wasn't found in configuration table, NOT_CONNECTED is returned.
     *
     * @param str status string
     * @return OpenVPNState obtained object
     */
    public static OpenVPNState fromString(String str) {
        // Unknown names are logged and mapped to NOT_CONNECTED without being cached, so they are
        // logged again each time.
        if (!instances.containsKey(str)) {
            for (Object[] arr: config)
                if (arr[0].toString().equals(str))
                    return new OpenVPNState(arr[0].toString(), ((Integer)arr[1]).intValue());
            Log.e("VPN State", "Unknown state " + str);
            return NOT_CONNECTED;
        }
        return instances.get(str);
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return value;
    }
}
