/*
 * Runs when a server is chosen. It sets the fragment's connecting labels and rocket images,
 * switches the fragment to its connecting state, and then asks for a permission check with the
 * given server and result code. The "IsServerConnecting" value decides between the generic
 * optimal-location look and a server-specific one.
 */
package com.example.myapplication.ui.fragment

import coil.load

import com.example.myapplication.R
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.utils.setFlagToAsset

class ServerConnectionUpdate(
    private val vpnServerDbData: VpnServerDbData,
    private val owner: VpnConnectFragment,
    private val resultCode: Int,
) : () -> Unit {

    override fun invoke() {
        // The flag URL is computed every time but used only in the non-"FREE" branch.
        val flagUrl = setFlagToAsset(vpnServerDbData.countryCode)
        if (owner.myApplication.sharedPref.getString("IsServerConnecting", "") == "FREE") {
            owner.binding.imageRocketSmallConnecting.load(R.drawable.ic_rocket_small_purple) {
                // Placeholder and error use the same drawable, so the purple rocket shows even
                // when loading fails.
                placeholder(R.drawable.ic_rocket_small_purple)
                error(R.drawable.ic_rocket_small_purple)
            }
            owner.binding.tvOptimalLocationConnected.text = owner.getString(R.string.optimal_location)
            owner.binding.imageRocket.load(R.drawable.ic_rocket_small_purple) {
                placeholder(R.drawable.ic_rocket_small_purple)
                error(R.drawable.ic_rocket_small_purple)
            }
            owner.binding.tvOptimalLocation.text = owner.getString(R.string.optimal_location)
        } else {
            owner.updateRocketUi(flagUrl, vpnServerDbData)
        }
        // The UI is updated first, and permissionCheck runs last with resultCode passed on
        // unchanged.
        owner.serverConnectingUi()
        owner.permissionCheck(vpnServerDbData, resultCode)
    }
}
