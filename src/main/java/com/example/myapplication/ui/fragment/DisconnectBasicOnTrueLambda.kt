/*
 * Disconnects the fragment's basic server connection, and only when the callback receives true.
 */
package com.example.myapplication.ui.fragment

class DisconnectBasicOnTrueLambda(private val fragment: VpnConnectFragment) : (Boolean) -> Unit {
    override fun invoke(isTrue: Boolean) {
        if (isTrue) {
            fragment.disConnectingToServer("BASIC")
        }
    }
}
