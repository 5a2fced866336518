/*
 * Starts the app's shared services at launch and then watches activities to tell when the app
 * moves between foreground and background. Remote Config values are copied into SharedPref, and
 * the billing check writes IS_PREMIUM_USER; that flag then gates the ad requests, the open-ad
 * display and the wholesaler login. AdMobUtils is built only from the billing callback, using the
 * ad-ID map and ID list prepared in onCreate. The premium product IDs must be assigned before
 * initBilling, because the subscription check reads them. openAdsCount is shared between the
 * lifecycle callbacks, which increment it, and the open-ad callback, which resets it.
 */
package com.example.myapplication

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.webkit.WebView
import com.android.billingclient.api.BillingClient
import com.example.myapplication.objectbox.ObjectBox
import com.example.myapplication.objectbox.ObjectBoxHelper
import com.example.myapplication.utils.NOTIFICATION_SUB_TITLE
import com.example.myapplication.utils.NOTIFICATION_TITLE
import com.example.myapplication.utils.SharedPref
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.openAdsShowHideAndCountManage
import com.example.myapplication.wholesaler.WholesalerData
import com.example.myapplication.wholesaler.WholesalerListener
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.Gson
import com.galberio.adslib.AdMobUtils
import com.galberio.purshaselib.BillingManager
import dagger.hilt.android.HiltAndroidApp
import io.objectbox.BoxStore
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import remote_config.ads.AdsManage
import remote_config.salespage2.LaunchSalesPage
import remote_config.whatsNewBottomSheet.WhatsNewPage

/**
 * Hilt injects sharedPref during super.onCreate(), so no code here may touch it before that call
 * returns.
 */
