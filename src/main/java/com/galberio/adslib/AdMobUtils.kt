package com.galberio.adslib

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.galberio.adslib.template.TemplateView
import com.galberio.adslib.template.TemplateViewSmall

/**
 * Holds at most one loaded ad per type. admobIds is keyed by the companion constants, and a type
 * whose key is missing is never requested and always reports false. testAdsEnable defaults to
 * true, which routes callAllAdsRequest to test units.
 */
class AdMobUtils(
    private val mContext: Context,
    val admobIds: HashMap<String, String>,
    private val testIds: ArrayList<String>? = null,
    private val isDesignedForFamily: Boolean = false,
    private val needToShowAds: Boolean = true,
    private val testAdsEnable: Boolean = true
) {
    private var openAd: AppOpenAd? = null
    private var interstitialAd: InterstitialAd? = null
    private var nativeAd: NativeAd? = null
    private var rewardAd: RewardedAd? = null
    private var rewardInterstitialAd: RewardedInterstitialAd? = null
    private var bannerAdView: AdView? = null

    private var rectangleAdView: AdView? = null
    /**
     * The AdView exists as soon as a load starts, so these flags track whether it actually
     * finished loading.
     */
    private var bannerLoaded = false
    private var rectangleLoaded = false
    private var appPurchased = false
    /**
     * adShowing is shared by all full-screen types. It is raised on show and, for loadShowOpenAds,
     * already while the ad is loading.
     */
    private var adShowing = false
    private var bannerAdSize: AdSize = AdSize.FULL_BANNER

    /**
     * test ad ids
     */
    private val testOpenAdId = "ca-app-pub-3940256099942544/3419835294"
    private val testBannerAdId = "ca-app-pub-3940256099942544/6300978111"
    private val testRectangleAdId = "ca-app-pub-3940256099942544/6300978111"
    private val testInterstitialAdId = "ca-app-pub-3940256099942544/1033173712"
    private val testRewardInterstitialAdId = "ca-app-pub-3940256099942544/5354046379"
    private val testRewardAdId = "ca-app-pub-3940256099942544/5224354917"
    private val testNativeAdId = "ca-app-pub-3940256099942544/2247696110"

    /**
     * Admob ids
     */
    companion object {
        /**
         * A key that is absent from admobIds turns that ad type off in both the call* and show*
         * methods.
         */
        const val OPEN_AD_ID = "OpenAdID"
        const val INTERSTITIAL_AD_ID = "InterstitialAdID"
        const val NATIVE_ADVANCE_AD_ID = "NativeAdvanceID"
        const val BANNER_AD_ID = "BannerOpenAdID"
        const val RECTANGLE_AD_ID = "RectangleOpenAdID"
        const val REWARD_INTERSTITIAL_AD_ID = "RewardInterstitialAdID"
        const val REWARD_AD_ID = "RewardAdID"
    }

    /**
     * For full-screen types, onAdsCallBack(true) arrives when the ad is dismissed, and for banner,
     * rectangle and native it arrives when the ad is attached. false means the type is not
     * configured, the app is purchased, or no ad was ready.
     */
    interface AdCallBack {
        fun adRewarded()
        fun onAdsCallBack(isSuccess: Boolean)
    }

    init {
        MobileAds.initialize(mContext)
    }

    /**
     * Method to request all configured admob ads
     */
    fun callAllAdsRequest() {
        // The constructor already starts initialization. This call passes a completion callback so
        // the request configuration and all loads happen only after the SDK is ready. Nothing is
        // requested when ads are disabled or the app is purchased.
        if (needToShowAds && !appPurchased) {
            MobileAds.initialize(mContext) { onMobileAdsInitialized(it) }
        }
    }

    /**
     * The global request configuration is set before any load below. This ensures every request
     * made from here carries the child-directed tag, the G rating limit and the test device ids.
     */
    private fun onMobileAdsInitialized(it: InitializationStatus) {
        //set request configuration
        val builder = MobileAds.getRequestConfiguration().toBuilder()
        if (isDesignedForFamily) {
            builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
            builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
        }
        testIds?.let {
            builder.setTestDeviceIds(testIds)
        }
        MobileAds.setRequestConfiguration(builder.build())

        if (admobIds.containsKey(OPEN_AD_ID)) {
            admobIds[OPEN_AD_ID]?.let {
                // When testAdsEnable is true, which is the default, the fixed test unit id is
                // used. The configured value then only decides whether this ad type is requested
                // at all.
                val id = if (testAdsEnable) testOpenAdId else it
                AppOpenAd.load(
                    mContext, id, buildAdRequest(),
                    LoadOpenAdCallback(this)
                )
            }
        }
        if (admobIds.containsKey(INTERSTITIAL_AD_ID)) {
            admobIds[INTERSTITIAL_AD_ID]?.let {
                val id = if (testAdsEnable) testInterstitialAdId else it
                InterstitialAd.load(
                    mContext, id, buildAdRequest(),
                    LoadInterstitialAdCallback(this)
                )
            }
        }
        if (admobIds.containsKey(BANNER_AD_ID)) {
            admobIds[BANNER_AD_ID]?.let {
                loadBannerAd(if (testAdsEnable) testBannerAdId else it)
            }
        }
        if (admobIds.containsKey(NATIVE_ADVANCE_AD_ID)) {
            admobIds[NATIVE_ADVANCE_AD_ID]?.let {
                loadNativeAd(if (testAdsEnable) testNativeAdId else it)
            }
        }
        if (admobIds.containsKey(RECTANGLE_AD_ID)) {
            admobIds[RECTANGLE_AD_ID]?.let {
                loadRectangleAd(if (testAdsEnable) testRectangleAdId else it)
            }
        }
        if (admobIds.containsKey(REWARD_INTERSTITIAL_AD_ID)) {
            admobIds[REWARD_INTERSTITIAL_AD_ID]?.let {
                val id = if (testAdsEnable) testRewardInterstitialAdId else it
                RewardedInterstitialAd.load(
                    mContext,
                    id,
                    AdRequest.Builder().build(),
                    RewardInterstitialAdCallback(this)
                )
            }
        }
        if (admobIds.containsKey(REWARD_AD_ID)) {
            admobIds[REWARD_AD_ID]?.let {
                val id = if (testAdsEnable) testRewardAdId else it
                RewardedAd.load(
                    mContext, id, buildAdRequest(),
                    LoadRewardAdCallback(this)
                )
            }
        }
    }

    /**
     * Method to call banner ads requests
     */
    fun callBannerAds() {
        if (admobIds.containsKey(BANNER_AD_ID)) {
            // The call* methods pass the configured id straight through, with no testAdsEnable
            // substitution. The value is read with !! only after containsKey has confirmed the
            // key.
            loadBannerAd(admobIds[BANNER_AD_ID]!!)
        }
    }

    /**
     * Method to call interstitial ads requests
     */
    fun callInterstitialAds() {
        if (admobIds.containsKey(INTERSTITIAL_AD_ID)) {
            InterstitialAd.load(
                mContext, admobIds[INTERSTITIAL_AD_ID]!!, buildAdRequest(),
                LoadInterstitialAdCallback(this)
            )
        }
    }

    /**
     * Method to call rewarded ads requests
     */
    fun callLoadRewardAds() {
        if (admobIds.containsKey(REWARD_AD_ID)) {
            RewardedAd.load(
                mContext, admobIds[REWARD_AD_ID]!!, buildAdRequest(),
                LoadRewardAdCallback(this)
            )
        }
    }

    /**
     * Method to call rewarded interstitial ads requests
     */
    fun callLoadRewardInterstitialAds() {
        if (admobIds.containsKey(REWARD_INTERSTITIAL_AD_ID)) {
            RewardedInterstitialAd.load(
                mContext,
                admobIds[REWARD_INTERSTITIAL_AD_ID]!!,
                AdRequest.Builder().build(),
                RewardInterstitialAdCallback(this)
            )
        }
    }

    /**
     * Method to call open ads requests
     */
    fun callOpenAds() {
        if (admobIds.containsKey(OPEN_AD_ID)) {
            AppOpenAd.load(
                mContext, admobIds[OPEN_AD_ID]!!, buildAdRequest(),
                LoadOpenAdCallback(this)
            )
        }
    }

    /**
     * Method to call native ads requests
     */
    fun callNativeAds() {
        if (admobIds.containsKey(NATIVE_ADVANCE_AD_ID)) {
            loadNativeAd(admobIds[NATIVE_ADVANCE_AD_ID]!!)
        }
    }

    /**
     * Method to call rectangle ads requests
     */
    fun callRectangleAds() {
        if (admobIds.containsKey(RECTANGLE_AD_ID)) {
            loadRectangleAd(admobIds[RECTANGLE_AD_ID]!!)
        }
    }

    /**
     * Method to show rectangle ads once ad will load, call callRectangleAds()
     *      method before this method to call
     * @param viewContainer - the view where rectangle ads will be shown
     * @param listener - to notify when ad will be shown successfully or ad will not load
     * @param isPreRequest - to preload new ad of current type after showing current type's ad
     */
    fun showRectangleAds(
        viewContainer: ViewGroup,
        listener: AdCallBack,
        isPreRequest: Boolean = true
    ) {
        val key = RECTANGLE_AD_ID
        if (!admobIds.containsKey(key)) {
            listener.onAdsCallBack(false)
            return
        }
        if (appPurchased) {
            listener.onAdsCallBack(false)
            return
        }
        // An AdView that exists but has not finished loading counts as not ready. The caller gets
        // false, and with isPreRequest a fresh AdView is loaded for a later call.
        if (rectangleAdView == null || !rectangleLoaded) {
            listener.onAdsCallBack(false)
            if (isPreRequest && admobIds.containsKey(key)) {
                loadRectangleAd(admobIds[key]!!)
            }
            return
        }

        rectangleAdView?.apply {
            // An AdView can have only one parent. It is detached from any previous container
            // first, because addView throws IllegalStateException on a view that already has a
            // parent.
            parent?.let { (parent as ViewGroup).removeView(this) }
            viewContainer.addView(this)
            listener.onAdsCallBack(true)
        }
    }

    /**
     * Method to show banner ads once ad will load, call callBannerAds()
     *      method before this method to call
     * @param viewContainer - the view where banner ads will be shown
     * @param listener - to notify when ad will be shown successfully or ad will not load
     * @param isPreRequest - to preload new ad of current type after showing current type's ad
     */
    fun showBannerAds(viewContainer: ViewGroup, listener: AdCallBack, isPreRequest: Boolean = true
    ) {
        val key = BANNER_AD_ID
        if (!admobIds.containsKey(key)) {
            listener.onAdsCallBack(false)
            return
        }
        if (appPurchased) {
            listener.onAdsCallBack(false)
            return
        }
        // An AdView that exists but has not finished loading counts as not ready. The caller gets
        // false, and with isPreRequest a fresh AdView is loaded for a later call.
        if(bannerAdView == null || !bannerLoaded){
            listener.onAdsCallBack(false)
            if(isPreRequest && admobIds.containsKey(key)){
                loadBannerAd(admobIds[key]!!)
            }
            return
        }

        bannerAdView?.apply {
            // An AdView can have only one parent. It is detached from its previous container
            // first, so the same loaded banner can move between screens.
            parent?.let {(parent as ViewGroup) .removeView(this) }
            viewContainer.addView(this)
            listener.onAdsCallBack(true)
        }
    }

    /**
     * Method to show interstitial ads once ad will load, call callInterstitialAds()
     *     method before this method to call
     * @param activity
     * @param listener - to notify when ad will be shown successfully or ad will not load
     * @param isPreRequest - for preloading new ad of current type after showing current type's ad
     */
    fun showInterstitialAds(
        activity: Activity,
        listener: AdCallBack,
        isPreRequest: Boolean = true
    ) {
        val key = INTERSTITIAL_AD_ID
        if (!admobIds.containsKey(key)) {
            listener.onAdsCallBack(false)
            return
        }
        if (appPurchased) {
            listener.onAdsCallBack(false)
            return
        }
        var isShown = false
        // isShown records whether a loaded ad existed when this was called. If none did, the
        // caller gets false right away and a new load can be started.
        interstitialAd?.apply {
            isShown = true
            fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    super.onAdFailedToShowFullScreenContent(p0)
                    adShowing = false
                    listener.onAdsCallBack(false)
                    if (isPreRequest && admobIds.containsKey(key)) {
                        InterstitialAd.load(
                            mContext, admobIds[key]!!, buildAdRequest(),
                            LoadInterstitialAdCallback(this@AdMobUtils)
                        )
                    }
                }

                override fun onAdDismissedFullScreenContent() {
                    adShowing = false
                    // Success is reported only when the ad is dismissed, not when it appears, so
                    // the caller resumes after the full-screen ad closes.
                    listener.onAdsCallBack(true)
                    if (isPreRequest && admobIds.containsKey(key)) {
                        InterstitialAd.load(
                            mContext, admobIds[key]!!, buildAdRequest(),
                            LoadInterstitialAdCallback(this@AdMobUtils)
                        )
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    adShowing = true
                }
            }
            interstitialAd = null
            show(activity)
        }
        if(!isShown){
            listener.onAdsCallBack(false)
            if (isPreRequest && admobIds.containsKey(key)) {
                InterstitialAd.load(
                    mContext, admobIds[key]!!, buildAdRequest(),
                    LoadInterstitialAdCallback(this)
                )
            }
        }
    }

    /**
     * Method to show rewarded interstitial ads once ad will load, call
     *      callLoadRewardInterstitialAds() method before this method to call
     * @param activity
     * @param listener - to notify when ad will be shown successfully or ad will not load
     * or when ad will be rewarded
     * @param isPreRequest - for preloading new ad after showing current ad
     */
    fun showRewardInterstitialAds(
        activity: Activity,
        listener: AdCallBack,
        isPreRequest: Boolean = true
    ) {
        val key = REWARD_INTERSTITIAL_AD_ID
        if (!admobIds.containsKey(key)) {
            listener.onAdsCallBack(false)
            return
        }
        if (appPurchased) {
            listener.onAdsCallBack(false)
            return
        }

        // The callback is attached in its own block before show() below. When no ad is loaded,
        // both blocks are skipped and control reaches the false report at the end.
        rewardInterstitialAd?.apply {
            fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    rewardInterstitialAd = null
                    listener.onAdsCallBack(false)
                    if (isPreRequest && admobIds.containsKey(key)) {
                        RewardedInterstitialAd.load(
                            mContext, admobIds[key]!!, AdRequest.Builder().build(),
                            RewardInterstitialAdCallback(this@AdMobUtils)
                        )
                    }
                }

                override fun onAdDismissedFullScreenContent() {
                    rewardInterstitialAd = null
                    adShowing = false
                    listener.onAdsCallBack(true)
                    if (isPreRequest && admobIds.containsKey(key)) { //request new rewarded interstitial ads
                        RewardedInterstitialAd.load(
                            mContext, admobIds[key]!!, AdRequest.Builder().build(),
                            RewardInterstitialAdCallback(this@AdMobUtils)
                        )
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    adShowing = true
                }
            }
        }

        rewardInterstitialAd?.apply {
            // adRewarded is reported separately from onAdsCallBack. It fires only when the user
            // earns the reward, and onAdsCallBack(true) still follows on dismissal.
            show(activity, OnUserEarnedRewardListener {
                listener.adRewarded()
            })
            return
        }

        listener.onAdsCallBack(false)
        if (isPreRequest && admobIds.containsKey(key)) {
            RewardedInterstitialAd.load(
                mContext,
                admobIds[key]!!,
                AdRequest.Builder().build(),
                RewardInterstitialAdCallback(this)
            )
        }


    }

    /**
     * Method to show rewarded ads once ad will load, call callLoadRewardAds()
     *      method before this method to call
     * @param activity
     * @param listener - to notify when ad will be shown successfully or ad will not load
     * or when ad will reward
     * @param isPreRequest - for preloading new ad of current type after showing current type's ad
     */
    fun showRewardAd(activity: Activity, listener: AdCallBack, isPreRequest: Boolean = true) {
        val key = REWARD_AD_ID
        if (!admobIds.containsKey(key)) {
            listener.onAdsCallBack(false)
            return
        }
        if (appPurchased) {
            listener.onAdsCallBack(false)
            return
        }
        var isShown = false
        rewardAd?.apply {
            isShown = true
            fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    rewardAd = null
                    listener.onAdsCallBack(false)
                }

                override fun onAdDismissedFullScreenContent() {
                    rewardAd = null
                    adShowing = false
                    listener.onAdsCallBack(true)
                    if (isPreRequest && admobIds.containsKey(key)) {
                        RewardedAd.load(
                            mContext, admobIds[key]!!, buildAdRequest(),
                            LoadRewardAdCallback(this@AdMobUtils)
                        )
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    adShowing = true
                }
            }
        }

        rewardAd?.apply {
            show(activity) {
                listener.adRewarded()
            }
            return
        }
        if(!isShown){
            rewardAd = null
            listener.onAdsCallBack(false)
            if (isPreRequest && admobIds.containsKey(key)) {
                RewardedAd.load(
                    mContext, admobIds[key]!!, buildAdRequest(),
                    LoadRewardAdCallback(this)
                )
            }
        }
    }

    /**
     * Method to show native ads once ad will load, call callNativeAds() method before this method to call
     * @param view - the view where native ads will be shown
     * @param listener - to notify when ad will be shown successfully or ad will not load
     * @param isPreRequest - for preloading new ad of current type after showing current type's ad
     */
    fun showNativeAds(view: FrameLayout, listener: AdCallBack, isPreRequest: Boolean = true) {
        val key = NATIVE_ADVANCE_AD_ID
        if (!admobIds.containsKey(key)) {
            listener.onAdsCallBack(false)
            return
        }
        if (appPurchased) {
            listener.onAdsCallBack(false)
            return
        }
        val adView = nativeAd
        // nativeAd is not cleared after being shown, so later calls reuse the same ad until a new
        // load replaces it. Only TemplateView and TemplateViewSmall containers receive the ad, but
        // the listener gets true for any FrameLayout.
        adView?.apply {
            view.let {
                if (it is TemplateView) {
                    it.visibility = View.VISIBLE
                    it.setNativeAd(this)
                }else if(it is TemplateViewSmall){
                    it.visibility = View.VISIBLE
                    it.setNativeAd(this)
                }
            }
            listener.onAdsCallBack(true)
            return
        }

        listener.onAdsCallBack(false)
        if (isPreRequest && admobIds.containsKey(key)) {
            loadNativeAd(admobIds[key]!!)
        }
    }

    /**
     * Method to show open ads once ad will load, call callOpenAds() method before this method to call
     * @param listener - to notify when ad will be shown successfully or ad will not load
     * @param isPreRequest - for preloading new ad of current type after showing current type's ad
     */
    fun showOpenAds(activity: Activity, listener: AdCallBack, isPreRequest: Boolean = true) {
        val key = OPEN_AD_ID
        if (!admobIds.containsKey(key)) {
            listener.onAdsCallBack(false)
            return
        }
        if (appPurchased) {
            listener.onAdsCallBack(false)
            return
        }

        var isShown = false
        openAd?.apply {
            isShown = true
            // Inside apply, isShowingAd() resolves to this class's method. While another ad is
            // flagged as showing, the open ad is not shown and the caller gets false, while
            // because isShown is already true the not-loaded branch below is skipped.
            if (!isShowingAd()) {
                fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // The shown open ad is cleared on dismissal, so the next showOpenAds call
                        // finds no ad and takes the reload branch.
                        openAd = null
                        adShowing = false
                        listener.onAdsCallBack(true)
                        if (admobIds.containsKey(key) && isPreRequest) {
                            AppOpenAd.load(
                                mContext, admobIds[key]!!, buildAdRequest(),
                                LoadOpenAdCallback(this@AdMobUtils)
                            )
                        }
                    }

                    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                        openAd = null
                        adShowing = false
                        listener.onAdsCallBack(false)
                    }

                    override fun onAdShowedFullScreenContent() {
                        adShowing = true
                    }
                }
                show(activity)
            } else {
                listener.onAdsCallBack(false)
            }
        }

        if(!isShown){
            listener.onAdsCallBack(false)
            if (admobIds.containsKey(key) && isPreRequest) {
                AppOpenAd.load(
                    mContext, admobIds[key]!!, buildAdRequest(),
                    LoadOpenAdCallback(this@AdMobUtils)
                )
            }
        }
    }

    /**
     * method to show open ads
     * @param activity
     * @param listener - to notify when ad will be shown successfully or ad will not load
     * @param isShowLoading - to show/hide loading view
     * @param layoutRes - loading view
     * @param adTimeOutInMillis - don't show ad when ad time out exceed this limit
     *      if 0, wait till ad loaded or failed
     */
    @Throws(Exception::class)
    fun loadShowOpenAds(
        activity: Activity,
        listener: AdCallBack,
        isShowLoading: Boolean = true,
        @LayoutRes layoutRes: Int = 0,
        adTimeOutInMillis: Long = 5000
    ) {
        // Every path that reports a result clears mListener afterwards. Because of this, the
        // timeout and the load and show callbacks can race without a second report reaching the
        // caller.
        var mListener: AdCallBack? = listener
        if (!admobIds.containsKey(OPEN_AD_ID)) {
            mListener?.onAdsCallBack(false)
            mListener = null
            return
        }
        if (appPurchased) {
            mListener?.onAdsCallBack(false)
            mListener = null
            return
        }
        if (adShowing) {
            mListener?.onAdsCallBack(false)
            mListener = null
            return
        }

        var dialog: Dialog? = null
        if (isShowLoading) {
            // The dialog is not cancelable, so back cannot close it. It is dismissed only on load
            // failure, ad dismissal, show failure or timeout.
            dialog = Dialog(activity, R.style.Custom_Dialog)
            if (layoutRes != 0) {
                dialog.setContentView(layoutRes)
            } else {
                // With isShowLoading true and layoutRes left at 0, this throws before anything is
                // shown and before adShowing is raised.
                throw Exception("You have to pass either layout resource file or view to show loading")
            }

            dialog.setCancelable(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        if (!admobIds.containsKey(OPEN_AD_ID)) {
            mListener?.onAdsCallBack(false)
            mListener = null
            return
        }
        dialog?.apply {
            if (!isShowing) {
                // lp starts from the window's current attributes with width and height forced to
                // MATCH_PARENT. It is applied after show(), together with setLayout, so the
                // loading view covers the whole screen.
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(window?.attributes)
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                show()
                window?.attributes = lp
                window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                window?.setGravity(Gravity.CENTER)
            }
        }
        // adShowing is raised before the load starts, not only while the ad is on screen. A second
        // loadShowOpenAds call made during loading therefore returns false at the adShowing check
        // instead of starting a parallel load.
        adShowing = true
        var isTimedOut = false
        var isAdShown = false
        AppOpenAd.load(mContext,
            admobIds[OPEN_AD_ID]!!,
            buildAdRequest(),
            object : AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    openAd = null
                    adShowing = false
                    mListener?.onAdsCallBack(false)
                    mListener = null
                    dialog?.apply {
                        if (isShowing) dismiss()
                    }
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    // The timeout runnable sets isTimedOut when it gives up, so an ad that
                    // finishes loading later is dropped here and never shown. For example, with
                    // adTimeOutInMillis 5000, an ad that loads after 6000 ms is discarded, and the
                    // listener has already received false.
                    if (isTimedOut) return //if ad load too much time then not show ad
                    isTimedOut = false
                    openAd = ad

                    var isShown = false
                    openAd?.apply {
                        isShown = true
                        fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                openAd = null
                                adShowing = false

                                dialog?.apply {
                                    if (isShowing) dismiss()
                                }
                                mListener?.onAdsCallBack(true)
                                mListener = null
                            }

                            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                dialog?.apply {
                                    if (isShowing) dismiss()
                                }
                                adShowing = false
                                openAd = null
                                mListener?.onAdsCallBack(false)
                                mListener = null
                            }

                            override fun onAdShowedFullScreenContent() {
                                // isAdShown is the flag the timeout checks. Once the ad is
                                // visible, the pending timeout leaves both the ad and the listener
                                // alone.
                                adShowing = true
                                isAdShown = true
                            }
                        }
                        show(activity)
                    }
                    if (!isShown) {
                        mListener?.onAdsCallBack(false)
                        mListener = null
                    }
                }
            })
        // A value of 0 posts no timeout, so the loading dialog stays until the load fails or the
        // ad is dismissed.
        if (adTimeOutInMillis != 0L) {
            Handler(Looper.getMainLooper()).postDelayed({
                // A null mListener means a result was already delivered, and isAdShown means the
                // ad is on screen. In either case the timeout does nothing, so a slow but
                // successful ad is never cut off.
                if (mListener != null && !isAdShown) {
                    openAd = null
                    adShowing = false
                    mListener?.onAdsCallBack(false)
                    mListener = null
                    dialog?.apply {
                        if (isShowing) dismiss()
                    }
                    isTimedOut = true
                }
            }, adTimeOutInMillis)
        }
    }

    /**
     * method to show open ads
     * @param activity
     * @param listener - to notify when ad will be shown successfully or ad will not load
     * @param isShowLoading - to show/hide loading view
     * @param loadingView - loadingView(view instance)
     * @param adTimeOutInMillis - don't show ad when ad time out exceed this limit
     *      if 0, wait till ad loaded or failed
     */
    fun loadShowOpenAds(
        activity: Activity,
        listener: AdCallBack,
        isShowLoading: Boolean = true,
        loadingView: View? = null,
        adTimeOutInMillis: Long = 5000
    ) {
        // Follows the same rules as the layout-resource overload, but the loading dialog shows a
        // caller-supplied view instead.
        var mListener: AdCallBack? = listener
        if (!admobIds.containsKey(OPEN_AD_ID)) {
            mListener?.onAdsCallBack(false)
            mListener = null
            return
        }
        if (appPurchased) {
            mListener?.onAdsCallBack(false)
            mListener = null
            return
        }
        if (adShowing) {
            mListener?.onAdsCallBack(false)
            mListener = null
            return
        }

        var dialog: Dialog? = null
        if (isShowLoading) {
            dialog = Dialog(activity, R.style.Custom_Dialog)
            if (loadingView != null) {
                dialog.setContentView(loadingView)
            } else {
                // With isShowLoading true, loadingView must be non-null. This overload has no
                // @Throws, so Java callers are not forced to catch the exception.
                throw Exception("You have to pass either layout resource file or view to show loading")
            }

            dialog.setCancelable(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        if (!admobIds.containsKey(OPEN_AD_ID)) {
            mListener?.onAdsCallBack(false)
            mListener = null
            return
        }
        dialog?.apply {
            if (!isShowing) {
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(window?.attributes)
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                show()
                window?.attributes = lp
                window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                window?.setGravity(Gravity.CENTER)
            }
        }
        adShowing = true
        var isTimedOut = false
        var isAdShown = false
        AppOpenAd.load(mContext,
            admobIds[OPEN_AD_ID]!!,
            buildAdRequest(),
            object : AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    openAd = null
                    adShowing = false
                    mListener?.onAdsCallBack(false)
                    mListener = null
                    dialog?.apply {
                        if (isShowing) dismiss()
                    }
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    if (isTimedOut) return //if ad load too much time then not show ad
                    isTimedOut = false
                    openAd = ad

                    var isShown = false
                    openAd?.apply {
                        isShown = true
                        fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                openAd = null
                                adShowing = false

                                dialog?.apply {
                                    if (isShowing) dismiss()
                                }
                                mListener?.onAdsCallBack(true)
                                mListener = null
                            }

                            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                dialog?.apply {
                                    if (isShowing) dismiss()
                                }
                                adShowing = false
                                openAd = null
                                mListener?.onAdsCallBack(false)
                                mListener = null
                            }

                            override fun onAdShowedFullScreenContent() {
                                adShowing = true
                                isAdShown = true
                            }
                        }
                        show(activity)
                    }
                    if (!isShown) {
                        mListener?.onAdsCallBack(false)
                        mListener = null
                    }
                }
            })
        if (adTimeOutInMillis != 0L) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (mListener != null && !isAdShown) {
                    openAd = null
                    adShowing = false
                    mListener?.onAdsCallBack(false)
                    mListener = null
                    dialog?.apply {
                        if (isShowing) dismiss()
                    }
                    isTimedOut = true
                }
            }, adTimeOutInMillis)
        }
    }

    /**
     * Method to check showing ad or not
     */
    fun isShowingAd(): Boolean {
        return adShowing
    }

    /**
     * Method to mark the app as purchased, which stops showing ads
     */
    fun setIsAppPurchase(showAds: Boolean) {
        // The argument is stored as appPurchased. When it is true, every show* method and
        // callAllAdsRequest report false or do nothing, and passing false turns ads back on. Ads
        // already loaded are kept.
        appPurchased = showAds
    }

    /**
     * Method to set banner ad size, default is  AdSize.FULL_BANNER
     * @param size - banner ad size, default is  AdSize.FULL_BANNER
     */
    fun setBannerAdSize(size: AdSize) {
        bannerAdSize = size
    }

    /**
     * callback keeping the loaded interstitial ad
     */
    private class LoadInterstitialAdCallback(private val owner: AdMobUtils
            ) : InterstitialAdLoadCallback() {
        /**
         * A failed load clears any earlier ad of this type, so the matching show call reports
         * false and, with isPreRequest, reloads.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            owner.interstitialAd = null
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            owner.interstitialAd = interstitialAd
        }
    }

    /**
     * callback keeping the loaded open app ad
     */
    private class LoadOpenAdCallback(private val owner: AdMobUtils
            ) : AppOpenAdLoadCallback() {
        /**
         * A failed load clears any earlier ad of this type, so the matching show call reports
         * false and, with isPreRequest, reloads.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            owner.openAd = null
        }

        override fun onAdLoaded(ad: AppOpenAd) {
            super.onAdLoaded(ad)
            owner.openAd = ad
        }

    }

    /**
     * method to request native ads
     * @param id - native ad unit id
     */
    private fun loadNativeAd(id: String) {
        // Each successful native load replaces nativeAd with the newest ad. A failure clears it,
        // so showNativeAds then reports false.
        val builder = AdLoader.Builder(mContext, id)
            .forNativeAd { ad ->
                nativeAd = ad
            }
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                nativeAd = null
            }
        }).withNativeAdOptions(
            NativeAdOptions.Builder()
                .build()
        ).build()
        adLoader.loadAd(buildAdRequest())
    }

    /**
     * Each load gets a new request with no extras. Child-directed and test-device settings come
     * from the global request configuration.
     */
    private fun buildAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * callback keeping the loaded rewarded ad
     */
    private class LoadRewardAdCallback(private val owner: AdMobUtils
            ) : RewardedAdLoadCallback() {
        /**
         * A failed load clears any earlier ad of this type, so the matching show call reports
         * false and, with isPreRequest, reloads.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            owner.rewardAd = null
        }

        override fun onAdLoaded(ad: RewardedAd) {
            owner.rewardAd = ad
        }
    }

    /**
     * callback keeping the loaded rewarded interstitial ad
     */
    private class RewardInterstitialAdCallback(private val owner: AdMobUtils
            ) : RewardedInterstitialAdLoadCallback() {
        /**
         * A failed load clears any earlier ad of this type, so the matching show call reports
         * false and, with isPreRequest, reloads.
         */
        override fun onAdFailedToLoad(p0: LoadAdError) {
            p0.toString()
            owner.rewardInterstitialAd = null
        }

        override fun onAdLoaded(p0: RewardedInterstitialAd) {
            owner.rewardInterstitialAd = p0
        }
    }

    /**
     * method to request banner ads
     * @param id - banner ad unit id
     */
    private fun loadBannerAd(id: String) {
        // Each load builds a new AdView and replaces the stored reference. An older view already
        // added to a container stays there, and showBannerAds works with the newest one.
        bannerLoaded = false
        bannerAdView = AdView(mContext).apply {
            // bannerAdSize is read when the view is built, so setBannerAdSize affects only banners
            // loaded after it is called.
            setAdSize(bannerAdSize)
            adUnitId = id
            loadAd(buildAdRequest())
        }
        bannerAdView!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                bannerLoaded = false
            }

            override fun onAdLoaded() {
                bannerLoaded = true
            }

            // When the user returns from a clicked banner, a replacement banner is loaded right
            // away. bannerLoaded stays false until that load completes.
            override fun onAdClosed() {
                bannerLoaded = false
                if (admobIds.containsKey(BANNER_AD_ID)) {
                    loadBannerAd(admobIds[BANNER_AD_ID]!!)
                }
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }
        }
    }

    /**
     * method to request rectangle ads
     * @param id - rectangle ad unit id
     */
    private fun loadRectangleAd(id: String) {
        rectangleLoaded = false
        rectangleAdView = AdView(mContext).apply {
            setAdSize(AdSize.MEDIUM_RECTANGLE)
            adUnitId = id
            loadAd(buildAdRequest())
        }
        rectangleAdView!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                rectangleLoaded = false
            }

            override fun onAdLoaded() {
                rectangleLoaded = true
            }

            // When the user returns from a clicked rectangle ad, a replacement is loaded right
            // away. rectangleLoaded stays false until that load completes.
            override fun onAdClosed() {
                super.onAdClosed()
                rectangleLoaded = false
                if (admobIds.containsKey(RECTANGLE_AD_ID)) {
                    loadRectangleAd(admobIds[RECTANGLE_AD_ID]!!)
                }
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }
        }
    }
}
