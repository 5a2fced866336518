/*
 * Reuses OpenVPNInstance, except that getAppPath points to libikev2.so inside the given directory.
 */
package com.selsano.openvpn;

import android.content.Context;

public class IPSecInstance extends OpenVPNInstance {

    public IPSecInstance(Context context, OpenVPNService service) {
        super(context,service);
    }
    @Override
    protected String getAppPath(String cmdPath) {
        return cmdPath + "/libikev2.so";
    }
}