@HiltAndroidApp
class MyApplication : Hilt_MyApplication(), WholesalerListener, Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities that have started but not yet stopped; a move from 0 to 1 is treated as
     * entering the foreground, and a drop back to 0 as leaving it.
     */
    private var activityReferences = 0
    lateinit var storeBox: BoxStore

    lateinit var premiumMonthly: String
    lateinit var premiumYearly: String
    /**
     * Holds the same two product IDs that premiumMonthly and premiumYearly are later set to, and
     * is handed to BillingManager as its subscription list.
     */
    private val subscriptionList = arrayListOf("com.vpnclean.secure.unlimited.monthly", "com.vpnclean.secure.unlimited.yearly")
    private val inAppList = arrayListOf("")
    /**
     * Stays null until setAdMobUtils runs from the billing callback, so every ad call goes through
     * the nullable admob getter.
     */
    private var admobUtils: AdMobUtils? = null
    lateinit var billingManager: BillingManager

    /**
     * The SupervisorJob means that one failed child coroutine does not cancel the others launched
     * in this scope.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var openAdsShowHide = true
    private var interstitialAdsShowHide = true
    private var interstitialAdsIntroPageShowHide = true
    private var map = HashMap<String, String>()
    private var ids = ArrayList<String>()
    /**
     * Incremented each time the app goes to the background while open ads are enabled for a
     * non-premium user, and reset to 0 when an open ad reports back.
     */
    var openAdsCount = 0
    /**
     * Moves up and down together with activityReferences, but nothing in this class reads it.
     */
    private var numStarted = 0
    var interstitialAdsCount = 0
    /**
     * Set to true only on the start that brings the app to the foreground, and to false on other
     * starts and on a real move to the background.
     */
    var isFGbgHomeScreen = false
    var isActivityChangingConfigurations = false

    companion object {
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: MyApplication
    }

    /**
     * Built in onCreate; getWholesaler throws if it is called before that.
     */
    private lateinit var wholesalerData: WholesalerData

    private lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    private lateinit var firebaseApp: FirebaseApp

    @Inject
    lateinit var sharedPref: SharedPref

    fun getWholesaler(): WholesalerData {
        return wholesalerData
    }

    val admob: AdMobUtils?
        get() = admobUtils

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        appContext = this
        // ObjectBox and the preference store are set up first because the wholesaler object built
        // below receives an ObjectBoxHelper and sharedPref.
        ObjectBox.init(this)
        sharedPref.initSharedPref(this)
        // The !! makes startup fail at once if initializeApp returns null, instead of failing
        // later inside Remote Config.
        firebaseApp = FirebaseApp.initializeApp(this)!!
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp)
        wholesalerData = WholesalerData(this, ObjectBoxHelper(),sharedPref)
        // The listener is registered before initWholesalerSDK so that any callbacks the SDK fires
        // while starting reach this class.
        wholesalerData.setWholesalerListener1(this)
        wholesalerData.initWholesalerSDK()

        // These must be set before initBilling, because checkPurchasedSubscription reads both
        // lateinit fields and would throw if they were unset.
        premiumMonthly = "com.vpnclean.secure.unlimited.monthly"

        premiumYearly = "com.vpnclean.secure.unlimited.yearly"

        // The fetch runs in the background; setDataSharePref fills the preferences later, when the
        // task completes.
        fireBaseToDataSetSharePref()
        initBilling()

        // Takes characters 35 through 66 inclusive (32 characters) of the fixed string and
        // rewrites the stored value on every launch; selectedLanguage is likewise reset to en on
        // each start.
        val text =
            "22JW9ktVGl8t0gqzAT10mIkIM44a3McOUb4fJFl70SXzpnnoICnBs7WrLStN0wVo6JZ23k5Sl2fKXvOS9hE0PzXMZN58GGsSC7a3"
                .slice(35..66)
        sharedPref.putString("encryption_decryption_key", text.toString())
        sharedPref.putString("selectedLanguage", "en")

        // The billing check below runs only after a delay, so at this point the flag still holds
        // the value from the previous run.
        if (sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
            wholesalerData.applyLoginCommand()
        }

        // each non-main process needs its own WebView data directory
        val processName: String = Application.getProcessName()
        if (packageName != processName) {
            WebView.setDataDirectorySuffix(processName)
        }


        map = HashMap()
        ids = ArrayList()

        // The three flags are read at this moment, so Remote Config values only change the map if
        // setDataSharePref has already run; otherwise the defaults of true add all three IDs.
        if (openAdsShowHide) {
            map[AdMobUtils.OPEN_AD_ID] = getString(R.string.open_ads_id_production)
        }
        if (interstitialAdsShowHide) {
            map[AdMobUtils.INTERSTITIAL_AD_ID] = getString(R.string.interstitial_ads_id_production)
        }
        if (interstitialAdsIntroPageShowHide) {
            map[AdMobUtils.NATIVE_ADVANCE_AD_ID] = getString(R.string.interstitial_intro_ads_id_production)
        }


        // The seven resource strings are passed to AdMobUtils as its ids argument when
        // setAdMobUtils builds it.
        ids = ArrayList()
        ids.add(getString(R.string.device_id_oneplus))
        ids.add(getString(R.string.device_id_m31_samsung))
        ids.add(getString(R.string.device_id_xiaomi))
        ids.add(getString(R.string.device_id_samsung_tab))
        ids.add(getString(R.string.device_id_m01_samsung))
        ids.add(getString(R.string.device_id_random_1))
        ids.add(getString(R.string.device_id_random_2))

        // admob stays null until the billing callback calls setAdMobUtils, so on a normal start
        // the safe call skips the request.
        applicationScope.launch(Dispatchers.IO) {
            if (!sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                admob?.callAllAdsRequest()
            }
        }


    }
    /**
     * Builds a new AdMobUtils from the map and ids prepared in onCreate; each call replaces the
     * previous instance.
     */
    internal fun setAdMobUtils(isPurchase: Boolean) {
        admobUtils = AdMobUtils(this@MyApplication, map, ids, true, isPurchase, false)
    }
    /**
     * The callback resets openAdsCount to 0 whether or not the ad succeeded (isOk), which restarts
     * the count of background trips.
     */
    private fun openAdsCall(activity: Activity) {
        admob?.showOpenAds(activity, object : AdMobUtils.AdCallBack {
            override fun onAdsCallBack(isOk: Boolean) {
                openAdsCount = 0
                logger("SB","loadShowOpenAds onAdsCallBack "+isOk+" ")
            }

            override fun adRewarded() {
                logger("SB","loadShowOpenAds adRewarded ")
            }


        }, true)
    }
    /**
     * The trailing lambda is BillingManager's callback; when it runs, it waits 1 s, checks both
     * subscriptions, and then rewrites the premium flags and rebuilds the ad utility.
     */
    private fun initBilling() {
        billingManager = BillingManager(applicationContext, subscriptionList, inAppList) {
            CoroutineScope(Dispatchers.IO).launch {
                delay(1000)
                checkPurchasedSubscription { isPlanChecked1, isPlanChecked2 ->
                    if (isPlanChecked1||isPlanChecked2) {
                        // User has purchased subscription

                        sharedPref.putBoolean("IS_PREMIUM_USER",  true)
                        sharedPref.putBoolean("APP_SUBSCRIBED",  true)
                        // The first callback argument is the yearly result, so a user with both
                        // plans active is recorded with the yearly product ID.
                        val productId = if (isPlanChecked1) {
                            "com.vpnclean.secure.unlimited.yearly"
                        } else {
                            "com.vpnclean.secure.unlimited.monthly"
                        }
                        setPurchaseDetails(productId)

                    } else {
                        // If billing was not ready, both results stay false and the user is stored
                        // as non-premium.
                        sharedPref.putBoolean("IS_PREMIUM_USER",  false)
                        sharedPref.putBoolean("APP_SUBSCRIBED",  false)
                    }
                    logger("MyApplication", "AppClass PREFS_IS_PREMIUM_USER ${sharedPref.getBoolean("IS_PREMIUM_USER",  false)}")
                    logger("MyApplication", "AppClass PREFS_APP_SUBSCRIBED ${sharedPref.getBoolean("APP_SUBSCRIBED",  false)}")
                    setAdMobUtils(!sharedPref.getBoolean("IS_PREMIUM_USER",  false))
                }
            }
            billingManager.setShowCustomNetworkDialog(true)
        }
    }

    /**
     * If no purchase's first product matches productId, first throws NoSuchElementException; it is
     * caught and logged, and the stored IDs are left unchanged. A null orderId is stored as an
     * empty string.
     */
    internal fun setPurchaseDetails(productId: String) {
        try {
            val purchase = billingManager.purchaseList.first { it.products[0] == productId }
            val orderId = purchase.orderId ?: ""
            sharedPref.putString("subscriptionId",  orderId)
            sharedPref.putString("purchaseToken",  purchase.purchaseToken)
            sharedPref.putString("productId",  productId)

        } catch (e: Exception) {
            logger("SB", "Exception := $e")
        }
    }
    /**
     * Calls initBilling first if needed, then runs both purchase queries inside one async job and
     * calls isPlanChecked(yearly, monthly) only after that job finishes.
     */
    internal suspend fun checkPurchasedSubscription(isPlanChecked: (Boolean, Boolean) -> Unit) {
        if (!::billingManager.isInitialized) {
            initBilling()
        }

        var isPremiumMonthly = false
        var isPremiumYearly = false

        val job = GlobalScope.async(Dispatchers.IO) {

            // When billing is not ready, the job finishes at once and both flags stay false.
            if (billingManager.isBillingReady) {
                val coroutineContext = this.coroutineContext // Get the current coroutine context

                // Each anonymous Continuation is resumed directly with a runCatching result, so an
                // exception thrown by isPurchased counts as false through getOrDefault instead of
                // propagating.
                object : Continuation<Boolean> {
                    override val context: CoroutineContext
                        get() = coroutineContext

                    override fun resumeWith(result: Result<Boolean>) {
                        val isSubscriptionActive = result.getOrDefault(false)
                        if (isSubscriptionActive) {
                            isPremiumMonthly = true
                        }
                    }
                }.resumeWith(runCatching { billingManager.isPurchased(premiumMonthly, BillingClient.ProductType.SUBS) })
                object : Continuation<Boolean> {
                    override val context: CoroutineContext
                        get() = coroutineContext

                    override fun resumeWith(result: Result<Boolean>) {
                        val isSubscriptionActive = result.getOrDefault(false)
                        if (isSubscriptionActive) {
                            isPremiumYearly = true
                        }
                    }
                }.resumeWith(runCatching { billingManager.isPurchased(premiumYearly, BillingClient.ProductType.SUBS) })
                // Keeps the job alive for 2 s more, so the caller's await takes at least that long
                // whenever billing is ready.
                delay(2000)
            }
        }
        job.await()
        logger("SB", "checkPurchasedSubscription isPremiumMonthly := $isPremiumMonthly")
        logger("SB", "checkPurchasedSubscription isPremiumYearly := $isPremiumYearly")
        isPlanChecked(isPremiumYearly, isPremiumMonthly)
    }

    /**
     * The WholesalerListener callbacks, registered in onCreate, only write log lines.
     */
    override fun loginSuccess() {
        logger("SB","My Application : loginSuccess")

    }

    override fun loginFailed() {
        logger("SB","My Application : loginFailed")
    }

    override fun onUserCreated() {
        logger("SB","My Application : onUserCreated")
    }

    override fun onUserCreatedFailed() {
        logger("SB","My Application : onUserCreatedFailed")
    }

    /**
     * The connection flag is read from preferences only for the log line; this method does not
     * write it.
     */
    override fun onServerConnected() {
        logger("SB","My Application : onServerConnected")
        logger("SB","onServerConnected: "+sharedPref.getBoolean("IsServerConnected",false))
    }

    override fun onServerDisconnected() {
        logger("SB","My Application : onServerDisconnected")
        logger("SB","onServerDisconnected: "+sharedPref.getBoolean("IsServerConnected",false))
    }

    override fun onServerConnecting() {
        logger("SB","My Application : onServerConnecting")
    }

    override fun onServerConnectFailed() {
        logger("SB","My Application : onServerConnectFailed")
    }


    // ------------------------- Firebase Remote Config -------------------------

    fun fireBaseToDataSetSharePref() {
        val configSettings = remoteConfigSettings {
            // An interval of 0 lets every fetchAndActivate go to the server instead of reusing a
            // recently fetched result.
            minimumFetchIntervalInSeconds = 0
        }

        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    logger("RemoteConfig", "Defaults set successfully ${task.result}")
                } else {
                    logger("RemoteConfig", "Failed to set defaults: ${task.exception}")
                }
            }

        // setDataSharePref runs on success, on cancel, and from the failure listener, so the
        // preferences are written from whatever values Remote Config currently holds, even when
        // the fetch does not succeed.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    setDataSharePref()
                }
                if (task.isCanceled) {
                    logger("SB", "Firebase isCanceled")
                    setDataSharePref()
                }
            }
            .addOnFailureListener {
                setDataSharePref()
            }
    }

    /**
     * Stores several JSON strings raw, parses three of them with Gson to pull out single fields
     * into flat keys, sets the notification globals, and finally reloads the three ad flags into
     * fields.
     */
    private fun setDataSharePref() {
        val salesPage = firebaseRemoteConfig.getString("SalesPageRemoteConfig")
        val launchSalesPageData = firebaseRemoteConfig.getString("launchSalesPage")
        val adsManage = firebaseRemoteConfig.getString("AdsManage")
        val introPagesData = firebaseRemoteConfig.getString("IntroPage")
        val settingPageData = firebaseRemoteConfig.getString("SettingPage")
        val whatsNewPageData = firebaseRemoteConfig.getString("WhatsNewPage")
        val uniquePageData = firebaseRemoteConfig.getString("UniqueItem")

        sharedPref.putString("Firebase_intro_page", introPagesData)
        sharedPref.putString("Firebase_setting_page", settingPageData)
        sharedPref.putString("Firebase_whats_new_page", whatsNewPageData)
        sharedPref.putString("Firebase_unique_page", uniquePageData)

        logger(
            "SB",
            "introPagesData := ${
                sharedPref.getString("Firebase_intro_page", "")
            }"
        )
        logger(
            "SB",
            "settingPageData := ${
                sharedPref.getString("Firebase_setting_page", "")
            }"
        )
        logger(
            "SB",
            "whatsNewPageData := ${
                sharedPref.getString(
                    "Firebase_whats_new_page", ""
                )
            }"
        )
        logger(
            "SB",
            "uniquePageData := ${
                sharedPref.getString(
                    "Firebase_unique_page", ""
                )
            }"
        )


        // Only selected fields are copied; for example, firstLaunch from WhatsNewPage becomes
        // Firebase_WHATS_SHOW_HIDE, and NotificationAlert becomes the launch sales page day count.
        val jsonLaunchSalesPageParse = Gson().fromJson(launchSalesPageData, LaunchSalesPage::class.java)
        val whatsNewPageParse = Gson().fromJson(whatsNewPageData, WhatsNewPage::class.java)
        sharedPref.putBoolean("Firebase_WHATS_SHOW_HIDE", whatsNewPageParse.firstLaunch)
        sharedPref.putBoolean("Firebase_launch_sales_page_show_hide", jsonLaunchSalesPageParse.close)
        sharedPref.putInt("Firebase_launch_sales_page_day_count", jsonLaunchSalesPageParse.NotificationAlert)
        NOTIFICATION_TITLE = jsonLaunchSalesPageParse.notificationContent.title
        NOTIFICATION_SUB_TITLE = jsonLaunchSalesPageParse.notificationContent.description
        sharedPref.putString("Firebase_main_sales_page", salesPage)
        sharedPref.putString("Firebase_launch_page", launchSalesPageData)
        sharedPref.putString("Firebase_ada_manage", adsManage)

        val jsonAdManages = Gson().fromJson(adsManage, AdsManage::class.java)
        // For example, openads with openadshideshow true and openadscount 3 stores true and 3
        // under the two Firebase_open_ads keys, and openAdsShowHide then becomes true.
        sharedPref.putBoolean("Firebase_open_ads_hide_show", jsonAdManages.openads.openadshideshow)
        sharedPref.putInt("Firebase_open_ads_count", jsonAdManages.openads.openadscount)
        sharedPref.putBoolean(
            "Firebase_interstitial_ads_hide_show",
            jsonAdManages.interstitialads.interstitialadshideshow
        )
        sharedPref.putInt(
            "Firebase_interstitial_ads_count",
            jsonAdManages.interstitialads.interstitialadscount
        )
        sharedPref.putBoolean(
            "Firebase_interstitial_ads_intro_page_hide_show",
            jsonAdManages.interstitialadsIntro.interstitialadshideshow
        )
        sharedPref.putInt(
            "Firebase_interstitial_ads_intro_page_count",
            jsonAdManages.interstitialadsIntro.interstitialadscount
        )
        sharedPref.putBoolean(
            "Firebase_open_ads_launch_page_hide_show",
            jsonAdManages.isShowAppOpenAdsOnLaunch.openadshideshow
        )
        sharedPref.putInt(
            "Firebase_open_ads_launch_page_count",
            jsonAdManages.isShowAppOpenAdsOnLaunch.openadscount
        )
        sharedPref.putBoolean(
            "Firebase_native_ads_home_page_hide_show",
            jsonAdManages.isNativeAdsHomePage
        )
        sharedPref.putBoolean(
            "Firebase_native_ads_disconnected_page_hide_show",
            jsonAdManages.isNativeAdsDisconnectedPage
        )

        // These fields are read only when the ad-ID map is built in onCreate.
        openAdsShowHide = sharedPref.getBoolean("Firebase_open_ads_hide_show", false)
        interstitialAdsShowHide = sharedPref.getBoolean("Firebase_interstitial_ads_hide_show", false)
        interstitialAdsIntroPageShowHide = sharedPref.getBoolean("Firebase_interstitial_ads_intro_page_hide_show", false)

         logger("SB", "fireBaseDataSetSharePref Main Sales Page := $salesPage")
        logger("SB", "fireBaseToDataSetSharePref Intro Page Four := $launchSalesPageData")
        logger("SB", "fireBaseToDataSetSharePref Ads Manage :=  $jsonAdManages")
        logger("SB", "fireBaseToDataSetSharePref Intro Page :=  $introPagesData")
        logger("SB", "Firebase Failure")

    }

    /**
     * Example: opening activity A moves activityReferences from 0 to 1, marks the app as
     * foreground and may show an open ad; when A then starts B, B starts at 1, so isFGbgHomeScreen
     * becomes false and the count reaches 2.
     */
    override fun onActivityStarted(activity: Activity) {
        logger("SB", "MyApplication onActivityStarted")
        isActivityChangingConfigurations = activity.isChangingConfigurations
        val isChangingConfigurations = isActivityChangingConfigurations

        numStarted++

        if (activityReferences == 0 && !isChangingConfigurations) {
            logger("SB", "MyApplication if onActivityStarted")
            logger("SB", "MyApplication := onActivityStarted := $isFGbgHomeScreen")

            isFGbgHomeScreen = true
            logger("SB", "App has entered the foreground")
            // An open ad is shown only when the utility check passes and the user is not premium;
            // openAdsCall does nothing while admob is null.
            if (openAdsShowHideAndCountManage(this) && !sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                openAdsCall(activity)
            }

            logger("SB", "onActivityStarted")
        } else {
            isFGbgHomeScreen = false
        }
        // The count is raised after the check, so the test above sees the number of activities
        // started before this one.
        activityReferences++
    }

    override fun onActivityResumed(activity: Activity) {
        logger("SB", "onActivityResumed")
    }

    /**
     * Continuing the example: when A stops behind B, the count drops to 1 and isFGbgHomeScreen
     * becomes true; pressing Home then stops B, the count drops to 0, the app counts as
     * backgrounded, and openAdsCount is incremented.
     */
    override fun onActivityStopped(activity: Activity) {
        logger("SB", "MyApplication onActivityStopped")
        numStarted--
        activityReferences--
        isActivityChangingConfigurations = activity.isChangingConfigurations
        val isChangingConfigurations = isActivityChangingConfigurations

        // A stop caused by a configuration change is skipped even at a count of 0, so rotating the
        // screen does not count as a trip to the background.
        if (activityReferences == 0 && !isChangingConfigurations) {
            logger("SB", "MyApplication if onActivityStopped")
            logger("SB", "MyApplication := onActivityStopped := $isFGbgHomeScreen")

            isFGbgHomeScreen = false
            if (!sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                if (sharedPref.getBoolean("Firebase_open_ads_hide_show",false)){
                    openAdsCount++
                }
            }
            // This adds one more log line when the count is one short of the remote limit; for
            // example, with a limit of 3 it logs when openAdsCount is 2.
            if (openAdsCount == (sharedPref.getInt("Firebase_open_ads_count",0) - 1)) {
                logger("SB", "App has entered the background $openAdsCount")
            }
            logger("SB", "App has entered the background $openAdsCount")
        } else {
            isFGbgHomeScreen = true
        }


    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

}
