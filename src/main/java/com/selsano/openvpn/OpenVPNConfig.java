/*
 * Holds a raw configuration string that is parsed as JSON for the two proxy configs, returned
 * unchanged, or written out as an OpenVPN config with management directives appended.
 */
package com.selsano.openvpn;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

public class OpenVPNConfig {

    private String config;

    public OpenVPNConfig(String config) {
        this.config = config;
    }

    public ShadowSocksConfig getShadowsocksConfig() {
        return ShadowSocksConfig.fromJSON(config);
    }

    public XRConfig getXRConfig() {
        return XRConfig.fromJSON(config);
    }

    public void writeToFile(File path, String managementSocket, Context context) {
        try (FileOutputStream os = new FileOutputStream(path)) {
            String config = this.config + "\n";
            // The appended lines point OpenVPN's management interface at the given Unix socket,
            // hold startup until a management client releases it, and put temporary files in the
            // app cache.
            config += "management " + managementSocket + " unix\n"
                    + "management-client\n"
                    + "management-query-passwords\n"
                    + "management-hold\n"
                    + "allow-recursive-routing\n"
                    + "tmp-dir " + context.getCacheDir() + "\n";

            os.write(config.getBytes());

            os.close();
        } catch (Exception e) {
            // Errors are only printed, so the caller carries on even if nothing was written.
            e.printStackTrace();
        }
    }


    public String getWGConfig() {
        return config;
    }
}
