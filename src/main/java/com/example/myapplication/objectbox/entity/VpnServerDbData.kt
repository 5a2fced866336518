/*
 * Holds one VPN server record, combining the server's fields with its country's; every field has a
 * default except the country identifiers, serverName, serverIp and isDefault, which callers must
 * always supply.
 */
package com.example.myapplication.objectbox.entity

/**
 * As a data class, equality and hashCode cover every field, including id and both timestamps, so
 * records differing only in timeStamp compare unequal.
 */
data class VpnServerDbData(
    var id: Long = 0,
    var countryId: String,
    var countryName: String,
    var countryCode: String,
    var flag: String = "",
    var isActive: Boolean = false,
    var isPremium: Boolean = false,
    var isBasicPremium: Boolean = false,
    var isRecommend: Boolean = false,
    var serverId: Int = 0,
    var serverName: String,
    var serverIp: String,
    var isRecommendChild: Boolean = false,
    var isActiveChild: Boolean = false,
    var isFavorite: Boolean = false,
    var isStreamingServer: Boolean = false,
    var isPrivate: Boolean = false,
    var timeStamp: Double = 0.0,
    var timeStampFavorite: Double = 0.0,
    var oVpn: String = "",
    var isDefault: Boolean
)
