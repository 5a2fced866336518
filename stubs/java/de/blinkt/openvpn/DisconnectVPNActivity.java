// Stand-in for the OpenVPN library's disconnect screen: stops the stand-in VPN and closes, with no layout of its own.
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Every caller has already asked the user in its own dialog and passes (true, null), so the
 * stand-in stops at once without a confirm dialog.
 */
public class DisconnectVPNActivity extends Activity {

    public static void start(Context context, boolean stopNow, String message) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DisconnectVPNActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenVpnApi.stopVpn(this);
        finish();
    }
}
