/*
 * Holds one compile-time boolean constant, fixed at true, for feature switching.
 */
package com.example.myapplication.utils

object Feature {

    const val FEATURE_SHOW_ACTION_FROM_NOTIFICATION = true

}
