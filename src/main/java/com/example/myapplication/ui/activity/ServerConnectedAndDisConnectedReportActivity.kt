/*
 * Shows a connection report after a VPN session, filling the server name, flag and running or
 * frozen duration from the launching intent and the application's shared preferences. onCreate
 * builds the screen, fills the server details, wires the clicks, handles native ads and the
 * interstitial counter, and then opens DisconnectVPNActivity for FREE or BASIC servers that are
 * not connected. The intent extra picks what the details show, while the stored
 * "SELECTED_SERVER_TYPE" drives the disconnect decision. Back press and the back arrow leave the
 * same way: non-premium users may first see an interstitial whose callback resets the shared
 * counter. onStart hides the rating prompt once the rating bar's touch handler has written
 * "commentApp".
 */
package com.example.myapplication.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import coil.load
import com.example.myapplication.MyApplication
import com.example.myapplication.R
import com.example.myapplication.databinding.ActivityServerConnetedDisconnetedReportBinding
import com.example.myapplication.utils.APP_LINK
import com.example.myapplication.utils.APP_LINK_
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.visible
import com.example.myapplication.utils.setFlagToAsset
import com.example.myapplication.utils.interstitialAdsShowHideAndCountManage
import com.example.myapplication.utils.preventDoubleClick
import com.galberio.adslib.AdMobUtils
import com.galberio.adslib.template.TemplateViewSmall
import dagger.hilt.android.AndroidEntryPoint
import de.blinkt.openvpn.DisconnectVPNActivity

@AndroidEntryPoint
class ServerConnectedAndDisConnectedReportActivity : Hilt_ServerConnectedAndDisConnectedReportActivity(), View.OnClickListener {
    /**
     * Inflated on first access, which is setContentView in onCreate; every later access reuses
     * that same binding.
     */
    val binding by lazy { ActivityServerConnetedDisconnetedReportBinding.inflate(layoutInflater) }

    /**
     * Casts on every read, so the manifest's application class must be MyApplication or this
     * throws ClassCastException.
     */
    val myApplication: MyApplication
        get() = application as MyApplication


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setUpUi()
        // The extra may be null; configureServerDetails then takes its else branches and shows the
        // optimal-location text and rocket icon.
        configureServerDetails(intent.getStringExtra("SELECTED_SERVER_TYPE"))
        setOnClick()

