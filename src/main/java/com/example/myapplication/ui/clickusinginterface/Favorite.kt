/*
 * Callback for a favorite action, carrying the server, its layout position and name.
 */
package com.example.myapplication.ui.clickusinginterface

import com.example.myapplication.objectbox.entity.VpnServerDbData

interface Favorite {
    fun isFavorite(item: VpnServerDbData, layoutPosition: Int, serverName: String)
}
