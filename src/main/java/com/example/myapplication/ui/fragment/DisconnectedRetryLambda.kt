/*
 * Handles an optimal-server response by saving each server's non-empty ovpn value under "isOvpn".
 * While the app flag isFGbgHomeScreen is set, it also asks the owning fragment to start a
 * connection.
 */
package com.example.myapplication.ui.fragment

import com.example.myapplication.dataClass.getOptimalApi.GetOptimalResponse
import com.example.myapplication.utils.logger

class DisconnectedRetryLambda(private val owner: VpnConnectFragment) : (GetOptimalResponse) -> Unit {
    override fun invoke(it: GetOptimalResponse) {
        for (server in it.data.optimal_server.servers) {
            if (server.ovpn.isNotEmpty()) {
                logger(
                    "count",
                    "Success VpnFragment Retry Logic " + " Private := " + owner.myApplication.sharedPref.getBoolean(
                        "isPrivate",
                        false
                    )
                )
                val ovpnFile = server.ovpn
                owner.myApplication.sharedPref.putString("isOvpn", ovpnFile)
                // This check runs inside the loop. With two servers that both carry ovpn values,
                // the second overwrites "isOvpn" and initiateVpnConnection runs twice.
                if (owner.myApplication.isFGbgHomeScreen) {
                    owner.initiateVpnConnection()
                }
            }
        }
    }
}
