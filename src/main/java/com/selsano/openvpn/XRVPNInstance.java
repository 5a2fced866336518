/*
 * Plugs the XRay engine into ProxyVPNInstance by supplying its config, its executable name and its
 * command-line arguments.
 */
package com.selsano.openvpn;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class XRVPNInstance extends ProxyVPNInstance {
    public XRVPNInstance(Context c, OpenVPNService s) {
        super(c, s);
    }

    protected ProxySocksConfig getSocksConfig(OpenVPNConfig conf) {
        return conf.getXRConfig();
    }

    /**
     * Writes the expanded config to xr.conf in the app cache directory and returns appPath
     * followed by the -config and -format=json flags. If the file cannot be written, the list
     * comes back empty.
     */
    protected List<String> getExeParameters(ProxySocksConfig config) {
        XRConfig xrConfig = (XRConfig) config;
        XRayConfig xrayConfig = new XRayConfig(xrConfig.config);
        String configFile = context.getCacheDir() + "/xr.conf";

        List<String> params = new ArrayList<>();
        if (xrayConfig.writeConfig(configFile)) {
            params.add(appPath);
            params.add("-config=" + configFile);
            params.add("-format=json");
        }
        return params;
    }

    protected String executableName() {
        return "libxray.so";
    }
}