        logger("SB", "onCreate" + myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", ""))
        // Order matters: the native-ad check compares the counter before
        // interstitialAdsCountIncrease bumps it. With a counter of 2 and a configured count of 2,
        // native ads are requested and the counter then becomes 3.
        nativeAdsCallAndRequest()
        interstitialAdsCountIncrease()
        disconnectedStatusManage(
            myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", ""),
            myApplication.sharedPref.getBoolean("IsServerConnected", false)
        )

        // The callback is enabled and tied to this lifecycle, so it replaces the default back
        // action; each branch below has to call finish itself.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    if (!myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)){
                        if (interstitialAdsShowHideAndCountManage(myApplication)){
                            myApplication.admob?.showInterstitialAds(
                                this@ServerConnectedAndDisConnectedReportActivity,
                                listener = object : AdMobUtils.AdCallBack {
                                    override fun adRewarded() {
                                        logger("SM", "adRewarded := ")
                                    }

                                    override fun onAdsCallBack(isSuccess: Boolean) {
                                        logger("SM", "onAdsCallBack := ")
                                        // The counter is reset whether or not the ad succeeded,
                                        // since isSuccess is ignored. The screen only closes once
                                        // the ad reports back.
                                        myApplication.interstitialAdsCount = 0
                                        logger("SM", "interstitialAdsCount := ${myApplication.interstitialAdsCount}")
                                        finish()
                                    }

                                })
                        }else{
                            logger(
                                "SM",
                                "onBackPressed Interstitial := ${myApplication.interstitialAdsCount}"
                            )
                            finish()
                        }
                    }else{
                        logger(
                            "SM",
                            "onBackPressed Interstitial := ${myApplication.interstitialAdsCount}"
                        )
                        finish()
                    }
                }

            }
        )

    }

    private fun setUpUi() {
        window?.statusBarColor = ContextCompat.getColor(this, R.color.white)
        // API 30 and later use insetsController and older versions use the systemUiVisibility
        // flag; both ask for dark status-bar icons on the white bar.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.R){
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }else{
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.white)
    }

    private fun nativeAdsCallAndRequest() {
        // Native ads are preloaded only for non-premium users whose counter exactly equals the
        // remote-configured count.
        if (!myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false) && myApplication.interstitialAdsCount== myApplication.sharedPref.getInt(
                "Firebase_interstitial_ads_count",0)){
            myApplication.admob?.callNativeAds()
        }

        // The template is hidden at once unless the user is non-premium and the flag is on. Even
        // then, its final visibility is decided in nativeAdsCall's callback.
        if (!myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false) && myApplication.sharedPref.getBoolean("Firebase_native_ads_disconnected_page_hide_show", false)) {
            nativeAdsCall(binding.templateSmallView)
        } else {
            binding.templateSmallView.gone()
        }

    }

    private fun interstitialAdsCountIncrease() {
        // The counter lives on the application object, so it carries over between screens and is
        // bumped only while the interstitial flag is on.
        if (myApplication.sharedPref.getBoolean("Firebase_interstitial_ads_hide_show", false)) {
            myApplication.interstitialAdsCount++
        }
    }

    /**
     * Posts to the main looper, so the action runs on the UI thread after the delay (default 1000
     * ms). The handler is not tied to this activity's lifecycle.
     */
    private fun runWithDelay(delayMillis: Long = 1000L, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ action() }, delayMillis)
    }

    private fun disconnectedStatusManage(serverType: String?, isConnected: Boolean) {
        logger("SB", "interstitialAdsCount++ := ${myApplication.interstitialAdsCount}")
        // FREE and BASIC behave the same when not connected: they mark the disconnect and start
        // DisconnectVPNActivity. PREMIUM, a null type or a live connection skip both branches.
        if (serverType == "FREE" && !isConnected) {
            myApplication.sharedPref.putBoolean("REPORT_SCREEN_TO_USER_DISCONNECTED", true)
            DisconnectVPNActivity.start(this@ServerConnectedAndDisConnectedReportActivity, true, null)
        }
        if (serverType == "BASIC" && !isConnected) {
            myApplication.sharedPref.putBoolean("REPORT_SCREEN_TO_USER_DISCONNECTED", true)
            DisconnectVPNActivity.start(this@ServerConnectedAndDisConnectedReportActivity, true, null)
        }


        // Returning true consumes every touch, so the bar never changes its own rating. Any touch
        // that passes preventDoubleClick records "commentApp" before opening the store link, so
        // onStart hides the prompt on return.
        binding.ratingBar.setOnTouchListener { view, motionEvent ->
            if (preventDoubleClick()){
                myApplication.sharedPref.putBoolean("commentApp",true)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(APP_LINK_)))
            }
            true
        }

    }

    private fun configureServerDetails(serverType: String?) {
        // "realTime" must be an elapsedRealtime timestamp taken at connect time. With the default
        // 0L the display counts from boot.
        setupChronometer(myApplication.sharedPref
            .getLong("realTime", 0L), myApplication.sharedPref.getBoolean("IsConnectionStatusCheck", false))
        // BASIC shows the stored country name and PREMIUM the stored server name; a missing key
        // falls back to the optimal-location string.
        binding.tvServerAddress.text = when(serverType){
            "FREE" ->getString(R.string.optimal_location)
            "BASIC" ->myApplication.sharedPref.getString("isCountryName",getString(R.string.optimal_location))
            "PREMIUM" ->myApplication.sharedPref.getString("isServerName",getString(R.string.optimal_location))
            else -> getString(R.string.optimal_location)
        }
        // PREMIUM falls back to the "isFlag" value when "isCountryCode" is absent. FREE and
        // unknown types use the rocket drawable resource ID directly.
        val flag = when (serverType) {
            "BASIC" -> setFlagToAsset(myApplication.sharedPref.getString("isCountryCode",""))
            "PREMIUM" -> setFlagToAsset(myApplication.sharedPref.getString("isCountryCode",myApplication.sharedPref.getString("isFlag", "")))
            else -> R.drawable.ic_rocket_small_purple
        }
        // If the flag value cannot be loaded, Coil shows the rocket drawable as the error image,
        // so the view is never left blank.
        binding.imageRocket.load(flag) {
            placeholder(R.drawable.ic_rocket_small_purple)  // Placeholder while loading
            error(R.drawable.ic_rocket_small_purple)       // Error placeholder if failed to load
        }
        // Same mapping as tvServerAddress, applied to the second label.
        binding.tvOptimalLocation.text = when(serverType){
            "FREE" -> getString(R.string.optimal_location)
            "BASIC" -> myApplication.sharedPref.getString("isCountryName",getString(R.string.optimal_location))
            "PREMIUM" -> myApplication.sharedPref.getString("isServerName",getString(R.string.optimal_location))
            else -> getString(R.string.optimal_location)
        }
    }

    private fun  nativeAdsCall(templateSmallView: TemplateViewSmall) {
        myApplication.admob?.showNativeAds(
            templateSmallView,
            object : AdMobUtils.AdCallBack {
                override fun adRewarded() {
                    logger("SB", "showNativeAds adRewarded")
                }

                // Premium status is read again when the ad returns, so a user who became premium
                // meanwhile never sees the ad.
                override fun onAdsCallBack(isSuccess: Boolean) {
                    logger("SB", "showNativeAds onAdsCallBack isSuccess := $isSuccess")
                    if (!myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false) && isSuccess) {
                        binding.templateSmallView.visible()
                    } else {
                        binding.templateSmallView.gone()
                    }
                }
            },
            isPreRequest = true
        )
    }

    /**
     * The chronometer reads its base on the elapsedRealtime clock, so connectionTime has to come
     * from that clock.
     */
    private fun setupChronometer(connectionTime: Long, isConnected: Boolean) {
        val chronometer = binding.tvDuration
        chronometer.setOnChronometerTickListener { chronometer ->
            val elapsedMillis = SystemClock.elapsedRealtime() - chronometer.base
            val oneHourMillis = 60 * 60 * 1000

            // Chronometer prints MM:SS under an hour and H:MM:SS above it. Prefixing "00:" keeps
            // three fields: 5 minutes shows "00:05:00" and 90 minutes shows "1:30:00".
            chronometer.format = if (elapsedMillis > oneHourMillis) "%s" else "00:%s"
        }
        chronometer.base = connectionTime

        // When not connected, stop freezes the display at the elapsed time from the stored base,
        // and "indicator" is recorded as true.
        if (isConnected) {
            chronometer.start()
        } else {
            myApplication.sharedPref.putBoolean("indicator",true)
            chronometer.stop()
        }
    }

    private fun setOnClick() {
        binding.apply {
            // Both views share the activity as their listener; onClick tells them apart by view
            // id.
            imageBackArrow.setOnClickListener(this@ServerConnectedAndDisConnectedReportActivity)
            tvShare.setOnClickListener(this@ServerConnectedAndDisConnectedReportActivity)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imageBackArrow -> {
                // Follows the back-press path but requests the interstitial with isPreRequest =
                // true. The counter reset and finish again wait for the ad callback.
                if (preventDoubleClick()) {
                    if (!myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)){
                        if (interstitialAdsShowHideAndCountManage(myApplication)){
                            myApplication.admob?.showInterstitialAds(
                                this@ServerConnectedAndDisConnectedReportActivity,
                                listener = object : AdMobUtils.AdCallBack {
                                    override fun adRewarded() {
                                        logger("SM", "ServerConnectionReport adRewarded := ")
                                    }
    
                                    override fun onAdsCallBack(isSuccess: Boolean) {
                                        logger("SM", "ServerConnectionReport onAdsCallBack := $isSuccess ")
                                        myApplication.interstitialAdsCount = 0
                                        finish()
                                    }
    
                                }, isPreRequest = true)
                        }else{
                            logger(
                                "SM",
                                "R.id.imageBackArrow Interstitial := ${myApplication.interstitialAdsCount}"
                            )
                            finish()
                        }
                    }else{
                        logger(
                            "SM",
                            "R.id.imageBackArrow Interstitial := ${myApplication.interstitialAdsCount}"
                        )
                        finish()
                    }
                }
            }

            R.id.tvShare -> {
                if (preventDoubleClick()) {
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, APP_LINK)
                        type = "text/plain"
                    }
                    // The chooser has no title, and the clear-top and single-top flags are set on
                    // the chooser intent rather than on the send intent.
                    val shareIntent = Intent.createChooser(sendIntent, null).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                    startActivity(shareIntent)
                }
            }
        }
    }

    /**
     * Runs again when the user returns from the store, so a rating touch made earlier in this
     * screen hides the prompt right away.
     */
    override fun onStart() {
        super.onStart()
        if (myApplication.sharedPref.getBoolean("commentApp",false)){
            binding.rlRatingApp.gone()
        }else{
            binding.rlRatingApp.visible()
        }
    }
}
