/*
 * A callback contract for being told when a server connects or disconnects.
 */
package com.example.myapplication.utils

interface OVpnListener {
    fun onServerDisconnected()
    fun onServerConnected()
}
