/*
 * Receives a basic server's private-status response and stores its file_json under "isOvpn". While
 * isFGbgHomeScreen is set, it reconnects through the fragment using the saved server name. The
 * other lines only log.
 */
package com.example.myapplication.ui.fragment

import com.example.myapplication.dataClass.getBasicIsPrivate.GetBasicIsPrivateResponse
import com.example.myapplication.utils.logger

class DisconnectedUpdatePrivateLambda(private val owner: VpnConnectFragment) : (GetBasicIsPrivateResponse?) -> Unit {
    override fun invoke(response: GetBasicIsPrivateResponse?) {
        logger("count", "VpnFragment := updateActiveBasicServerIsPrivate")
        logger(
            "count",
            "VpnFragment updateActiveBasicServerIsPrivate :=Private := " + owner.myApplication.sharedPref.getBoolean(
                "isPrivate",
                false
            ) + "  updateActiveBasicServerIsPrivate "
        )
        // The !! makes a null response throw NullPointerException here, before anything is stored
        // or reconnected.
        logger("count", "updateActiveBasicServerIsPrivate " + response!!.data.file_json.length)
        val ovpnFile = response.data.file_json
        owner.myApplication.sharedPref.putString("isOvpn", ovpnFile)
        if (owner.myApplication.isFGbgHomeScreen) {
            // If "isServerName" is unset, the connect request receives an empty name.
            owner.oVpnAndBasicServerConnectRequest(owner.myApplication.sharedPref.getString("isServerName", ""))
        }
    }
}
