/*
 * Callbacks that WholesalerData invokes for user creation, login and VPN connection state changes.
 */
package com.example.myapplication.wholesaler

public interface WholesalerListener {
    fun onUserCreated()
    fun onUserCreatedFailed()
    fun loginSuccess()
    fun loginFailed()
    fun onServerConnectFailed()
    fun onServerConnecting()
    fun onServerDisconnected()
    fun onServerConnected()
}
