package com.example.myapplication.utils

/**
 * Each type string equals its constant's name; SettingData.type holds it.
 */
enum class EnumClickDif(val type: String) {
    LOGIN("LOGIN"),
    IP("IP"),
    CONTACT_US("CONTACT_US"),
    WHATS_NEW("WHATS_NEW"),
    SHARE_VPN("SHARE_VPN"),
    DELETE_ACCOUNT("DELETE_ACCOUNT"),
    APP_VERSION("APP_VERSION"),
}
