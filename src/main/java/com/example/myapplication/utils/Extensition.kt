/*
 * Gathers top-level helpers used across the app: view visibility, margin and keyboard shortcuts,
 * text and button styling, version-safe Bundle reads, a notification poster, device and app info,
 * response decryption and ad-display gating. Styling takes colors as strings and picks phone or
 * tablet sizes. Server sync starts at loadBasicServers, which flattens country entries into one
 * row per server and passes them to updateServersAndAddInDatabase, which merges them with rows
 * held by ObjectBoxHelper. SharedPref is the shared state. The merge writes the sync timestamp,
 * the cached server JSON and the selected server's premium flag there, and the ad helpers read
 * their switches and intervals from it.
 */
package com.example.myapplication.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.app.NotificationCompat

import com.example.myapplication.MyApplication
import com.example.myapplication.R
import com.example.myapplication.dataClass.contrylist.GetCountryListDataResponse
import com.example.myapplication.objectbox.ObjectBoxHelper
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson

import tgio.rncryptor.RNCryptorNative

fun logger(tag: String = "SB", message: String) {
}

fun toast(tag: String = "SB", message: String) {
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}


/**
 * Looks up the child at position, then the view with id inside it, and casts the result. An
 * out-of-range position or a view that is not a MaterialTextView throws.
 */
fun ViewGroup.name(position: Int, id: Int): MaterialTextView {
    return getChildAt(position).findViewById(id) as MaterialTextView
}

/**
 * Colors must be strings Color.parseColor accepts, such as "#RRGGBB"; anything else throws
 * IllegalArgumentException. The size that stays is the one picked by the isTablet check at the
 * end, which replaces the sizes set just above it. Sizes are in sp.
 */
fun CircularProgressButton.setButtonTextColorSize(
    text: String,
    textColor: String,
    textSize: Double,
    textSizeTablet: Double,
    bgColor:String
) {
    this.text = text
    this.textSize = textSize.toFloat()
    this.textSize = textSizeTablet.toFloat()
    this.setTextColor(Color.parseColor(textColor))
    this.backgroundTintList = ColorStateList.valueOf(Color.parseColor(bgColor))
    if (resources.getBoolean(R.bool.isTablet)) {
        this.textSize = textSizeTablet.toFloat()
    } else {
        this.textSize = textSize.toFloat()
    }
}

/**
 * Styles text the same way as the button variant. parseColor throws on a malformed color, and the
 * isTablet resource flag picks textSizeTab over textSize, applied in sp.
 */
fun MaterialTextView.setTextViewTextColorSize(
    text: String,
    textColor: String,
    textSize: Double,
    textSizeTab: Double
) {
    this.text = text
    this.setTextColor(Color.parseColor(textColor))
    if (resources.getBoolean(R.bool.isTablet)) {
        this.textSize = textSizeTab.toFloat()
    } else {
        this.textSize = textSize.toFloat()
    }
}



/**
 * Reified T supplies the class object that the API 33 overload requires. Older releases fall back
 * to the deprecated untyped lookup, and both paths return null when the key is absent.
 */
inline fun <reified T : Parcelable> getParcelableSafely(bundle: Bundle, key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle.getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        bundle.getParcelable(key)
    }
}

/**
 * Registers the channel before posting, because on Android 8.0+ a notification needs an existing
 * channel. Creating a channel whose id already exists does not duplicate it.
 */
fun showNotification(context: Context, title: String, message: String) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Create Notification Channel (for Android 8.0+)
    val channel = NotificationChannel(
        "work_manager_channel",
        "WorkManager Notifications",
        NotificationManager.IMPORTANCE_DEFAULT
    )
    notificationManager.createNotificationChannel(channel)

    // Build Notification
    val notification = NotificationCompat.Builder(context, "work_manager_channel")
        .setContentTitle(title)
        .setContentText(message)
        .setSmallIcon(android.R.drawable.ic_dialog_info)  // Default icon
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .build()

    // The fixed id 1 means each call replaces the notification posted by the previous call instead
    // of stacking.
    notificationManager.notify(1, notification)
}

