package com.example.myapplication.utils

import android.os.SystemClock

private const val DOUBLE_CLICK_INTERVAL = 1000L

private var lastClickTime: Long? = null

/**
 * One window is shared by every screen: after a call that returns true, any call within
 * DOUBLE_CLICK_INTERVAL ms returns false and does not restart the window.
 */
fun preventDoubleClick(): Boolean {
    val now = SystemClock.elapsedRealtime()
    val last = lastClickTime
    if (last != null && now - last in 0 until DOUBLE_CLICK_INTERVAL) {
        return false
    }
    lastClickTime = now
    return true
}
