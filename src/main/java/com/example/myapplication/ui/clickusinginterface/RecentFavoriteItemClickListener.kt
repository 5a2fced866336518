/*
 * Callbacks for a favourite server row, one for the row and one for its info icon. Each receives
 * the item and its position.
 */
package com.example.myapplication.ui.clickusinginterface

import com.example.myapplication.objectbox.entity.VpnServerDbData

interface RecentFavoriteItemClickListener {
    fun onFavouriteItemClickListener(item: VpnServerDbData, position: Int)
    fun onFavouriteItemInfoIconClickListener(item: VpnServerDbData, position: Int)
}