fun ObjectBoxHelper.loadBasicServers(
    serversList: List<GetCountryListDataResponse.Data.Server>,
    sharedPref: SharedPref,
    timestamp: Long,
    defaultServerIp: String = "203.0.113.227"
) {
    // With no servers, only the timestamp is stored and the database is left unchanged.
    if (serversList.isEmpty()) {
        logger(message = "loadBasicServers List is Empty")
        sharedPref.putString("timeStamp", timestamp.toString())
        logger(message = "loadBasicServers Time STAMP Get := ${sharedPref.getString("timeStamp", "0")} : $timestamp")
        return
    } else {
        logger(message = "loadBasicServers List is Not Empty")
    }
    // Builds one row per child server and copies the country fields onto each row, with the
    // country name also used as serverName. Private servers get a blank oVpn. Example: two
    // countries with three and two servers yield five rows.
    val serverDataList = serversList.flatMap { server ->
        server.servers.map { servers ->
            VpnServerDbData(
                countryId = server.country_id,
                countryName = server.country,
                countryCode = server.country_code,
                flag = server.flag,
                isActive = server.is_active,
                isPremium = false,
                isBasicPremium = servers.premium,
                isRecommend = server.recommend,
                serverId = servers.server_id,
                serverName = server.country,
                serverIp = servers.ip_address,
                isRecommendChild = servers.recommend,
                isActiveChild = servers.is_active,
                isPrivate = servers.is_private_server,
                oVpn = if (!servers.is_private_server) servers.ovpn else "",
                isDefault = false
            )
        }
    }
    logger("SB", "loadBasicServers Basic Server data size: ${serverDataList.size}")

    // Failures during the merge are logged and swallowed. The timestamp is written at the end of
    // the merge, so a failure before that point leaves the previous timestamp in place.
    try {
        updateServersAndAddInDatabase(serverDataList, sharedPref, timestamp)
    } catch (e: java.lang.Exception) {
        logger(message = "loadBasicServers Exception: ${e.localizedMessage}")
    }
}

/**
 * Merges incoming rows with stored ones by serverId. Example: with stored ids 1 and 2 and incoming
 * ids 2 and 3, row 3 is new, stored row 2 takes the incoming fields, and the list saved is [3, 2].
 * Stored row 1 is not touched here.
 */
private fun ObjectBoxHelper.updateServersAndAddInDatabase(
    vpnServerData: List<VpnServerDbData>,
    sharedPref: SharedPref,
    timeStamp: Long
) {
    val existingServers = getBasicSeverForBasicClass()
    logger(message = "updateServersAndAddInDatabase Existing server count: ${existingServers.size}")

    // Keeps incoming servers whose id matches no stored row; repeats of one unknown id in the
    // input all pass.
    val newServers = vpnServerData.filter { newServer ->
        existingServers.none { it.serverId == newServer.serverId }
    }
    newServers.forEach { logger(message = "updateServersAndAddInDatabase New Server added: ${it.serverId}") }

    // Updated existing servers are appended to the list of new servers
    vpnServerData.forEach { newServer ->
        val existingServer = existingServers.find { it.serverId == newServer.serverId }
        if (existingServer != null) {
            // Fields are copied onto the stored object, so that object, not the incoming one, is
            // what gets saved.
            existingServer.apply {
                countryId = newServer.countryId
                countryName = newServer.countryName
                countryCode = newServer.countryCode
                flag = newServer.flag
                isActive = newServer.isActive
                isPremium = newServer.isPremium
                isBasicPremium = newServer.isBasicPremium
                isRecommend = newServer.isRecommend
                serverName = newServer.serverName
                serverIp = newServer.serverIp
                isRecommendChild = newServer.isRecommendChild
                isActiveChild = newServer.isActiveChild
                isPrivate = newServer.isPrivate
                oVpn = newServer.oVpn
                isDefault = newServer.isDefault
            }
            // If this server is the one saved as selected under isServerId, its premium flag in
            // preferences is refreshed to match.
            if (sharedPref.getInt("isServerId", 0) == newServer.serverId) {
                sharedPref.putBoolean("isBasicPremium", newServer.isBasicPremium)
            }
            logger(message = "updateServersAndAddInDatabase Existing Server Updated: ${existingServer}")
            (newServers as ArrayList<VpnServerDbData>).add(existingServer)
        } else {
            newServers + newServer
        }
    }



    // Saves new and updated rows together, then caches the same list as JSON and records the sync
    // timestamp.
    addServerToDatabase(ArrayList(newServers))
    sharedPref.putString("prefsBasicCountryList", Gson().toJson(newServers))
    sharedPref.putString("timeStamp", "$timeStamp")
    logger(message = "updateServersAndAddInDatabase Time STAMP saved: $timeStamp")
}

