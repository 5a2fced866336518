/*
 * Collects the optional username and password into a map under the keys USERNAME and PASSWORD. The
 * values come either from an Intent's extras or from stored preferences. getAuth returns the
 * stored value, or null when that key was never present.
 */
package com.selsano.openvpn;

import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class AuthData {
    private HashMap<String, String> auth = new HashMap<>();

    public AuthData(Intent in) {
        if (in.hasExtra("username")) {
            this.auth.put("USERNAME", in.getStringExtra("username"));
        }

        if (in.hasExtra("password")) {
            this.auth.put("PASSWORD", in.getStringExtra("password"));
        }

    }

    public AuthData(SharedPreferences prefs) {
        if (prefs.contains("username")) {
            this.auth.put("USERNAME", prefs.getString("username", null));
        }

        if (prefs.contains("password")) {
            this.auth.put("PASSWORD", prefs.getString("password", null));
        }

    }

    /**
     * Keys are case-sensitive, so callers ask for "USERNAME" or "PASSWORD", not the lower-case
     * extra names.
     */
    public String getAuth(String key) {
        if (this.auth.containsKey(key)) {
            return this.auth.get(key);
        }
        return null;
    }
}
