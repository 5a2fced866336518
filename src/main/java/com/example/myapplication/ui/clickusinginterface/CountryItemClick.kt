/*
 * Callback for a country row click, carrying the VpnServerDbData and two positions.
 */
package com.example.myapplication.ui.clickusinginterface

import com.example.myapplication.objectbox.entity.VpnServerDbData

interface CountryItemClick {
    fun countryItemClick(item: VpnServerDbData, position: Int, layoutPosition: Int)

}
