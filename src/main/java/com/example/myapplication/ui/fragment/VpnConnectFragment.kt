/*
 * Drives the home connect screen for three kinds of VPN server, redrawing its views from
 * connection state kept in shared preferences rather than in fields. FREE and BASIC servers are
 * dialled through OpenVpnApi and report progress as local "connectionState" broadcasts read by
 * MyReceiver; PREMIUM servers go through the wholesaler, whose callbacks arrive on the
 * WholesalerListener methods. A start tap runs serverConnect, a connect* method, permissionCheck,
 * the consent check, bothServerConnectedOVPNAndWholesaler and a handle* method, ending in
 * initiateVpnConnection or applyLoginCommand. bothServerStatusCheck moves between Null,
 * Connecting, Start and Stop, and result codes 111, 333 and 1000 mean FREE, BASIC and PREMIUM.
 */
package com.example.myapplication.ui.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Chronometer
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import coil.load

import com.bumptech.glide.Glide
import com.example.myapplication.R
import com.example.myapplication.databinding.DailogVpnDisconnectBinding
import com.example.myapplication.databinding.FragmentVpnConnectBinding
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.ui.activity.BottomNavigationActivity
import com.example.myapplication.ui.activity.ChooseLocationActivity
import com.example.myapplication.ui.activity.CreateAccountActivity
import com.example.myapplication.ui.activity.MainSalesPageActivity
import com.example.myapplication.ui.activity.ServerConnectedAndDisConnectedReportActivity
import com.example.myapplication.ui.activity.VPNCleanUserConsentActivity
import com.example.myapplication.ui.adapter.RecentNetworkAdapter
import com.example.myapplication.ui.clickusinginterface.ClickEventRecentServerSetData
import com.example.myapplication.utils.Network
import com.example.myapplication.utils.ServerResult
import com.example.myapplication.utils.ServerType
import com.example.myapplication.utils.getPhoneDeviceId
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.invisible
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.preventDoubleClick
import com.example.myapplication.utils.setFlagToAsset
import com.example.myapplication.utils.setMargins
import com.example.myapplication.utils.setTextViewTextColorSize
import com.example.myapplication.utils.toast
import com.example.myapplication.utils.visible
import com.example.myapplication.wholesaler.WholesalerListener
import com.google.gson.Gson
import com.permissionx.guolindev.PermissionX
import com.galberio.adslib.AdMobUtils
import com.galberio.adslib.template.TemplateViewSmall

import dagger.hilt.android.AndroidEntryPoint

import de.blinkt.openvpn.DisconnectVPNActivity
import de.blinkt.openvpn.OpenVpnApi
import de.blinkt.openvpn.core.VpnStatus

import java.util.Locale

import javax.inject.Inject

import remote_config.uniqueItem.UniqueItem

/**
 * Handles clicks on the five views wired in setOnClick, receives premium connection callbacks as
 * the WholesalerListener registered in onCreate, and receives taps on the recent-servers list
 * through ClickEventRecentServerSetData.
 */
