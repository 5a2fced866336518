/*
 * Callback invoked with the VpnServerDbData whose info icon was tapped.
 */
package com.example.myapplication.ui.clickusinginterface

import com.example.myapplication.objectbox.entity.VpnServerDbData

interface InfoItemClick {
    fun infoIconClick(item: VpnServerDbData)
}
