/*
 * Takes a basic server's private-status response, saves its file_json under "isOvpn", and copies
 * that value back into the fragment's oVpnFile. If the value is non-empty, it starts an OpenVPN
 * connection labelled with a server name.
 */
package com.example.myapplication.ui.fragment

import com.example.myapplication.dataClass.getBasicIsPrivate.GetBasicIsPrivateResponse
import com.example.myapplication.R
import com.example.myapplication.utils.logger

import de.blinkt.openvpn.OpenVpnApi

class StartVpnWithBasicLambda(private val fragment: VpnConnectFragment) : (GetBasicIsPrivateResponse) -> Unit {
    override fun invoke(it: GetBasicIsPrivateResponse) {
        logger(
            "SB",
            "VpnFragment := getActiveBasicServerIsPrivate"
        )
        logger(
            "SB",
            "VpnFragment :=Private := " + fragment.myApplication.sharedPref.getBoolean(
                "isPrivate",
                false
            ) + "  getActiveBasicServerIsPrivate "
        )
        fragment.myApplication.sharedPref.putString("isOvpn", it.data.file_json)
        fragment.oVpnFile = fragment.myApplication.sharedPref.getString("isOvpn", "")
        // Comparing with true makes both a null and an empty value skip the start.
        if (fragment.oVpnFile?.isNotEmpty() == true) {
            val context = fragment.myApplication.baseContext
            // Only the "BASIC" server type uses the saved "isServerName", falling back to the
            // optimal-location label when it is unset. Every other type shows that label.
            val serverName = if (fragment.myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "") == "BASIC") {
                fragment.myApplication.sharedPref.getString("isServerName", fragment.getString(R.string.optimal_location))
            } else {
                fragment.getString(R.string.optimal_location)
            }
            // The VPN starts with the application's base context, not the fragment's.
            OpenVpnApi.startVpn(context, fragment.oVpnFile, serverName, "", "")
        }
    }
}
