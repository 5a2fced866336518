/*
 * Describes the current connection as one of three server tiers, each holding that server's
 * database record, or as Disconnected with no server at all.
 */
package com.example.myapplication.utils

sealed class ServerResult {
    data class Premium(val vpnServerDbData: com.example.myapplication.objectbox.entity.VpnServerDbData) :
        ServerResult()

    data class Free(val vpnServerDbData: com.example.myapplication.objectbox.entity.VpnServerDbData) :
        ServerResult()

    data class Basic(val vpnServerDbData: com.example.myapplication.objectbox.entity.VpnServerDbData) :
        ServerResult()

    /**
     * As a singleton object, every disconnected value is the same instance.
     */
    object Disconnected : ServerResult()
}
