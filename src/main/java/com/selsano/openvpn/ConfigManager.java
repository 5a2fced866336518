/*
 * Loads the VPN settings, meaning config text, protocol, disallowed packages and credentials. They
 * come from the start Intent, or from an encrypted preferences file when the Intent is null.
 * Values read from an Intent are written back with commit(), so a later start with a null Intent
 * reads the same settings. If the encrypted store cannot be opened, all four fields stay null, so
 * callers must expect null from each getter.
 */
package com.selsano.openvpn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

public class ConfigManager {
    private final AuthData authData;
    private final String config;
    private final String protocol;
    private final String disallowedPackages;

    public ConfigManager(Context context, Intent intent) {
        SharedPreferences prefs;
        try {
            // The master key is fetched from the Android keystore, or created there on first use;
            // preference keys and values are each encrypted with their own scheme.
            prefs = EncryptedSharedPreferences.create("VPNServiceCfgManagerS",
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        }
        catch (Exception e) {
            // Every final field must be assigned before returning, hence the explicit nulls.
            e.printStackTrace();
            authData = null;
            config = null;
            protocol = null;
            disallowedPackages = null;
            return;
        }
        if (intent == null) {
            authData = new AuthData(prefs);
            config = prefs.getString("config", null);
            protocol = prefs.getString("protocol", null);
            disallowedPackages = prefs.getString("disallowed_packages", null);
        } else {
            authData = new AuthData(intent);
            config = intent.getStringExtra("config");
            protocol = intent.getStringExtra("protocol");
            if (intent.hasExtra("disallowed_packages")) {
                disallowedPackages = intent.getStringExtra("disallowed_packages");
            } else {
                disallowedPackages = null;
            }
            // commit() writes synchronously before the constructor returns and replaces any values
            // saved by an earlier start.
            prefs.edit()
                    .putString("config",config)
                    .putString("protocol",protocol)
                    .putString("disallowed_packages",disallowedPackages)
                    .putString("username",authData.getAuth("USERNAME"))
                    .putString("password",authData.getAuth("PASSWORD")).commit();
        }
    }

    public AuthData getAuthData() {
        return authData;
    }

    public String getConfig() {
        return config;
    }

    public String getDisallowedPackages() {
        return disallowedPackages;
    }

    public String getProtocol() {
        return protocol;
    }
}
