package com.selsano.openvpn;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NPVPNInstance extends ProxyVPNInstance {

    public NPVPNInstance(Context context, OpenVPNService service) {
        super(context,service);
    }

    @Override
    protected ProxySocksConfig getSocksConfig(OpenVPNConfig config) {
        return config.getShadowsocksConfig();
    }

    @Override
    protected List<String> getExeParameters(ProxySocksConfig ss_config) {
        // The cast relies on getSocksConfig returning a ShadowSocksConfig. appPath goes first as
        // the program to run, and the password sits before the '@' in the proxy URL.
        ShadowSocksConfig config = (ShadowSocksConfig) ss_config;
        List<String> cmd = new ArrayList<>();
        cmd.add(appPath);
        cmd.add("--listen=socks://127.0.0.1:26001");
        cmd.add("--proxy=https://" + config.password + "@" + config.serverAddress);
        return cmd;
    }

    @Override
    protected String executableName() {
        return "libnaive.so";
    }
}
