package com.example.myapplication.utils

import com.example.myapplication.BuildConfig

/**
 * The app's store page: APP_LINK is shared as text, APP_LINK_ is opened for rating.
 */
const val APP_LINK = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID

const val APP_LINK_ = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID
