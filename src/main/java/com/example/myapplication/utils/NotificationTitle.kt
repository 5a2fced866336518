package com.example.myapplication.utils

/**
 * Set from the launchSalesPage remote config; empty until it has been read.
 */
var NOTIFICATION_TITLE = ""

var NOTIFICATION_SUB_TITLE = ""