/**
 * Returns the platform ANDROID_ID. On Android 8.0+ this value differs per app signing key and
 * user, and it resets on factory reset.
 */
fun Context.getPhoneDeviceId(): String {
    return Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Reads versionName from this app's own package info and returns an empty string if the lookup
 * fails.
 */
fun Context.getAppVersion(): String {
    return try {
        val packageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
        packageInfo.versionName // Return version name
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Avoids repeating the maker when the model string already starts with it, case-sensitively. Maker
 * "Maker" with model "Maker 5" gives "Maker 5"; with model "Z5" it gives "Maker Z5".
 */
fun Context.getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    return if (model.startsWith(manufacturer)) {
        model
    } else {
        "$manufacturer $model"
    }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses this view's window token, so the view must be attached to a window for the keyboard to
    // be hidden.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // toggleSoftInput flips the current state, so if the keyboard is already shown this call hides
    // it.
    imm.toggleSoftInput(0, 0)
}

/**
 * Appends ".png" to the given name and points into the app's assets folder, so "de" resolves to
 * the asset de.png. Whether the file exists is not checked.
 */
fun setFlagToAsset(setFlag: String): Uri? {
    return Uri.parse("file:///android_asset/$setFlag" + ".png")
}


/**
 * Each default reads the current margin, so callers can pass only the sides they change. The
 * defaults fall back to 0 for other layout params, but the cast in the body throws in that case.
 */
fun View.setMargins(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
    // Reassigning layoutParams, rather than only mutating them, makes the view request a new
    // layout.
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(left, top, right, bottom)
    }
}

fun String.getDecryptResponse(sharedPref: SharedPref): String {
    // The raw string matches the literal six characters of a JSON-escaped equals sign and turns
    // them back into "=" before decryption.
    val reverseSlashEqualToEqual = this.replace("""\u003d""", "=")
    logger("TAG", "getDecryptResponse: ${sharedPref.getString("encryption_decryption_key", "")}")
    // The key is read from preferences under encryption_decryption_key, so it must be stored
    // before any response is decrypted.
    return RNCryptorNative().decrypt(reverseSlashEqualToEqual, sharedPref.getString("encryption_decryption_key", ""))
}

/**
 * Allows an open ad when the remote switch is on and the app's open-ad counter is a multiple of
 * the configured interval. With interval 3, a count of 6 gives true, 7 gives false and 0 gives
 * true. An interval of 0 makes % throw ArithmeticException, which is caught and yields false.
 */
fun openAdsShowHideAndCountManage(myApplication: MyApplication): Boolean {
    return try {
        if (
            myApplication.sharedPref.getBoolean("Firebase_open_ads_hide_show", false)
            && myApplication.openAdsCount % myApplication.sharedPref.getInt("Firebase_open_ads_count", 0) == 0
        ) true else false
    } catch (e: Exception) {
        logger(message = "openAdsShowHideAndCountManage Exception := $e")
        false
    }
}

/**
 * Applies the same rule to interstitials, using interstitialAdsCount and their own switch and
 * interval keys.
 */
fun interstitialAdsShowHideAndCountManage(myApplication: MyApplication): Boolean {
    return try {
        if (myApplication.sharedPref.getBoolean("Firebase_interstitial_ads_hide_show", false)
            && myApplication.interstitialAdsCount % myApplication.sharedPref.getInt("Firebase_interstitial_ads_count", 0) == 0
        ) true else false
    } catch (e: Exception) {
        logger(message = "interstitialAdsShowHideAndCountManage Exception := $e")
        false
    }
}

/**
 * Applies the same rule to the intro page, but reads the counter from preferences rather than from
 * MyApplication.
 */
fun interstitialAdsIntroPageShowHideAndCountManage(myApplication: MyApplication): Boolean {
    return try {
        if (myApplication.sharedPref.getBoolean("Firebase_interstitial_ads_intro_page_hide_show", false)
            && myApplication.sharedPref.getInt("Firebase_interstitial_ads_intro_page_count_plus", 0) % myApplication.sharedPref.getInt(
                "Firebase_interstitial_ads_intro_page_count", 0
            ) == 0
        ) true else false
    } catch (e: Exception) {
        logger(message = "interstitialAdsIntroPageShowHideAndCountManage Exception := $e")
        false
    }
}
