/*
 * Callback for a settings list click, passing an EnumClickDif action, the row position and its
 * SettingData.
 */
package com.example.myapplication.ui.clickusinginterface

import com.example.myapplication.dataClass.SettingData
import com.example.myapplication.utils.EnumClickDif

interface SettingRecycleViewClickItem {
    fun onRecyclerViewItemClick(action: EnumClickDif, position: Int, item: SettingData)
}