@AndroidEntryPoint
class VpnConnectFragment : Hilt_VpnConnectFragment(), View.OnClickListener, WholesalerListener,
    ClickEventRecentServerSetData {
    /**
     * Inflated once per fragment instance, not once per view, so every call to onCreateView
     * returns this same root view.
     */
    val binding by lazy {
        FragmentVpnConnectBinding.inflate(layoutInflater)
    }

    /**
     * Created in onViewCreated; onDestroyView checks isInitialized before unregistering, which
     * covers a view torn down before onViewCreated ran.
     */
    private lateinit var intentFilter: IntentFilter
    private lateinit var receiver: MyReceiver
    /**
     * One set shared by every ripple start and stop: startRippleAnimation adds its two scale
     * animators to it and starts it, and clearRippleAnimation cancels it.
     */
    private val animatorSet = AnimatorSet()
    /**
     * Profile text handed to OpenVpnApi.startVpn; it is filled from the isOvpn preference or from
     * a non-premium server returned by resultCodeOptimizeLauncher, and an empty or null value
     * means no tunnel is started.
     */
    internal var oVpnFile: String? = null
    /**
     * Becomes true once a retry timer has been posted in handleStateChange, or when the user
     * confirms a disconnect, and then blocks further retry timers until onConnected or
     * onDisconnected resets it.
     */
    private var handlerStart = false
    /**
     * Counts retries fired by the 15-second timer; onDisconnected only attempts a reconnect while
     * this is below 1, and onConnected or a final disconnect sets it back to 0.
     */
    private var countRetry = 0
    /**
     * Set when the user confirms a disconnect so that the DISCONNECTED broadcast that follows is
     * treated as final and no reconnect is attempted.
     */
    private var isRetryUserClicked = false
    /**
     * True while a dial is in progress; onDisconnected only retries while it is set, and
     * handleServerConnection disconnects the previously selected server first when it is set.
     */
    private var isCurrentServerIsLoading = false

    /**
     * Holds the 15-second retry timer; each screen change, server pick and final disconnect clears
     * it so that a stale retry cannot disconnect a new dial.
     */
    val handlerConnectionRetry = Handler(Looper.getMainLooper())
    /**
     * Holds the delayed OpenVPN or wholesaler start posted by initiateVpnConnection and
     * getResultForConfiguration; clearing it drops a start that has not yet run.
     */
    val handlerConnection = Handler(Looper.getMainLooper())
    @Inject
    lateinit var userAdapter: RecentNetworkAdapter
    /**
     * Remote-configured titles, colours and text sizes for this screen, parsed once with Gson from
     * the Firebase_unique_page preference; a stored empty string falls back to the built-in JSON
     * below, and malformed JSON makes fromJson throw on first access.
     */
    val uniqueItem: UniqueItem? by lazy {
        // Built-in default for the screen text. serversTagList is read by index: 0 styles the FREE
        // tag, 1 the PREMIUM tag and 3 the BASIC tag, so a configured list needs at least four
        // entries for every connected card to draw.
        val defaultUniquePage =
            "{\n  \"serverListBottomBanner\": {\n    \"bgColor\": \"#34C759\",\n    \"title\": \"TRY Premium for FREE\",\n    \"title_text_color\": \"#FFFFFF\",\n    \"titele_text_size\": 18,\n    \"titele_text_tab_size\": 22,\n    \"subtitle\": \"200+ VIP locations, faster speed, streaming-friendly\",\n    \"subtitle_text_color\": \"#FFFFFF\",\n    \"subtitele_text_size\": 13,\n    \"subtitele_text_tab_size\": 15\n  },\n  \"serversTagList\": [\n    {\n      \"title\": \"FREE\",\n      \"title_text_color\": \"#34C759\",\n      \"title_text_size\": 7.5,\n      \"title_text_tab_size\": 10\n    },\n    {\n      \"title\": \"Premium\",\n      \"title_text_color\": \"#FF9500\",\n      \"title_text_size\": 7.5,\n      \"title_text_tab_size\": 10\n    },\n    {\n      \"title\": \"Streaming, Gaming\",\n      \"title_text_color\": \"#FF2D55\",\n      \"title_text_size\": 7.5,\n      \"title_text_tab_size\": 10\n    },\n    {\n      \"title\": \"FREE\",\n      \"title_text_color\": \"#34C759\",\n      \"title_text_size\": 7.5,\n      \"title_text_tab_size\": 10\n    },\n    {\n      \"title\": \"Streaming\",\n      \"title_text_color\": \"#FF2D55\",\n      \"title_text_size\": 7.5,\n      \"title_text_tab_size\": 10\n    }\n  ],\n  \"favoriteLocations\": {\n    \"title\": \"Favorite Locations\",\n    \"title_text_color\": \"#993C3C43\",\n    \"title_text_size\": 16,\n    \"title_text_tab_size\": 22\n  },\n  \"basicServer\": {\n    \"title\": \"Basic Locations (100% Free)\",\n    \"title_text_color\": \"#993C3C43\",\n    \"title_text_size\": 16,\n    \"title_text_tab_size\": 22\n  },\n  \"allVipLocation\": {\n    \"title\": \"Premium Locations (100% Streaming Enabled)\",\n    \"title_text_color\": \"#993C3C43\",\n    \"title_text_size\": 16,\n    \"title_text_tab_size\": 22\n  },\n  \"recentConnectedServer\": {\n    \"title\": \"Recently Connected Servers\",\n    \"title_text_color\": \"#000000\",\n    \"title_text_size\": 16,\n    \"title_text_tab_size\": 22\n  },\n  \"getUnlimitedWithPro\": {\n    \"title\": \"Get Unlimited with Pro\",\n    \"title_text_color\": \"#614BF0\",\n    \"title_text_size\": 12,\n    \"title_text_tab_size\": 16\n  }\n}"
        val gson = Gson()
        val optimalDataStr: String = myApplication.sharedPref.getString(
            "Firebase_unique_page",
            defaultUniquePage
        )
        gson.fromJson(
            optimalDataStr.ifEmpty { defaultUniquePage },
            UniqueItem::class.java
        )
    }

    /**
     * Registers this fragment as the wholesaler listener before any view exists, so premium
     * callbacks reach it from the first connect onward.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myApplication.getWholesaler().setWholesalerListener1(this)
        // Runs only when no tunnel is up and the last selection was BASIC; the stored server is
        // then reloaded by its isServerId and written back to preferences.
        if (!myApplication.sharedPref.getBoolean(
                "IsServerConnected",
                false
            ) && myApplication.sharedPref.getString(
                "SELECTED_SERVER_TYPE",
                ""
            ) == "BASIC"
        ) {
            // If the view model returns null for that id, the ?.let skips the write and the
            // previously stored server stays in place.
            viewModelServerData.timeStampBasicLast(myApplication.sharedPref.getInt("isServerId", 0))
                ?.let { dataStoreInSharePref(it) }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paints the status bar white each time the view is built.
        val window: Window? = activity?.window
        window?.statusBarColor = ContextCompat.getColor(requireActivity().baseContext, R.color.white)
        logger("SB", "onCreateView: I aM onCreateView ")

        // Native ads are requested here, ahead of onViewCreated, only for non-premium users with
        // the home-page ad flag on; nativeAdsCall later shows the loaded ad.
        if (!myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
            if (myApplication.sharedPref.getBoolean(
                    "Firebase_native_ads_home_page_hide_show",
                    false
                )
            ) {
                myApplication.admob?.callNativeAds()

            }
        }
        return binding.root

    }


    /**
     * Sets up the view once per view lifetime: the optional what's-new sheet, ad or recent-list
     * slot, broadcast receiver, location card for the current or last server, recent adapter and
     * remote-configured titles.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger("SB", "Firebase DataStore := ${myApplication.sharedPref.getBoolean("Firebase_WHATS_SHOW_HIDE", false)}")
        // The sheet appears only while WhatsNewPage is false and the remote flag is on. Its
        // positive action goes through resultCodeOptimizeLauncher, so a server picked from there
        // returns through the same handler as a tap on See all.
        if (!myApplication.sharedPref.getBoolean("WhatsNewPage", false)) {
            if (myApplication.sharedPref.getBoolean("Firebase_WHATS_SHOW_HIDE", false)) {
                (requireActivity() as BottomNavigationActivity).whatsNewBottomSheet(
                    { _ ->
                        if (activity?.baseContext?.let { Network.isNetworkEnabled(it) } == true) {
                            if (!myApplication.sharedPref.getBoolean(
                                    "IsPrivacyPolicyAgree",
                                    false
                                )
                            ) {
                                resultCodeOptimizeLauncher.launch(
                                    Intent(
                                        activity,
                                        VPNCleanUserConsentActivity::class.java
                                    ).putExtra("TYPE", "Null")
                                )
                            } else {
                                resultCodeOptimizeLauncher.launch(
                                    Intent(
                                        activity,
                                        ChooseLocationActivity::class.java
                                    )
                                )
                            }
                            (requireActivity() as BottomNavigationActivity).bottomSheet.dismiss()
                            (requireActivity() as BottomNavigationActivity).bottomSheet.hide()
                        } else {
                            Toast.makeText(
                                activity,
                                resources.getString(R.string.error_no_internet),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            (requireActivity() as BottomNavigationActivity).bottomSheet.dismiss()
                            (requireActivity() as BottomNavigationActivity).bottomSheet.hide()
                        }
                    },
                    {
                        (requireActivity() as BottomNavigationActivity).bottomSheet.dismiss()
                        (requireActivity() as BottomNavigationActivity).bottomSheet.hide()
                    })
            }
        }
        // Same two-flag test as onCreateView; when no ad is wanted the recent-servers list takes
        // the slot instead, and nativeAdsCall swaps the two once the ad result is known.
        if (!myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false) &&
            myApplication.sharedPref.getBoolean(
                "Firebase_native_ads_home_page_hide_show",
                false
            )
        ) {
            nativeAdsCall(binding.templateSmallView)
        } else {
            binding.templateSmallView.gone()
            binding.clRecentServerList.visible()
        }
        logger("SB", "onViewCreated: I aM onViewCreated ")
        // Listens for the "connectionState" action on LocalBroadcastManager, which carries OpenVPN
        // progress for FREE and BASIC dials; the receiver is unregistered in onDestroyView, so
        // each view holds one registration.
        receiver = MyReceiver()
        intentFilter = IntentFilter("connectionState")
        activity?.baseContext?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(receiver, intentFilter)
        }

        logger("SB", "" + myApplication.sharedPref.getBoolean("IsServerConnected", false))
        // While connected, a FREE tunnel shows the generic rocket and optimal-location label, and
        // a PREMIUM tunnel shows its flag and server name only for a premium user; BASIC is
        // redrawn in onStart.
        if (myApplication.sharedPref.getBoolean("IsServerConnected", false)) {
            if (myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "") == "FREE") {
                logger("SB", " Connected iF " + myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", ""))
                oVpnChangeLocationDataSet()
            }
            if (myApplication.sharedPref.getString(
                    "SELECTED_SERVER_TYPE",
                    ""
                ) == "PREMIUM" && myApplication.sharedPref.getBoolean(
                    "IS_PREMIUM_USER",
                    false
                )
            ) {
                if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                    logger("SB", " Connected else " + myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", ""))
                    logger("SB", " Connected USER_PREMIUM  " + myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false))
                    wholesalerChangeLocationDataSet()
                }

            }
        }
        // While disconnected, the card follows lastConnectedServer instead, so it keeps showing
        // the server the user last used.
        if (!myApplication.sharedPref.getBoolean("IsServerConnected", false)) {
            if (myApplication.sharedPref.getString("lastConnectedServer", "") == "FREE") {
                logger("SB", " DIS_CONNECTED iF " + myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", ""))
                oVpnChangeLocationDataSet()
            }
            if (myApplication.sharedPref.getString("lastConnectedServer", "") == "PREMIUM") {
                if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                    logger("SB", " DIS_CONNECTED ELSE " + myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", ""))
                    wholesalerChangeLocationDataSet()
                }

            }
        }
        logger("SB", "onCreate: ${myApplication.sharedPref.getString("prefsPremiumCountryList", "")}")

        // indicatorCount goes up on every successful connection; at exactly 1, after the first
        // one, the indicator flag is set so that firstLaunchShowHandIndicator hides the hand. For
        // example, a count of 0 keeps the hand visible, and after the first connect the count is 1
        // and the hand is hidden.
        if (myApplication.sharedPref.getInt("indicatorCount", 0) == 1) {
            myApplication.sharedPref.putBoolean("indicator", true)
        }
        // Binds the recent-servers adapter and starts the first load of its data.
        setAdapter()
        // Either entry may be missing from the remote JSON; the ?.let leaves the layout's own text
        // when it is.
        uniqueItem?.getUnlimitedWithPro?.let {
            binding.tvGetPro.setTextViewTextColorSize(
                it.title,
                it.title_text_color,
                it.title_text_size,
                it.title_text_tab_size
            )
        }
        uniqueItem?.recentConnectedServer?.let {
            binding.tvConnectedServer.setTextViewTextColorSize(
                it.title,
                it.title_text_color,
                it.title_text_size,
                it.title_text_tab_size
            )
        }
    }

    /**
     * The Get Pro label is hidden for premium users and shown to everyone else; onStart calls this
     * on each return, so a purchase is reflected there.
     */
    private fun showHideTextView() {
        if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
            binding.tvGetPro.gone()
        } else {
            binding.tvGetPro.visible()
        }
    }

    /**
     * Main location card for a FREE server: the generic rocket with the optimal-location label, as
     * there is no country to show.
     */
    private fun oVpnChangeLocationDataSet() {
        binding.imageRocket.load(R.drawable.ic_rocket_small_purple) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }
        binding.tvOptimalLocation.text = getString(R.string.optimal_location)
    }

    /**
     * Main location card for a PREMIUM server: the flag for isCountryCode and the name from
     * isServerName. If no flag asset resolves, coil's error drawable leaves the rocket in place.
     */
    private fun wholesalerChangeLocationDataSet() {
        binding.imageRocket.load(
            setFlagToAsset(myApplication.sharedPref.getString("isCountryCode", ""))
        ) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }

        binding.tvOptimalLocation.text = myApplication.sharedPref.getString("isServerName", getString(R.string.optimal_location))
    }

    /**
     * Small connecting row for a PREMIUM dial, labelled with the server name.
     */
    private fun wholesalerChangeConnectingDataSet() {
        binding.imageRocketSmallConnecting.load(
            setFlagToAsset(myApplication.sharedPref.getString("isCountryCode", ""))
        ) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }
        binding.tvOptimalLocationConnected.text =
            myApplication.sharedPref.getString(
                "isServerName",
                ""
            )
    }

    /**
     * Small connecting row for a BASIC dial, labelled with the country name rather than the server
     * name.
     */
    private fun basicChangeConnectingDataSet() {
        binding.imageRocketSmallConnecting.load(
            setFlagToAsset(myApplication.sharedPref.getString("isCountryCode", ""))
        ) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }
        binding.tvOptimalLocationConnected.text =
            myApplication.sharedPref.getString(
                "isCountryName",
                ""
            )
    }

    /**
     * Small connecting row for a FREE dial, with the rocket and the optimal-location label.
     */
    private fun oVpnChangeConnectingDataSet() {
        binding.imageRocketSmallConnecting.load(R.drawable.ic_rocket_small_purple) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }
        binding.tvOptimalLocationConnected.text = getString(R.string.optimal_location)
    }

    /**
     * Rebuilds the whole screen from preferences each time the fragment becomes visible, since the
     * tunnel can change state while another screen is in front. The five values below are read
     * once, so later checks in this method still see them after the calls in between have
     * rewritten the preferences.
     */
    override fun onStart() {
        // True while this screen is in front; onPause sets it back to false.
        myApplication.sharedPref.putBoolean("HOME_SCREEN_CHANGE", true)
        val selectedServer = myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "")
        val userPremium = myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)
        val connectServer = myApplication.sharedPref.getBoolean("IsServerConnected", false)
        val lastServerConnect = myApplication.sharedPref.getString("lastConnectedServer", "")
        val checkServerStatus = myApplication.sharedPref.getString("bothServerStatusCheck", "")

        if (userPremium) {
            binding.templateSmallView.gone()
            binding.clRecentServerList.visible()
        }
        // A non-premium user with PREMIUM selected has the wholesaler torn down and the status set
        // to Stop, for example after premium access ended while away.
        if (userPremium == false) {
            if (selectedServer == "PREMIUM") {
                myApplication.sharedPref.putString("bothServerStatusCheck", "Stop")
                disConnectingToServer(selectedServer)
                serverDisconnectedUi()
                wholesalerChangeLocationDataSet()
            }
        }
        logger("SB", "onStart: I AM ON START ")
        // After a premium disconnect the card keeps the flag and name of the premium server that
        // was last used.
        if (lastServerConnect == "PREMIUM" && checkServerStatus == "Stop") {
            serverDisconnectedUi()
            wholesalerChangeLocationDataSet()
        }
        // For a live tunnel the chronometer restarts from the realTime saved at connect time, so
        // the shown duration keeps running from the moment of connection rather than from now.
        if (connectServer) {
            if (selectedServer == "PREMIUM") {
                if (userPremium) {
                    serverConnectedUI()
                    connectionDurationTime(myApplication.sharedPref.getLong("realTime", 0L))
                    serverConnectedDataSetUi()
                    wholesalerChangeLocationDataSet()
                } else {
                    disConnectingToServer(selectedServer)
                }
            }
            if (selectedServer == "FREE") {
                logger("SB", "onStart FREE : " + selectedServer)
                serverConnectedUI()
                connectionDurationTime(myApplication.sharedPref.getLong("realTime", 0L))
                oVpnServerConnectedDataSet()
            }
            // A live BASIC tunnel is redrawn from the stored country; the view model's connected
            // marking is restored by the VpnStatus check at the end of onStart.
            if (selectedServer == "BASIC") {
                viewModelServerData.isNotConnected()
                serverConnectedUI()
                connectionDurationTime(myApplication.sharedPref.getLong("realTime", 0L))
                basicServerConnectedDataSet()
            }
        } else {
            if (!connectServer) {
                // A dial still in progress is left untouched here; the Connecting block further
                // down redraws it.
                if (checkServerStatus == "Connecting") {
                } else {
                    logger("SB", "Server DisConnected UI := $selectedServer")
                    if (lastServerConnect == "BASIC") {
                        logger("SB", "START nOT CONNECTED := IF Basic")

                        serverDisconnectedUi()
                        basicServerConnectedDataSet()
                    }
                    if (lastServerConnect == "PREMIUM") {
                        logger("SB", "START nOT CONNECTED := IF Basic")
                        serverDisconnectedUi()
                        binding.imageRocket.load(
                            setFlagToAsset(myApplication.sharedPref.getString("isCountryCode", ""))
                        ) {
                            placeholder(R.drawable.ic_rocket_small_purple)
                            error(R.drawable.ic_rocket_small_purple)
                        }
                        binding.tvOptimalLocation.text =
                            myApplication.sharedPref.getString(
                                "isServerName",
                                ""
                            )
                    }
                }
            } else {
                if (checkServerStatus != "Connecting") {
                    logger("SB", "START ELSE := eLSE")
                    myApplication.sharedPref.putString(
                        "bothServerStatusCheck",
                        "Null"
                    )
                }
            }
        }


        // Without a login any PREMIUM selection is torn down and the status set to Null, connected
        // or not, matching connectPremiumServer, which only dials with LoginUser set.
        if (!myApplication.sharedPref.getBoolean("LoginUser", false)) {
            if (connectServer) {
                if (selectedServer == "PREMIUM") {
                    logger("SB", "Server  Connected")
                    serverDisconnectedUi()
                    disConnectingToServer("PREMIUM")
                    wholesalerChangeLocationDataSet()
                    myApplication.sharedPref.putString(
                        "bothServerStatusCheck",
                        "Null"
                    )
                }
            } else {
                if (selectedServer == "PREMIUM") {
                    logger("SB", "Server Not Connected")
                    serverDisconnectedUi()
                    disConnectingToServer("PREMIUM")
                    wholesalerChangeLocationDataSet()
                    myApplication.sharedPref.putString(
                        "bothServerStatusCheck",
                        "Null"
                    )
                }
            }
        } else {
            // With a login, a PREMIUM selection is reset only when it is neither connected nor
            // mid-dial.
            if (!connectServer) {
                if (checkServerStatus != "Connecting") {
                    if (selectedServer == "PREMIUM") {
                        serverDisconnectedUi()
                        disConnectingToServer("PREMIUM")
                        wholesalerChangeLocationDataSet()
                        myApplication.sharedPref.putString(
                            "bothServerStatusCheck",
                            "Null"
                        )
                        logger("SB", "Server Not Connected")
                    }
                }
            }
        }

        logger("SB", "Server Connecting OnStart := ${myApplication.sharedPref.getString("bothServerStatusCheck", "")}")
        // Redraws a dial that was still in progress when the screen was left, using the connecting
        // row and location card for its server type.
        if (checkServerStatus == "Connecting" && !connectServer) {

            if (selectedServer == "FREE") {
                logger("SB", "Server Connecting OnStart FREE := ${myApplication.sharedPref.getString("bothServerStatusCheck", "")}")
                logger("SB", "Server Connecting OnStart FREE := ${myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "")}")
                serverConnectingUi()
                oVpnChangeConnectingDataSet()
                serverConnectingOVPNDataSet()
            }
            if (selectedServer == "PREMIUM") {
                logger("SB", "Server Connecting OnStart PREMIUM := ${myApplication.sharedPref.getString("bothServerStatusCheck", "")}")
                logger("SB", "Server Connecting OnStart PREMIUM := ${myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "")}")
                serverConnectingUi()
                serverConnectingWholesalerDataSet()
                wholesalerChangeConnectingDataSet()
            }
            if (selectedServer == "BASIC") {
                logger("SB", "Server Connecting OnStart BASIC := ${myApplication.sharedPref.getString("bothServerStatusCheck", "")}")
                logger("SB", "Server Connecting OnStart BASIC := ${myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "")}")
                serverConnectingUi()
                serverConnectingBasicDataSet()
                basicChangeConnectingDataSet()
            }
        }
        // Listeners are attached on every start; reassigning the same listener leaves one handler
        // per view.
        setOnClick()
        showHideTextView()
        firstLaunchShowHandIndicator()

        // Same first-connection check as onViewCreated, repeated because a connection can complete
        // while this fragment is not in front.
        if (myApplication.sharedPref.getInt("indicatorCount", 0) == 1) {
            myApplication.sharedPref.putBoolean("indicator", true)
        }
        super.onStart()
        setRecentAdapterData()
        // With no network the recent-servers list is hidden; it stays as it was otherwise.
        if (activity?.baseContext?.let { Network.isNetworkEnabled(it) } == true) {
            logger("SB", "Server List := Visible")
        } else {
            binding.clRecentServerList.gone()
        }

        logger("SB", "VpmStatus Get := ${VpnStatus.isVPNActive()}")
        logger("SB", "PREFS_SELECTED_SERVER_TYPE  := ${myApplication.sharedPref.getString(
            "SELECTED_SERVER_TYPE",
            ""
        )}")
        logger("SB", " := ${myApplication.sharedPref.getBoolean("IsServerConnected", false)}")
        // When OpenVPN still reports an active tunnel for a connected BASIC server, the view model
        // is told which server id is connected.
        if (VpnStatus.isVPNActive()) {
            if (selectedServer == "BASIC") {
                if (connectServer) {
                    viewModelServerData.isBasicConnectedServer(myApplication.sharedPref.getInt("isServerId", 0))
                    logger("SB", "Server State Check := if ")
                }
            }
        }
    }

    /**
     * Shows the preloaded native ad in the small template. The callback checks IS_PREMIUM_USER
     * again when it arrives, so a user who became premium while the ad loaded sees the
     * recent-servers list instead.
     */
    private fun nativeAdsCall(view: TemplateViewSmall) {
        myApplication.admob?.showNativeAds(view, object : AdMobUtils.AdCallBack {
            override fun adRewarded() {
                logger("SB", "showNativeAds adRewarded VpnFragment ")
            }

            override fun onAdsCallBack(isSuccess: Boolean) {
                logger("SB", "showNativeAds onAdsCallBack isSuccess VpnFragment := $isSuccess")
                if (!myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                    if (isSuccess) {
                        binding.templateSmallView.visible()
                        binding.clRecentServerList.gone()
                    } else {
                        binding.templateSmallView.gone()
                        binding.clRecentServerList.visible()
                    }
                } else {
                    binding.templateSmallView.gone()
                    binding.clRecentServerList.visible()
                }
            }
        }, true)
    }

    /**
     * The hand hint stays visible, loaded with Glide, until the indicator flag is set after the
     * first connection; the let skips the load when the activity is gone.
     */
    private fun firstLaunchShowHandIndicator() {
        if (!myApplication.sharedPref.getBoolean("indicator", false)) {
            binding.imageHand.visible()
            activity?.baseContext?.let {
                Glide.with(it).load(R.drawable.hand)
                    .into(binding.imageHand)
            }
        } else {
            binding.imageHand.gone()
        }
    }

    /**
     * Connected card for a FREE tunnel: rocket, optimal-location name, a fixed second line and the
     * tag styled from serversTagList[0]. Color.parseColor throws on a colour string it cannot
     * parse, so the remote colour must be a valid value such as #34C759.
     */
    private fun oVpnServerConnectedDataSet() {
        binding.imageFlagConnectedServer.load(R.drawable.ic_rocket_small_purple) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }
        binding.tvConnectedServerCountryName.text = getString(R.string.optimal_location)
        binding.tvConnectedServerStateName.text = getString(R.string.germany)
        binding.tvStreaming.text = getString(R.string.emtry)
        uniqueItem?.serversTagList?.get(0)?.let {
            binding.tvStreaming.setTextViewTextColorSize(
                it.title, it.title_text_color, it.title_text_size, it.title_text_tab_size
            )
            binding.cvStreaming.setStrokeColor(Color.parseColor(it.title_text_color))

        }

    }

    /**
     * Fills both the main location card and the connected card for a BASIC server from the stored
     * country, clears the second line and styles the tag from serversTagList[3], which needs a
     * list of at least four entries.
     */
    private fun basicServerConnectedDataSet() {
        binding.imageRocket.load(
            setFlagToAsset(myApplication.sharedPref.getString("isCountryCode", ""))
        ) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }
        binding.tvOptimalLocation.text = myApplication.sharedPref.getString("isCountryName", "")
        binding.imageFlagConnectedServer.load(
            setFlagToAsset(myApplication.sharedPref.getString("isCountryCode", ""))
        ) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }
        binding.tvConnectedServerCountryName.text =
            myApplication.sharedPref.getString(
                "isCountryName",
                getString(R.string.optimal_location)
            )
        binding.tvConnectedServerStateName.text = ""
        binding.tvStreaming.text = getString(R.string.emtry)
        uniqueItem?.serversTagList?.get(3)?.let {
            binding.tvStreaming.setTextViewTextColorSize(
                it.title, it.title_text_color, it.title_text_size, it.title_text_tab_size
            )
            binding.cvStreaming.setStrokeColor(Color.parseColor(it.title_text_color))

        }
    }


    /**
     * Both branches install the same tick listener. Chronometer's %s reads MM:SS under an hour and
     * H:MM:SS after, so the 00: prefix gives a steady three-part time: 5 minutes shows 00:05:00,
     * and at 1 hour 2 minutes (past 3600000 ms) it shows 1:02:00.
     */
    private fun connectionDurationTime(startTime: Long) {
        // When preferences say no tunnel is up, the clock is set to startTime but stopped; a
        // connected state starts it, so IsServerConnected must be written before this call.
        if (!myApplication.sharedPref.getBoolean("IsServerConnected", false)) {
            binding.tvCountDown.onChronometerTickListener = Chronometer.OnChronometerTickListener {
                if (SystemClock.elapsedRealtime() - it.base > 3600000L) {
                    it.format = "%s"
                } else {
                    it.format = "00:%s"
                }
            }
            binding.tvCountDown.base = startTime
            binding.tvCountDown.stop()
        } else {
            binding.tvCountDown.onChronometerTickListener = Chronometer.OnChronometerTickListener {
                if (SystemClock.elapsedRealtime() - it.base > 3600000L) {
                    it.format = "%s"
                } else {
                    it.format = "00:%s"
                }
            }
            binding.tvCountDown.base = startTime
            binding.tvCountDown.start()
        }

    }

    /**
     * Gives the adapter the host activity and this fragment as its click handler, then binds it to
     * the list; the data arrive through liveDataFavoriteFive after setRecentAdapterData asks for
     * them.
     */
    private fun setAdapter() {
        userAdapter.setParameter(activity, this)
        binding.rvRecentNetwork.adapter = userAdapter
        // The observer is bound to the fragment view's lifecycle and added once per view.
        viewModelServerData.liveDataFavoriteFive.observe(viewLifecycleOwner) {
            userAdapter.setData(it)
        }
        setRecentAdapterData()
    }

    /**
     * Starts a reload of the recent servers; results reach the list only through the
     * liveDataFavoriteFive observer set up in setAdapter.
     */
    private fun setRecentAdapterData() {
        viewModelServerData.timeStampToFindListRecentFour()
    }

    /**
     * The three start-image views are not all wired; only imageStart, imageStop, tvSeeAll,
     * tvGetPro and cardViewChangeLocation reach onClick.
     */
    private fun setOnClick() {
        binding.imageStart.setOnClickListener(this)
        binding.imageStop.setOnClickListener(this)
        binding.tvSeeAll.setOnClickListener(this)
        binding.tvGetPro.setOnClickListener(this)
        binding.cardViewChangeLocation.setOnClickListener(this)
    }

    /**
     * Dispatches on view id; unlisted ids do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tvSeeAll -> {
                if (preventDoubleClick()) {
                    // A pending 15-second retry is dropped before the picker opens, so it cannot
                    // disconnect a server the user is about to choose.
                    handlerConnectionRetry.removeCallbacksAndMessages(null)
                    // Check if the network is enabled
                    if (activity?.baseContext?.let { Network.isNetworkEnabled(it) } == true) {
                        // Check if privacy policy is agreed
                        if (!myApplication.sharedPref.getBoolean("IsPrivacyPolicyAgree", false)) {
                            // If not agreed, launch the consent activity
                            resultCodeOptimizeLauncher.launch(
                                Intent(activity, VPNCleanUserConsentActivity::class.java)
                                    .putExtra("TYPE", "Null")
                            )
                        } else {
                            // If agreed, launch the choose location activity
                            resultCodeOptimizeLauncher.launch(
                                Intent(activity, ChooseLocationActivity::class.java)
                            )
                        }
                    } else {
                        // Show network error message
                        Toast.makeText(
                            activity,
                            resources.getString(R.string.error_no_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            R.id.cardViewChangeLocation -> {
                if (preventDoubleClick()) {
                    // Check if the network is enabled
                    if (activity?.baseContext?.let { Network.isNetworkEnabled(it) } == true) {
                        // Check if privacy policy is agreed
                        if (!myApplication.sharedPref.getBoolean("IsPrivacyPolicyAgree", false)) {
                            // If not agreed, launch the consent activity
                            handlerConnectionRetry.removeCallbacksAndMessages(null)
                            // The picker's result returns through resultCodeOptimizeLauncher,
                            // where codes 111, 333 and 1000 start a new dial.
                            resultCodeOptimizeLauncher.launch(
                                Intent(activity, VPNCleanUserConsentActivity::class.java)
                                    .putExtra("TYPE", "Null")
                            )
                        } else {
                            // If agreed, launch the choose location activity
                            handlerConnectionRetry.removeCallbacksAndMessages(null)
                            resultCodeOptimizeLauncher.launch(
                                Intent(activity, ChooseLocationActivity::class.java)
                            )
                        }
                    } else {
                        // Show network error message
                        Toast.makeText(
                            activity,
                            resources.getString(R.string.error_no_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }


            R.id.tvGetPro -> {
                if (preventDoubleClick()) {
                    startActivity(Intent(requireActivity(), MainSalesPageActivity::class.java))
                }
            }

            // No double-click guard here; each tap opens a new confirmation dialog.
            R.id.imageStop -> {
                serverDisconnectedDialog()
            }

            R.id.imageStart -> {
                if (preventDoubleClick()) {
                    // Check if the network is enabled
                    if (activity?.baseContext?.let { Network.isNetworkEnabled(it) } == true) {
                        // Start or Connecting asks to disconnect; Stop or Null marks Connecting
                        // and dials. Any other stored value, such as an empty string, matches no
                        // branch and the tap does nothing.
                        when (myApplication.sharedPref.getString("bothServerStatusCheck", "Null")) {
                            "Start" -> {
                                serverDisconnectedDialog()
                            }
                            "Stop" -> {
                                myApplication.sharedPref.putString(
                                    "bothServerStatusCheck",
                                    "Connecting"
                                )
                                serverConnect()
                            }
                            "Connecting" -> {
                                serverDisconnectedDialog()
                            }
                            "Null" -> {
                                myApplication.sharedPref.putString(
                                    "bothServerStatusCheck",
                                    "Connecting"
                                )
                                serverConnect()
                            }

                        }
                    } else {
                        // Show network error message
                        Toast.makeText(
                            activity,
                            resources.getString(R.string.error_no_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }

        }
    }

    /**
     * Picks the dial path from SELECTED_SERVER_TYPE; an empty or unknown value becomes NONE, which
     * dials the free server from the local database. A BASIC server whose stored isBasicPremium is
     * set needs premium access.
     */
    private fun serverConnect() {
        val type = when (myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "")) {
            "FREE" -> ServerType.FREE
            "BASIC" -> ServerType.BASIC
            "PREMIUM" -> ServerType.PREMIUM
            else -> ServerType.NONE
        }

        when (type) {
            ServerType.FREE -> connectFreeServer()
            ServerType.BASIC -> if (myApplication.sharedPref.getBoolean("isBasicPremium", false)) {
                connectBasicServerIsPremium()
            } else {
                connectBasicServer()
            }
            ServerType.PREMIUM -> connectPremiumServer()
            ServerType.NONE -> handleNoServerSelected()
        }
    }
    /**
     * The dial uses the server rebuilt from preferences by dataGetInSharePref with result code
     * 333. permissionCheck can finish later, after a permission dialog, so the connecting row
     * below may be drawn before the dial actually starts.
     */
    private fun connectBasicServer() {
        updateServerPreferences("BASIC")
        animationSet()
        serverConnectingUi()
        serverConnectingBasicDataSet()
        permissionCheck(dataGetInSharePref(), 333)
        // setFlagToAsset can return null, in which case the connecting row keeps its previous flag
        // and name.
        setFlagToAsset(myApplication.sharedPref.getString("isCountryCode", ""))?.let {
            updateUiForServer(
                it,
                myApplication.sharedPref.getString("isCountryBasicName", getString(R.string.optimal_location))
            )
        }
    }
    /**
     * Same steps as connectBasicServer, but only for premium users; anyone else is sent to the
     * sales page, which also resets the status to Null.
     */
    private fun connectBasicServerIsPremium() {
        if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
            updateServerPreferences("BASIC")
            animationSet()
            serverConnectingUi()
            serverConnectingBasicDataSet()
            permissionCheck(dataGetInSharePref(), 333)
            setFlagToAsset(myApplication.sharedPref.getString("isCountryCode", ""))?.let {
                updateUiForServer(
                    it,
                    myApplication.sharedPref.getString("isCountryBasicName", getString(R.string.optimal_location))
                )
            }
        } else {
            navigateToSalesPage()
        }
    }

    /**
     * FREE has no country, so the connecting row always shows the rocket and the optimal-location
     * label.
     */
    private fun connectFreeServer() {
        updateServerPreferences("FREE")
        animationSet()
        serverConnectingUi()
        serverConnectingOVPNDataSet()
        permissionCheck(dataGetInSharePref(), 111)
        updateUiForServer(
            R.drawable.ic_rocket_small_purple,
            getString(R.string.optimal_location)
        )
    }
    /**
     * A PREMIUM dial needs both premium access and a login; a premium user without a login is sent
     * to account creation, a non-premium user to the sales page, and both reset the status to
     * Null.
     */
    private fun connectPremiumServer() {
        if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
            if (myApplication.sharedPref.getBoolean("LoginUser", false)) {
                updateServerPreferences("PREMIUM")
                animationSet()
                serverConnectingUi()
                serverConnectingWholesalerDataSet()
                permissionCheck(dataGetInSharePref(), 1000)
                setFlagToAsset(myApplication.sharedPref.getString("isCountryCode", ""))?.let {
                    updateUiForServer(
                        it,
                        myApplication.sharedPref.getString("isServerName", "")
                    )
                }
            } else {
                navigateToCreateAccountActivity()
            }
        } else {
            navigateToSalesPage()
        }
    }
    /**
     * With no server selected yet, the connecting UI is drawn and the free server from the local
     * database is dialled.
     */
    private fun handleNoServerSelected() {
        animationSet()
        serverConnectingUi()
        serverConnectingOVPNDataSet()
        updateUiForServer(
            R.drawable.ic_rocket_small_purple,
            getString(R.string.optimal_location)
        )
        // Both results of freeServerConnectCheck lead to freeServerConnect, so the value passed
        // here does not change the outcome.
        freeServerConnectCheck(
            myApplication.sharedPref.getString(
                "SELECTED_SERVER_TYPE",
                "FirstClick"
            )
        )
    }

    /**
     * Records the requested type in IsServerConnecting and copies lastConnectedServer into
     * SELECTED_SERVER_TYPE. For example, tapping start with FREE selected after a PREMIUM session
     * sets SELECTED_SERVER_TYPE to PREMIUM; bothServerConnectedOVPNAndWholesaler then writes FREE
     * again from result code 111 before it dispatches.
     */
    private fun updateServerPreferences(serverType: String) {
        myApplication.sharedPref.putString("IsServerConnecting", serverType)
        myApplication.sharedPref.putString(
            "SELECTED_SERVER_TYPE",
            myApplication.sharedPref.getString("lastConnectedServer", "")
        )
    }
    /**
     * flagSource is passed straight to coil, so it may be a drawable resource id or a value from
     * setFlagToAsset; a failed load falls back to the small rocket.
     */
    private fun updateUiForServer(flagSource: Any, locationName: String) {
        binding.imageRocketSmallConnecting.load(flagSource) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }
        binding.tvOptimalLocationConnected.text = locationName

    }
    /**
     * Resetting the status to Null means the next start tap takes the Null branch and dials again.
     */
    private fun navigateToCreateAccountActivity() {
        val intent = Intent(activity, CreateAccountActivity::class.java)
        intent.putExtra("PREMIUM", "PREMIUM")
        startActivity(intent)
        myApplication.sharedPref.putString("bothServerStatusCheck", "Null")
    }
    /**
     * Same reset as navigateToCreateAccountActivity, so returning from the sales page leaves start
     * ready to dial.
     */
    private fun navigateToSalesPage() {
        val intent = Intent(activity, MainSalesPageActivity::class.java)
        intent.putExtra("PREMIUM", "PREMIUM")
        startActivity(intent)
        myApplication.sharedPref.putString("bothServerStatusCheck", "Null")
    }

    private fun freeServerConnectCheck(fisResult: String?) {
        if (fisResult == "FirstClick") {
            freeServerConnect()
        } else freeServerConnect()
    }

    /**
     * Dials the free server from the local database with code 111; when none exists, the status is
     * set to Null and no dial starts.
     */
    private fun freeServerConnect() {
        val vpnServerData = objectBoxHelper.getFreeServer()
        logger("SB", "freeServerConnect 1 : $vpnServerData")
        if (vpnServerData != null) {
            logger("SB", "freeServerConnect 2 : $vpnServerData")
            callToFreeServer(vpnServerData)
        } else {
            myApplication.sharedPref.putString(
                "bothServerStatusCheck",
                "Null"
            )
        }
    }

    private fun callToFreeServer(vpnServerData: VpnServerDbData) {
        permissionCheck(vpnServerData, 111)
    }

    /**
     * Stops the ripple and tears down the tunnel of the given type. PREMIUM disconnects the
     * wholesaler; BASIC and FREE start DisconnectVPNActivity only while hosted by
     * BottomNavigationActivity. Each records lastConnectedServer and clears IsServerConnected; any
     * other value, such as an empty string, only stops the ripple.
     */
    internal fun disConnectingToServer(previousServer: String) {
        clearRippleAnimation()
        when (previousServer) {
            "PREMIUM" -> {
                clearRippleAnimation()
                logger("SB", "$previousServer")
                viewModelServerData.isNotConnected()
                myApplication.sharedPref.putString("lastConnectedServer", previousServer)
                myApplication.sharedPref.putBoolean("IsServerConnected", false)
                myApplication.getWholesaler().disConnect()
                logger("DIS", "Premium Disconnect Command: ")

            }

            "BASIC" -> {
                logger("SB", "$previousServer")
                myApplication.sharedPref.putString("lastConnectedServer", previousServer)
                if (activity != null && activity is BottomNavigationActivity) {
                    DisconnectVPNActivity.start(requireActivity(), true, null)
                }
                myApplication.sharedPref.putBoolean("oVpnConnectionStatus", false)
                myApplication.sharedPref.putBoolean("IsServerConnected", false)
                viewModelServerData.isNotConnected()
                logger("SB", "Free Disconnect Command: ")
            }

            "FREE" -> {
                logger("SB", "$previousServer")
                myApplication.sharedPref.putString("lastConnectedServer", previousServer)
                if (activity != null && activity is BottomNavigationActivity) {
                    DisconnectVPNActivity.start(requireActivity(), true, null)
                }
                myApplication.sharedPref.putBoolean("oVpnConnectionStatus", false)
                myApplication.sharedPref.putBoolean("IsServerConnected", false)
                logger("SB", "Free Disconnect Command: ")
            }
        }
    }

    /**
     * Starts the ripple with a 1300 ms pulse that repeats until clearRippleAnimation cancels it.
     */
    private fun animationSet() {
        // Start the ripple animation with your desired duration
        val rippleDuration = 1300L
        startRippleAnimation(binding.rippleAnimationLayout, rippleDuration)
    }

    /**
     * Confirmation dialog shared by the stop image and the start image while connected or
     * connecting. Yes takes one of two paths: one for a dial still in Connecting, one for
     * everything else, which also shows the report page.
     */
    private fun serverDisconnectedDialog() {
        val sharedPref = myApplication.sharedPref
        val dialog = Dialog(requireActivity() as BottomNavigationActivity)
        val dailogVpnDisconnectBinding = DailogVpnDisconnectBinding.inflate(
            LayoutInflater.from(activity),
            binding.root,
            false
        )
        dialog.setContentView(dailogVpnDisconnectBinding.root)
        dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        dailogVpnDisconnectBinding.buttonYes.setOnClickListener {
            setRecentAdapterData()
            clearRippleAnimation()
            if (sharedPref.getString("bothServerStatusCheck", "") == "Connecting") {


                if (sharedPref.getString("SELECTED_SERVER_TYPE", "") == "FREE" || sharedPref.getString("SELECTED_SERVER_TYPE", "") == "BASIC") {
                    // This start is posted on a new Handler, so clearing handlerConnection and
                    // handlerConnectionRetry below does not cancel it.
                    Handler(Looper.getMainLooper()).postDelayed({
                        DisconnectVPNActivity.start(activity, true, null)
                    }, 1200)
                }
                if (sharedPref.getString("SELECTED_SERVER_TYPE", "") == "PREMIUM") {
                    myApplication.getWholesaler().disConnect()
                }
                sharedPref.putBoolean("USER_DISCONNECTED", true)

                // With both flags set, the DISCONNECTED broadcast that follows is treated as final
                // and no retry timer can be posted.
                isRetryUserClicked = true
                handlerStart = true
                handlerConnection.removeCallbacksAndMessages(null)
                handlerConnectionRetry.removeCallbacksAndMessages(null)
                clearRippleAnimation()
                sharedPref.putString("bothServerStatusCheck", "Stop")
                serverDisconnectedUi()
                // SELECTED_SERVER_TYPE is still the server being dialled, so this tears down that
                // type.
                disConnectingToServer(sharedPref.getString("SELECTED_SERVER_TYPE", ""))
            } else {

                // A premium user's live tunnel is marked disconnected and redrawn before the
                // common teardown below.
                if (sharedPref.getBoolean("IsServerConnected", false) && sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                    clearRippleAnimation()
                    logger(
                        "SB",
                        "VpnFragment  : onServerDisconnected"
                    )
                    sharedPref.putBoolean("IsServerConnected", false)
                    serverDisconnectedUi()
                    viewModelServerData.isNotConnected()
                }
                sharedPref.putBoolean("USER_DISCONNECTED", true)
                isRetryUserClicked = true
                handlerStart = true
                handlerConnection.removeCallbacksAndMessages(null)
                handlerConnectionRetry.removeCallbacksAndMessages(null)
                sharedPref.putString("bothServerStatusCheck", "Stop")
                sharedPref.putBoolean("IsServerConnected", false)
                sharedPref.putBoolean("oVpnConnectionStatus", false)
                disConnectingToServer(sharedPref.getString("SELECTED_SERVER_TYPE", ""))
                logger("SB", "stopServerDialog 1 : ${sharedPref.getString("SELECTED_SERVER_TYPE", "")}")
                viewModelServerData.isNotConnected()
                // Clears the flag set by serverConnected and onConnected alongside
                // IsServerConnected.
                sharedPref.putBoolean("IsConnectionStatusCheck", false)
                binding.tvCountDown.stop()
                setRecentAdapterData()
                // The report page only opens while isFGbgHomeScreen is set; otherwise this call
                // only clears the retry timer.
                gotoConnectionReportPage()
                logger("SB", "stopServerDialog: ${sharedPref.getString("SELECTED_SERVER_TYPE", "")}")
                logger("SB", "stopServerDialog: ${sharedPref.getString("SELECTED_SERVER_TYPE", "")}")
            }
            dialog.hide()
            dialog.dismiss()
        }
        dailogVpnDisconnectBinding.buttonNo.setOnClickListener {
            dialog.dismiss()
            dialog.hide()
        }
        dialog.show()
    }

    /**
     * Entry point of every dial after a server is chosen: the notification permission step comes
     * first, then the consent check and dispatch.
     */
    internal fun permissionCheck(
        vpnServerDbData: VpnServerDbData,
        resultCode: Int
    ) {
        checkNotificationPermission {
            handlePrivacyPolicyConsent(vpnServerDbData, resultCode)
        }
    }


    /**
     * Without privacy-policy consent the dial is handed to the consent activity, whose result
     * returns through resultCodeOptimizeLauncher; with consent it goes straight to dispatch.
     */
    private fun handlePrivacyPolicyConsent(vpnServerData: VpnServerDbData, resultCode: Int) {
        logger("SB", "handlePrivacyPolicyConsent Result Code := $resultCode")

        if (!myApplication.sharedPref.getBoolean("IsPrivacyPolicyAgree", false)) {
            launchPrivacyConsentActivity(vpnServerData, resultCode)
        } else {
            bothServerConnectedOVPNAndWholesaler(vpnServerData, resultCode)

        }
    }

    /**
     * The server travels as JSON under idDataTransfer, and the code becomes TYPE: 111 is FREE, 333
     * BASIC, 1000 PREMIUM, any other value Null.
     */
    private fun launchPrivacyConsentActivity(vpnServerData: VpnServerDbData, resultCode: Int) {
        val idDataTransfer = Gson().toJson(vpnServerData, VpnServerDbData::class.java)
        val intent = Intent(activity, VPNCleanUserConsentActivity::class.java).apply {
            putExtra("idDataTransfer", idDataTransfer)
            when (resultCode) {
                111 -> putExtra("TYPE", "FREE")
                333 -> putExtra("TYPE", "BASIC")
                1000 -> putExtra("TYPE", "PREMIUM")
                else -> putExtra("TYPE", "Null")
            }
        }
        resultCodeOptimizeLauncher.launch(intent)
    }

    /**
     * On Android 13 and later PermissionX asks for POST_NOTIFICATIONS, and isAllowed runs whether
     * or not it is granted, so the dial continues after a refusal; on older versions it runs at
     * once.
     */
    private fun checkNotificationPermission(isAllowed: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionX.init(this)
                .permissions(android.Manifest.permission.POST_NOTIFICATIONS)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        isAllowed()
                    } else {
                        isAllowed()
                    }
                }
        } else {
            isAllowed()
        }
    }

    /**
     * SELECTED_SERVER_TYPE is written from the result code first and then read back to dispatch; a
     * code other than 111, 333 or 1000 leaves the preference as it was, so dispatch follows its
     * earlier value. A BASIC server with isBasicPremium set needs premium access.
     */
    private fun bothServerConnectedOVPNAndWholesaler(vpnServerData: VpnServerDbData, resultCode: Int) {
        resultCodeToServerTypeStoreInPref(resultCode)
        when (myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "")) {
            "PREMIUM" -> handlePremiumServer(vpnServerData)
            "BASIC" -> if (vpnServerData.isBasicPremium) handleBasicServerIsPremium(vpnServerData) else handleBasicServer(vpnServerData)
            "FREE" -> handleFreeServer(vpnServerData)
            else -> logger("SB", "Invalid server type")
        }
    }

    /**
     * Runs only with a login; without one nothing happens. A server with any of the four required
     * fields empty falls back to the free server.
     */
    private fun handlePremiumServer(vpnServerData: VpnServerDbData) {
        if (myApplication.sharedPref.getBoolean("LoginUser", false)) {
            if (isValid(vpnServerData)) {
                logger("SB", "serverIp ${vpnServerData.serverIp}")
                dataStoreInSharePref(vpnServerData)
                // VpnService.prepare returns an intent only when the system still needs the user's
                // VPN consent; getResultForConfiguration then runs applyLoginCommand after
                // approval, and otherwise the login is sent here at once. Its result arrives in
                // loginSuccess or loginFailed.
                val intent = VpnService.prepare(activity)
                intent?.let {
                    getResultForConfiguration.launch(it)
                } ?: myApplication.getWholesaler().applyLoginCommand()
            } else {
                fallbackToFreeServer()
            }
        }
    }

    /**
     * Stores the server, draws the connecting row and fills the connected card ahead of time,
     * takes the wholesaler down, fixes the type to FREE and then starts OpenVPN.
     */
    private fun handleFreeServer(vpnServerData: VpnServerDbData) {
        val sharedPref = myApplication.sharedPref
        dataStoreInSharePref(vpnServerData)
        serverConnectingUi()
        serverConnectingOVPNDataSet()
        oVpnServerConnectedDataSet()
        myApplication.getWholesaler().disConnect()
        sharedPref.putString("SELECTED_SERVER_TYPE", "FREE")
        initiateVpnConnection()
    }

    /**
     * Same order as handleFreeServer but with BASIC drawing and type; initiateVpnConnection reads
     * both isPrivate and the stored profile written here.
     */
    private fun handleBasicServer(vpnServerData: VpnServerDbData) {
        val sharedPref = myApplication.sharedPref
        dataStoreInSharePref(vpnServerData)
        serverConnectingUi()
        serverConnectingBasicDataSet()
        basicServerConnectedDataSet()
        myApplication.getWholesaler().disConnect()
        sharedPref.putString("SELECTED_SERVER_TYPE", "BASIC")
        initiateVpnConnection()
    }

    /**
     * The server is stored before the premium check, so a non-premium user sent to the sales page
     * still leaves it as the current server.
     */
    private fun handleBasicServerIsPremium(vpnServerData: VpnServerDbData) {
        val sharedPref = myApplication.sharedPref
        dataStoreInSharePref(vpnServerData)

        if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
            serverConnectingUi()
            serverConnectingBasicDataSet()
            basicServerConnectedDataSet()
            myApplication.getWholesaler().disConnect()
            sharedPref.putString("SELECTED_SERVER_TYPE", "BASIC")
            initiateVpnConnection()
        } else {
            navigateToSalesPage()
        }
    }


    /**
     * Used when the stored premium server fails isValid; the free server is dialled with code 111
     * and the connecting row switches to the optimal-location look.
     */
    private fun fallbackToFreeServer() {
        freeServerConnect()
        serverConnectingUi()
        serverConnectingOVPNDataSet()
    }

    /**
     * Needs the server and its profile stored in preferences. When the system still needs VPN
     * consent, its dialog is shown and getResultForConfiguration continues the dial; otherwise the
     * start is posted one second later on handlerConnection, where a server pick, user disconnect,
     * connection or onDestroy can cancel it.
     */
    internal fun initiateVpnConnection() {
        try {
            val intent = VpnService.prepare(activity)
            if (intent != null) {
                getResultForConfiguration.launch(intent)
            } else {
                handlerConnection.postDelayed({
                    // Private BASIC servers are first resolved through the activity, which hands
                    // back the device's own profile (file_json) to start OpenVPN with; an error
                    // disconnects BASIC. All other servers start OpenVPN from the stored isOvpn
                    // profile, and an empty profile starts nothing.
                    if (myApplication.sharedPref.getBoolean("isPrivate", false)) {
                        (activity as BottomNavigationActivity).getActiveBasicServerIsPrivate(
                            DisconnectBasicOnTrueLambda(this@VpnConnectFragment),
                            StartVpnWithBasicLambda(this@VpnConnectFragment),
                            (activity as BottomNavigationActivity).getPhoneDeviceId() ?: "8641751",
                            myApplication.sharedPref.getString("isCountryCode", "US"),
                            myApplication.sharedPref.getString("isServerIp", "203.0.113.10"),
                            "VpnFragment Receiver"
                        )
                    } else {
                        // For a BASIC server the tunnel is labelled with its server name; any
                        // other type is labelled with the optimal-location text.
                        oVpnFile = myApplication.sharedPref.getString("isOvpn", "")
                        if (oVpnFile?.isNotEmpty() == true) {
                            OpenVpnApi.startVpn(
                                myApplication.baseContext,
                                oVpnFile,
                                if (myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "") == "BASIC") {
                                    myApplication.sharedPref.getString("isServerName", getString(R.string.optimal_location))
                                } else {
                                    (getString(R.string.optimal_location))
                                }, "", ""
                            )
                        }
                    }
                }, 1000)

            }
        } catch (e: Exception) {
            // An exception thrown while preparing or posting is logged and the dial is left in
            // whatever state the UI shows.
            logger("SB", "Exception := $e")
        }
    }

    /**
     * All four fields must be non-empty; for example, a server with an empty serverIp returns
     * false and handlePremiumServer switches to the free server.
     */
    private fun isValid(serverData: VpnServerDbData): Boolean {
        return serverData.serverIp.isNotEmpty() &&
                serverData.serverName.isNotEmpty() &&
                serverData.flag.isNotEmpty() && serverData.countryName.isNotEmpty()
    }

    /**
     * Only the three known codes write the preference; any other code leaves it unchanged.
     */
    private fun resultCodeToServerTypeStoreInPref(resultCode: Int) {
        when (resultCode) {
            111 -> myApplication.sharedPref.putString(
                "SELECTED_SERVER_TYPE",
                "FREE"
            )

            333 -> myApplication.sharedPref.putString(
                "SELECTED_SERVER_TYPE",
                "BASIC"
            )

            1000 -> myApplication.sharedPref.putString(
                "SELECTED_SERVER_TYPE",
                "PREMIUM"
            )

        }
    }

    /**
     * Called after applyLoginCommand succeeds; the wholesaler is then asked to connect to the
     * stored server IP, and the outcome arrives in onServerConnecting, onServerConnected or
     * onServerDisconnected.
     */
    override fun loginSuccess() {
        logger("SB", "loginSuccess")
        toast("SB", "User := ${myApplication.sharedPref.getString("WholesalerEmail", "wholesalerEmail")}")
        toast("SB", "Password := ****")
        logger("SM", "IS_SERVER_IP := ${myApplication.sharedPref.getString("isServerIp", "")}")
        myApplication.getWholesaler().serverConnect(myApplication.sharedPref.getString("isServerIp", ""))
    }

    /**
     * A failed login ends the dial: status Stop, disconnected UI, and a teardown of whatever type
     * is selected.
     */
    override fun loginFailed() {
        val sharedPref = myApplication.sharedPref
        toast("SB", "Login Failed := ")
        clearRippleAnimation()
        logger("SB", "VpnFragment  : onServerDisconnected")
        sharedPref.putBoolean("IsServerConnected", false)
        serverDisconnectedUi()
        viewModelServerData.isNotConnected()
        sharedPref.putString("bothServerStatusCheck", "Stop")
        sharedPref.putBoolean("IsServerConnected", false)
        sharedPref.putBoolean("oVpnConnectionStatus", false)
        disConnectingToServer(sharedPref.getString("SELECTED_SERVER_TYPE", ""))
        logger("SB", "VpnFragment : loginFailed")
    }

    override fun onUserCreated() {
        logger("SB", "VpnFragment : onUserCreated")
    }

    override fun onUserCreatedFailed() {
        logger("SB", "VpnFragment : onUserCreatedFailed")
    }

    /**
     * The first-connection count and connecting flag are updated for every user, but a non-premium
     * user has the tunnel disconnected at once. For a premium user, serverConnected saves the
     * start time, the card is filled, the report page may open and the status becomes Start.
     */
    override fun onServerConnected() {
        val sharedPref = myApplication.sharedPref
        isCurrentServerIsLoading = false
        myApplication.sharedPref.putBoolean("FirstClickBasic", true)
        sharedPref.putString("IsServerConnecting", "IsServerConnected")
        sharedPref.putInt("indicatorCount", myApplication.sharedPref.getInt("indicatorCount", 0) + 1)
        logger("SB", "VpnFragment : onServerConnected")
        clearRippleAnimation()
        if (sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
            serverConnected()
            serverConnectedUI()
            serverConnectedWholesalerDataSet()
            gotoConnectionReportPage()
            sharedPref.putString("bothServerStatusCheck", "Start")

        } else {
            disConnectingToServer("PREMIUM")
        }
    }

    override fun onServerDisconnected() {
        // Marks a dial as in progress again, so a later handleServerConnection disconnects the
        // previous server first.
        isCurrentServerIsLoading = true
        // Only a premium connection's status is settled here; a free or basic dial that tears the
        // wholesaler down keeps its own "Connecting" for its retry.
        if (myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "") == "PREMIUM")
            myApplication.sharedPref.putString("bothServerStatusCheck", "Stop")
    }



    /**
     * Sent by the wholesaler while a premium tunnel is being set up; the status becomes Connecting
     * and both location views show the stored premium server.
     */
    override fun onServerConnecting() {
        val sharedPref = myApplication.sharedPref
        sharedPref.putString("IsServerConnecting", "PREMIUM")

        logger("SB", "VpnFragment  : onServerConnecting")
        sharedPref.putString("bothServerStatusCheck", "Connecting")
        serverConnectingUi()
        wholesalerChangeLocationDataSet()
        wholesalerChangeConnectingDataSet()

    }

    override fun onServerConnectFailed() {
        logger("SB", "VpnFragment  : onServerConnectFailed")
    }

    /**
     * Besides drawing the large rocket, this sets the in-progress flag that onDisconnected and
     * handleServerConnection read.
     */
    private fun serverConnectingOVPNDataSet() {
        isCurrentServerIsLoading = true
        binding.imageRocket.load(R.drawable.ic_rocket_purple) {
            placeholder(R.drawable.ic_rocket_purple)
            error(R.drawable.ic_rocket_purple)
        }
        binding.tvOptimalLocation.text = getString(R.string.optimal_location)
    }

    /**
     * Same as serverConnectingOVPNDataSet but showing the stored country's flag and name.
     */
    private fun serverConnectingBasicDataSet() {
        isCurrentServerIsLoading = true
        binding.imageRocket.load(
            setFlagToAsset(myApplication.sharedPref.getString("isCountryCode", ""))
        ) {
            placeholder(R.drawable.ic_rocket_purple)
            error(R.drawable.ic_rocket_purple)
        }
        binding.tvOptimalLocation.text =
            myApplication.sharedPref.getString(
                "isCountryName",
                ""
            )
    }

    /**
     * Switches the power button to its loading icon and hides the stop image and hand; it starts
     * the ripple itself, so this call alone gives the full connecting look.
     */
    internal fun serverConnectingUi() {
        binding.tvDisconnected.invisible()
        binding.imageStop.gone()
        binding.tvConnecting.visible()
        binding.imageRocketSmallConnecting.visible()
        binding.tvOptimalLocationConnected.visible()
        binding.imageHand.gone()
        binding.imagePowerIcon.setImageResource(R.drawable.ic_loading_white)
        animationSet()
    }

    /**
     * Restores the idle look: power icon, start images, change-location card, and hidden timer and
     * connected card; the hand hint reappears if the first connection has not happened yet.
     */
    private fun serverDisconnectedUi() {
        binding.imagePowerIcon.setImageResource(R.drawable.ic_power_white)
        binding.tvDisconnected.visible()
        binding.tvConnecting.invisible()
        binding.imageRocketSmallConnecting.invisible()
        binding.tvOptimalLocationConnected.invisible()
        binding.imageStart.visible()
        binding.imageStart2.visible()
        binding.imageStart3.visible()
        binding.imageStop.gone()
        binding.cvServerConnect.invisible()
        binding.tvCountDown.invisible()
        firstLaunchShowHandIndicator()
        binding.cardViewChangeLocation.visible()
    }

    /**
     * Shows the connected card and stop image. The extra layout applies only while
     * IsServerConnected is true: FREE and BASIC get a left margin of 50 on tablets and 20 on
     * phones, PREMIUM gets 0, and FREE alone hides the second line.
     */
    private fun serverConnectedUI() {
        binding.tvDisconnected.invisible()
        firstLaunchShowHandIndicator()
        binding.tvConnecting.invisible()
        binding.imageRocketSmallConnecting.invisible()
        binding.tvOptimalLocationConnected.invisible()
        binding.imageStart.invisible()
        binding.imageStart2.invisible()
        binding.imageStart3.invisible()
        binding.imageStop.visible()
        binding.tvCountDown.visible()
        binding.cvServerConnect.visible()
        binding.tvConnected.visible()
        binding.imageFlagConnectedServer.visible()
        binding.tvConnectedServerCountryName.visible()
        if (myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "") == "FREE" && myApplication.sharedPref.getBoolean("IsServerConnected", false)) {
            if (resources.getBoolean(R.bool.isTablet)) {
                binding.tvConnected.setMargins(50, 0, 0, 0)
            } else binding.tvConnected.setMargins(20, 0, 0, 0)

            binding.tvConnectedServerStateName.gone()
            binding.tvStreaming.visible()

        } else if (myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "") == "BASIC" && myApplication.sharedPref.getBoolean("IsServerConnected", false)) {

            if (resources.getBoolean(R.bool.isTablet)) {
                binding.tvConnected.setMargins(50, 0, 0, 0)
            } else binding.tvConnected.setMargins(20, 0, 0, 0)
            binding.tvConnectedServerStateName.visible()
            binding.tvStreaming.visible()


        } else if (myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "") == "PREMIUM" && myApplication.sharedPref.getBoolean("IsServerConnected", false)) {

            if (resources.getBoolean(R.bool.isTablet)) {
                binding.tvConnected.setMargins(0, 0, 0, 0)
            } else binding.tvConnected.setMargins(0, 0, 0, 0)
            binding.tvConnectedServerStateName.visible()
            binding.tvStreaming.visible()
        }
    }


    /**
     * Premium counterpart of serverConnectingBasicDataSet, using the stored server name with a
     * fixed string resource as its default.
     */
    private fun serverConnectingWholesalerDataSet() {
        isCurrentServerIsLoading = true
        binding.imageRocket.load(
            setFlagToAsset(myApplication.sharedPref.getString("isCountryCode", ""))
        ) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }
        binding.tvOptimalLocation.text = myApplication.sharedPref.getString("isServerName", getString(R.string.germany))

    }


    /**
     * The view model is told, by server IP, when this server was used and that it is connected,
     * then the tag is styled from serversTagList[1].
     */
    private fun serverConnectedWholesalerDataSet() {
        viewModelServerData.timeStamp(
            myApplication.sharedPref.getString(
                "isServerIp",
                ""
            )
        )
        viewModelServerData.isConnectedServer(
            myApplication.sharedPref.getString(
                "isServerIp",
                ""
            )
        )
        binding.tvStreaming.text = getString(R.string.emtry)
        uniqueItem?.serversTagList?.get(1)?.let {
            binding.tvStreaming.setTextViewTextColorSize(
                it.title, it.title_text_color, it.title_text_size, it.title_text_tab_size
            )
            binding.cvStreaming.setStrokeColor(Color.parseColor(it.title_text_color))
        }
    }

    /**
     * Clears the in-front flag that onStart set.
     */
    override fun onPause() {
        super.onPause()
        myApplication.sharedPref.putBoolean("HOME_SCREEN_CHANGE", false)
    }

    /**
     * Clears the retry timer and, only while isFGbgHomeScreen is set, opens the report screen for
     * the selected type; flags is set to 0, so no launch flags are passed. A NullPointerException
     * while building or starting the intent is logged and ignored.
     */
    private fun gotoConnectionReportPage() {
        val sharedPref = myApplication.sharedPref

        handlerConnectionRetry.removeCallbacksAndMessages(null)
        logger("SM", "myApplication.sharedPref.getBoolean(HOME_SCREEN_CHANGE,false) := ${myApplication.sharedPref.getBoolean("HOME_SCREEN_CHANGE", false)}")

        if (myApplication.isFGbgHomeScreen) {
            try {
                val intent = Intent(activity, ServerConnectedAndDisConnectedReportActivity::class.java)
                intent.flags = 0
                intent.putExtra(
                    "SELECTED_SERVER_TYPE",
                    sharedPref.getString("SELECTED_SERVER_TYPE", "")
                )
                startActivity(intent)

            } catch (e: NullPointerException) {
                logger("SB", "NullPointer Exception Fragment := ")
            }

        }
    }

    /**
     * IsServerConnected must be true before connectionDurationTime runs, or the chronometer would
     * be set but left stopped; realTime is elapsedRealtime, which onStart later uses to restore
     * the running time.
     */
    private fun serverConnected() {
        val sharedPref = myApplication.sharedPref
        sharedPref.putBoolean("IsServerConnected", true)
        sharedPref.putBoolean("IsConnectionStatusCheck", true)
        serverConnectedDataSetUi()
        sharedPref.putLong("realTime", SystemClock.elapsedRealtime())
        connectionDurationTime(sharedPref.getLong("realTime", 0L))
    }

    /**
     * The connected card takes its flag from isCountryCode and its name from isServerName; the
     * second line is cleared.
     */
    private fun serverConnectedDataSetUi() {
        val sharedPref = myApplication.sharedPref
        sharedPref.getString("isFlag", R.drawable.ic_rocket_small_purple.toString())
        binding.imageFlagConnectedServer.load(
            setFlagToAsset(sharedPref.getString(
                "isCountryCode",
                R.drawable.ic_rocket_small_purple.toString()
            ))
        ) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }
        binding.tvConnectedServerCountryName.text =
            sharedPref.getString(
                "isServerName",
                getString(R.string.optimal_location)
            )
        binding.tvConnectedServerStateName.text = ""

    }

    /**
     * A recent server can only be dialled by a logged-in premium user; isDefault marks the server
     * already connected, which only shows a message. The tapped row is moved to the top.
     */
    override fun recentHomePageClickSetData(
        item: VpnServerDbData, position: Int, layoutPosition: Int
    ) {
        if (preventDoubleClick()) {
            if (activity?.applicationContext?.let { Network.isNetworkEnabled(it) } == true) {
                if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                    if (myApplication.sharedPref.getBoolean("LoginUser", false)) {
                        if (!item.isDefault) {
                            handlerConnection.removeCallbacksAndMessages(null)
                            handlerConnectionRetry.removeCallbacksAndMessages(null)
                            recentClickServer(item)
                            userAdapter.notifyItemMoved(layoutPosition, 0)
                        } else Toast.makeText(
                            requireActivity(), R.string.server_already_connected, Toast.LENGTH_SHORT
                        ).show()
                    } else activity?.startActivity(
                        Intent(
                            activity, CreateAccountActivity::class.java
                        )
                    )
                } else activity?.startActivity(
                    Intent(
                        requireActivity(), MainSalesPageActivity::class.java
                    )
                )
            } else {
                Toast.makeText(
                    requireActivity(),
                    requireActivity().resources.getString(R.string.error_no_internet),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    /**
     * Switches to a premium server picked from the recent list: marks Connecting, redraws a live
     * tunnel as disconnected, tears down the current type, sets PREMIUM and stores the picked
     * server.
     */
    private fun recentClickServer(vpnServerData: VpnServerDbData) {
        val sharedPref = myApplication.sharedPref
        sharedPref.putString("bothServerStatusCheck", "Connecting")
        animationSet()

        if (sharedPref.getBoolean("IsServerConnected", false)) {
            when (sharedPref.getString("SELECTED_SERVER_TYPE", "")) {
                "PREMIUM" -> {
                    clearRippleAnimation()
                    logger(
                        "SB",
                        "VpnFragment clickSetData PREMIUM :=  : onServerDisconnected"
                    )
                    sharedPref.putBoolean("IsServerConnected", false)
                    serverDisconnectedUi()
                    viewModelServerData.isNotConnected()
                }

                "BASIC" -> {

                    logger(
                        "SB", "VpnFragment clickSetData BASIC :=  : onServerDisconnected"
                    )
                    serverDisconnectedUi()

                }

                "FREE" -> {

                    logger(
                        "SB", "VpnFragment clickSetData FREE :=  : onServerDisconnected"
                    )
                    serverDisconnectedUi()
                }
            }
        }
        disConnectingToServer(sharedPref.getString("SELECTED_SERVER_TYPE", ""))
        sharedPref.putString("SELECTED_SERVER_TYPE", "PREMIUM")
        binding.rvRecentNetwork.scrollToPosition(0)

        myApplication.getWholesaler().disConnect()
        dataStoreInSharePref(vpnServerData)



        // The connecting UI and dial with code 1000 are posted 300 ms later, after the teardown
        // above has been issued; a new Handler is used, so clearing the handler fields does not
        // cancel it.
        runWithDelay(300) {
            wholesalerChangeConnectingDataSet()
            serverConnectingWholesalerDataSet()
            serverConnectingUi()
            permissionCheck(vpnServerData, 1000)
        }
    }

    /**
     * Rebuilds the current server from the keys written by dataStoreInSharePref. The two
     * timestamps are stored as Long, so a fractional part is lost: 12.7 comes back as 12.0.
     */
    private fun dataGetInSharePref(): VpnServerDbData {
        val sharedPref = myApplication.sharedPref
        return VpnServerDbData(
            id = sharedPref.getLong("isId", 0L),
            countryId = sharedPref.getString("isCountryId", ""),
            countryName = sharedPref.getString("isCountryName", ""),
            countryCode = sharedPref.getString("isCountryCode", ""),
            flag = sharedPref.getString("isFlag", ""),
            isActive = sharedPref.getBoolean("isActive", false),
            isPremium = sharedPref.getBoolean("isPremium", false),
            isBasicPremium = sharedPref.getBoolean("isBasicPremium", false),
            isRecommend = sharedPref.getBoolean("isRecommend", false),
            serverId = sharedPref.getInt("isServerId", 0),
            serverName = sharedPref.getString("isServerName", ""),
            serverIp = sharedPref.getString("isServerIp", ""),
            isRecommendChild = sharedPref.getBoolean("isRecommendChild", false),
            isActiveChild = sharedPref.getBoolean("isActiveChild", false),
            isFavorite = sharedPref.getBoolean("isFavorite", false),
            isStreamingServer = sharedPref.getBoolean("isStreamingServer", false),
            isPrivate = sharedPref.getBoolean("isPrivate", false),
            timeStamp = sharedPref.getLong("isTimeStamp", 0L).toDouble(),
            timeStampFavorite = sharedPref.getLong("isTimeStampFavorite", 0L).toDouble(),
            oVpn = sharedPref.getString("isOvpn", ""),
            isDefault = sharedPref.getBoolean("isDefault", false)
        )
    }

    /**
     * Writes every field of the current server under its is* key; a null argument writes the
     * defaults and so clears the stored server.
     */
    private fun dataStoreInSharePref(vpnServerData: VpnServerDbData?) {
        val sharedPref = myApplication.sharedPref
        with(sharedPref) {
            putLong("isId", vpnServerData?.id ?: 0L)
            putString("isCountryId", vpnServerData?.countryId ?: "")
            putString("isCountryName", vpnServerData?.countryName ?: "")
            putString("isCountryCode", vpnServerData?.countryCode ?: "")
            putString("isFlag", vpnServerData?.flag ?: "")
            putBoolean("isActive", vpnServerData?.isActive ?: false)
            putBoolean("isPremium", vpnServerData?.isPremium ?: false)
            putBoolean("isBasicPremium", vpnServerData?.isBasicPremium ?: false)
            putBoolean("isRecommend", vpnServerData?.isRecommend ?: false)
            putInt("isServerId", vpnServerData?.serverId ?: 0)
            putString("isServerName", vpnServerData?.serverName ?: "")
            putString("isServerIp", vpnServerData?.serverIp ?: "")
            putBoolean("isRecommendChild", vpnServerData?.isRecommendChild ?: false)
            putBoolean("isActiveChild", vpnServerData?.isActiveChild ?: false)
            putBoolean("isFavorite", vpnServerData?.isFavorite ?: false)
            putBoolean("isStreamingServer", vpnServerData?.isStreamingServer ?: false)
            putBoolean("isPrivate", vpnServerData?.isPrivate ?: false)
            putLong("isTimeStamp", vpnServerData?.timeStamp?.toLong() ?: 0L)
            putLong("isTimeStampFavorite", vpnServerData?.timeStampFavorite?.toLong() ?: 0L)
            putString("isOvpn", vpnServerData?.oVpn ?: "")
            putBoolean("isDefault", vpnServerData?.isDefault ?: false)
        }
    }

    /**
     * Scales the view from 1 to 1.13 and back within each duration, repeating without end; the
     * shared set's duration overrides each animator's own.
     */
    private fun startRippleAnimation(view: View, animationDuration: Long) {
        val scaleXAnimation = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.13f, 1f)
        val scaleYAnimation = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.13f, 1f)
        scaleXAnimation.repeatCount = ObjectAnimator.INFINITE
        scaleYAnimation.repeatCount = ObjectAnimator.INFINITE

        animatorSet.apply {
            playTogether(scaleXAnimation, scaleYAnimation)
            duration = animationDuration
            start()
        }
    }

    /**
     * Cancels the shared set, which stops every animator added to it.
     */
    private fun clearRippleAnimation() {
        animatorSet.cancel()
    }

    /**
     * Receives the system VPN-consent result. It is registered as a property initializer, so
     * registration happens while the fragment is constructed, before it is started. On approval
     * the dial continues after one second on handlerConnection according to the selected type; a
     * refusal sets Stop and draws the idle look.
     */
    private val getResultForConfiguration =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                handlerConnection.postDelayed({
                    oVpnFile = myApplication.sharedPref.getString("isOvpn", "")
                    if (myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "") == "FREE") {
                        oVpnAndBasicServerConnectRequest(getString(R.string.optimal_location))
                    } else if (myApplication.sharedPref.getString(
                            "SELECTED_SERVER_TYPE", ""
                        ) == "BASIC"
                    ) {
                        // Private BASIC servers go back through initiateVpnConnection. Consent is
                        // granted by now, so prepare returns null and the device's own profile is
                        // fetched and started.
                        if (myApplication.sharedPref.getBoolean("isPrivate", false)) {
                            initiateVpnConnection()
                        } else {
                            oVpnAndBasicServerConnectRequest(
                                myApplication.sharedPref.getString("isServerName", "")
                            )
                        }
                    } else if (myApplication.sharedPref.getString(
                            "SELECTED_SERVER_TYPE", ""
                        ) == "PREMIUM"
                    ) {
                        myApplication.getWholesaler().applyLoginCommand()
                    }
                }, 1000)
            } else {
                myApplication.sharedPref.putString(
                    "bothServerStatusCheck",
                    "Stop"
                )
                clearRippleAnimation()
                serverDisconnectedUi()
            }
        }

    /**
     * Uses whatever oVpnFile holds at call time; when it is empty or null no tunnel is started.
     */
    internal fun oVpnAndBasicServerConnectRequest(optimalServer: String) {
        if (oVpnFile?.isNotEmpty() == true) {
            OpenVpnApi.startVpn(
                myApplication.baseContext, oVpnFile, optimalServer, "", ""
            )
        }
    }

    /**
     * Receives results from the consent and location-picker activities. Codes 111, 333 and 1000
     * must carry the server as JSON under idDataTransfer, since the !! below throws when it cannot
     * be read; 1212 and 77777 mean disconnected, and any other code, cancel included, changes
     * nothing.
     */
    private var resultCodeOptimizeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            var vpnServerData: VpnServerDbData? = null

            result?.data?.let {
                isCurrentServerIsLoading = true
                val stringItem = result.data?.extras?.getString("idDataTransfer")
                vpnServerData = Gson().fromJson(stringItem, VpnServerDbData::class.java)
                vpnServerData?.let { serverData ->
                    if (!serverData.isPremium) {
                        serverData.oVpn.let { file ->
                            if (file.isNotEmpty()) {
                                oVpnFile = file
                            } else {
                                logger(
                                    "Error",
                                    "oVpn is null in the deserialized VpnServerDbData"
                                )
                            }
                        }
                    }
                }

                when (result.resultCode) {
                    111 -> {
                        handleServerResult(ServerResult.Free(vpnServerData!!))
                    }

                    333 -> {
                        handleServerResult(ServerResult.Basic(vpnServerData!!))
                    }

                    1000 -> {
                        handleServerResult(ServerResult.Premium(vpnServerData!!))
                    }
                }
            }

            logger("SM", "result_code:= ${result.resultCode}")

            when (result.resultCode) {
                1212 -> {
                    handleServerResult(ServerResult.Disconnected)
                }

                77777 -> {
                    handleServerResult(ServerResult.Disconnected)
                }

            }
        }

    // Function to run tasks with delay
    private fun runWithDelay(delayMillis: Long = 500, action: () -> Unit) {
        // Posts on a new main-looper Handler, so the removeCallbacksAndMessages calls on the
        // handler fields do not cancel these tasks.
        Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
    }

    /**
     * Clears both pending timers before acting, so a retry or delayed start from an earlier dial
     * cannot run against the new one.
     */
    private fun handleServerResult(result: ServerResult) {
        handlerConnection.removeCallbacksAndMessages(null)
        handlerConnectionRetry.removeCallbacksAndMessages(null)
        when (result) {
            is ServerResult.Free -> {
                handleServerConnection(111, result.vpnServerDbData)
            }

            is ServerResult.Basic -> {
                handleServerConnection(333, result.vpnServerDbData)
            }

            is ServerResult.Premium -> {
                handleServerConnection(1000, result.vpnServerDbData)
            }

            ServerResult.Disconnected -> {
                clearRippleAnimation()
                myApplication.sharedPref.putString("bothServerStatusCheck", "Null")
                serverDisconnectedUi()
            }

            else -> {}
        }
    }

    /**
     * Marks Connecting and records the type by code; any code other than 111, 333 or 1000 records
     * Null. If a dial was in progress, the previously selected type is torn down first and the
     * flag cleared.
     */
    private fun handleServerConnection(resultCode: Int, vpnServerDbData: VpnServerDbData) {
        myApplication.sharedPref.putString("bothServerStatusCheck", "Connecting")
        when (resultCode) {
            111 -> myApplication.sharedPref.putString("IsServerConnecting", "FREE")
            333 -> myApplication.sharedPref.putString("IsServerConnecting", "BASIC")
            1000 -> myApplication.sharedPref.putString("IsServerConnecting", "PREMIUM")
            else -> myApplication.sharedPref.putString("IsServerConnecting", "Null")
        }
        if (isCurrentServerIsLoading == true) {
            isCurrentServerIsLoading = false
            disConnectingToServer(myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", ""))
        }

        // The second icon replaces the first, so the button shows the power icon while the idle
        // look is drawn with the ripple running.
        binding.imagePowerIcon.setImageResource(R.drawable.ic_loading_white)
        binding.imagePowerIcon.setImageResource(R.drawable.ic_power_white)
        binding.tvDisconnected.visible()
        binding.tvConnecting.invisible()
        binding.imageRocketSmallConnecting.invisible()
        binding.tvOptimalLocationConnected.invisible()
        binding.imageStart.visible()
        binding.imageStart2.visible()
        binding.imageStart3.visible()
        binding.imageStop.gone()
        binding.cvServerConnect.invisible()
        binding.tvCountDown.invisible()
        firstLaunchShowHandIndicator()
        binding.cardViewChangeLocation.visible()
        animationSet()

        // Use the runWithDelay function to handle the rest of the logic
        runWithDelay(280, ServerConnectionUpdate(vpnServerDbData, this, resultCode))

    }

    /**
     * Shows the chosen server in both location views. While IsServerConnecting is BASIC, the
     * country name is shown and saved as isCountryBasicName, which connectBasicServer later reads;
     * PREMIUM shows the server name, and any other value updates only the images.
     */
    internal fun updateRocketUi(flag: Uri?, vpnServerData: VpnServerDbData) {
        binding.imageRocketSmallConnecting.load(flag) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }
        binding.imageRocket.load(setFlagToAsset(vpnServerData.countryCode)) {
            placeholder(R.drawable.ic_rocket_small_purple)
            error(R.drawable.ic_rocket_small_purple)
        }
        if (myApplication.sharedPref.getString("IsServerConnecting", "") == "BASIC") {
            myApplication.sharedPref.putString(
                "isCountryBasicName", vpnServerData.countryName
            )
            binding.tvOptimalLocation.text = vpnServerData.countryName
            binding.tvOptimalLocationConnected.text = vpnServerData.countryName
        }
        else if (myApplication.sharedPref.getString("IsServerConnecting", "") == "PREMIUM") {
            binding.tvOptimalLocation.text = vpnServerData.serverName
            binding.tvOptimalLocationConnected.text = vpnServerData.serverName

        }
    }


    /**
     * Handles OpenVPN state broadcasts for FREE and BASIC only; a PREMIUM selection returns at
     * once, and a missing state extra is ignored.
     */
    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "") == "PREMIUM") {
                return
            }
            if (intent?.action == "connectionState") {
                val status = intent.getStringExtra("state") ?: return
                logger("RE", "MyReceiver Basic $status")
                when (myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "")) {
                    "BASIC" -> handleStateChange(status, "BASIC")
                    "FREE" -> handleStateChange(status, "FREE")
                }
            }
        }

        /**
         * Status text is uppercased with Locale.ROOT and compared with the connected and
         * disconnected string resources. Any other status posts one 15-second timer, unless one is
         * pending or the user disconnected, that tears down the current type and counts a retry.
         */
        private fun handleStateChange(status: String, serverType: String) {
            logger("RE", "handleStateChange $status")
            logger("RE", "serverType $serverType")
            when (status.uppercase(Locale.ROOT)) {
                getString(R.string.status_connected) -> onConnected(serverType)
                getString(R.string.status_disconnected) -> onDisconnected()
                else -> {
                    if (handlerStart == false && !isRetryUserClicked) {
                        logger("RE", "Retry Logic If := ")

                        handlerStart = true

                        handlerConnectionRetry.postDelayed({
                            disConnectingToServer(myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", ""))
                            countRetry += 1
                            logger("count", "CountryCount := $countRetry")
                        }, 15000)
                    }
                }
            }
        }

        /**
         * Clears retry state and both timers, records Start, the type and a fresh start time, then
         * draws the connected card for the type. IsServerConnected is written before
         * connectionDurationTime so the clock runs.
         */
        private fun onConnected(serverType: String) {
            isCurrentServerIsLoading = true
            myApplication.sharedPref.putBoolean("USER_DISCONNECTED", false)

            handlerConnectionRetry.removeCallbacksAndMessages(null)
            handlerConnection.removeCallbacksAndMessages(null)

            isRetryUserClicked = false
            handlerStart = false
            countRetry = 0
            myApplication.sharedPref.putBoolean("FirstClickBasic", true)
            myApplication.sharedPref.putString("IsServerConnecting", "IsServerConnected")
            clearRippleAnimation()
            myApplication.sharedPref.putString("bothServerStatusCheck", "Start")
            myApplication.sharedPref.putString("SELECTED_SERVER_TYPE", serverType)
            logger("RE", "onConnected onReceive: CONNECTED")
            myApplication.sharedPref.putBoolean("IsServerConnected", true)
            myApplication.sharedPref.putBoolean("IsConnectionStatusCheck", true)
            myApplication.sharedPref.putLong("realTime", SystemClock.elapsedRealtime())
            connectionDurationTime(myApplication.sharedPref.getLong("realTime", 0L))

            serverConnectedUI()
            if (serverType == "BASIC") {
                basicServerConnectedDataSet()
            } else if (serverType == "FREE") {
                myApplication.sharedPref.putBoolean("oVpnConnectionStatus", true)
                oVpnServerConnectedDataSet()

            }
            gotoConnectionReportPage()
            myApplication.sharedPref.putInt(
                "indicatorCount",
                myApplication.sharedPref.getInt("indicatorCount", 0) + 1
            )
        }

        /**
         * A set REPORT_SCREEN_TO_USER_DISCONNECTED flag is consumed once and the broadcast
         * otherwise ignored. Else a single reconnect is tried while the dial is still Connecting,
         * not connected, not stopped by the user and in progress; in any other case the disconnect
         * is final.
         */
        private fun onDisconnected() {
            logger("count", "onDisConnected := $countRetry")
            logger("count", "onDisconnected onReceive: DISCONNECTED 1 isCurrentServerIsLoading:= $isCurrentServerIsLoading")

            if (!myApplication.sharedPref.getBoolean("REPORT_SCREEN_TO_USER_DISCONNECTED", false)) {
                logger("RE", "onDisconnected onReceive: DISCONNECTED 1 := $isRetryUserClicked")
                logger("RE", "onDisconnected onReceive: DISCONNECTED 1 := $countRetry")

                if (!isRetryUserClicked && countRetry < 1 &&
                    myApplication.sharedPref.getString("bothServerStatusCheck", "") == "Connecting" &&
                    !myApplication.sharedPref.getBoolean(
                        "IsServerConnected",
                        false
                    ) && isCurrentServerIsLoading
                ) {
                    logger("RE","CountRetry := $countRetry")
                    // Private servers are refreshed through updateActiveBasicServerIsPrivate,
                    // whose profile (file_json) is stored and connected again. Public ones ask
                    // optimalServerGetIsPrivate for a replacement and start its ovpn. Errors are
                    // ignored.
                    if (myApplication.sharedPref.getBoolean("isPrivate", false)) {
                        if (activity != null && activity is BottomNavigationActivity) {
                            onWait(myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", ""))
                            (activity as BottomNavigationActivity).updateActiveBasicServerIsPrivate(
                                DisconnectedFlagIgnoredA,
                                DisconnectedUpdatePrivateLambda(this@VpnConnectFragment),
                                (activity as BottomNavigationActivity).getPhoneDeviceId() ?: "8641751",
                                myApplication.sharedPref.getString("isCountryCode", "US"),
                                myApplication.sharedPref.getString(
                                    "isServerIp", "203.0.113.10"
                                ), "VpnFragment Receiver"
                            )
                        }
                        // Both flags are cleared after the request; because the in-progress flag
                        // is cleared after onWait sets it, a second DISCONNECTED before a new dial
                        // is treated as final.
                        handlerStart = false
                        isCurrentServerIsLoading = false
                    } else {
                        if (activity != null && activity is BottomNavigationActivity) {
                            onWait(myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", ""))
                            (activity as BottomNavigationActivity).optimalServerGetIsPrivate(
                                DisconnectedFlagIgnoredB,
                                DisconnectedRetryLambda(this@VpnConnectFragment),
                                myApplication.sharedPref.getString("isCountryId", ""), "1", "VpnFragment Retry Logic"
                            )
                        }
                        handlerStart = false
                        isCurrentServerIsLoading = false
                    }
                } else {
                    logger("count", "onDisconnected onReceive: DISCONNECTED 2 isCurrentServerIsLoading 1 := $isCurrentServerIsLoading")
                    logger("count", "onDisconnected onReceive: DISCONNECTED 2 isCurrentServerIsLoading 2 := $isCurrentServerIsLoading")
                    logger("RE", "onDisconnected onReceive: DISCONNECTED 2 := $isRetryUserClicked")
                    logger("RE", "onDisconnected onReceive: DISCONNECTED 2 := $countRetry")
                    // A user-started disconnect resets both flags for the next dial; otherwise
                    // handlerStart stays true, so no retry timer is posted until onConnected
                    // resets it.
                    if (isRetryUserClicked) {
                        isRetryUserClicked = false
                        handlerStart = false
                    } else {
                        isRetryUserClicked = false
                        handlerStart = true
                    }
                    countRetry = 0
                    // The final disconnect ends with status Stop, no pending retry, and the idle
                    // look.
                    myApplication.sharedPref.putString("bothServerStatusCheck", "Stop")
                    handlerConnectionRetry.removeCallbacksAndMessages(null)
                    clearRippleAnimation()
                    logger("RE", "onDisconnected onReceive: DISCONNECTED")
                    myApplication.sharedPref.putBoolean("IsServerConnected", false)
                    serverDisconnectedUi()
                }
            } else {
                // The flag set on the report screen is cleared here so that only one broadcast is
                // skipped.
                myApplication.sharedPref.putBoolean("REPORT_SCREEN_TO_USER_DISCONNECTED", false)
            }
        }


        /**
         * Redraws the connecting look for the type while a reconnect is requested; the *DataSet
         * calls also set isCurrentServerIsLoading.
         */
        private fun onWait(serverType: String?) {
            myApplication.sharedPref.putString("bothServerStatusCheck", "Connecting")
            logger("RE", "onWait onReceive: WAIT")
            serverConnectingUi()
            if (serverType == "BASIC") {
                basicServerConnectedDataSet()
                serverConnectingBasicDataSet()
            } else if (serverType == "FREE") {
                oVpnServerConnectedDataSet()
                serverConnectingOVPNDataSet()
            }
        }

        private fun onConnectRetry(serverType: String?) {
            myApplication.sharedPref.putString("bothServerStatusCheck", "Connecting")
            myApplication.sharedPref.putString("IsServerConnecting", serverType)
            logger("RE", "onConnectRetry CONNECT RETRY: $serverType")
        }


    }

    /**
     * Unregisters before the view goes, which pairs with the one registration made in each
     * onViewCreated.
     */
    override fun onDestroyView() {
        if (::receiver.isInitialized) {
            activity?.baseContext?.let {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
            }
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        logger("SB", "Fragment Disconnected")
        // The retry timer and any start still pending on handlerConnection are cancelled here.
        handlerConnectionRetry.removeCallbacksAndMessages(null)
        handlerConnection.removeCallbacksAndMessages(null)
    }


}
