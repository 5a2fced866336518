/*
 * Callback for a recent server click, carrying the VpnServerDbData and two position values.
 */
package com.example.myapplication.ui.clickusinginterface

import com.example.myapplication.objectbox.entity.VpnServerDbData

interface  ClickEventRecentServerSetData {
    fun recentHomePageClickSetData(item: VpnServerDbData, position: Int, layoutPosition: Int)

}
