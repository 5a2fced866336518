/*
 * Runs the launch screen: when a network is available, it starts ad requests, forces light mode
 * and white system bars, signs the user in, and after a delay moves on to the next screen. Sign-in
 * takes one of two routes, chosen by the stored "loginSuccessFully" flag: auto-login or guest
 * login. Both routes end by calling countryListGetIsPrivate. Navigation is decided separately,
 * from stored premium, repeat and ad flags read when the delayed task fires, so it does not wait
 * for sign-in to finish. The delayed task is posted on splashHandler, which onDestroy clears.
 */
package com.example.myapplication.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.example.myapplication.R
import com.example.myapplication.dataClass.autologin.AutoLoginResponse
import com.example.myapplication.databinding.ActivitySplashMainBinding
import com.example.myapplication.utils.Network
import com.example.myapplication.utils.Status
import com.example.myapplication.utils.getAppVersion
import com.example.myapplication.utils.getDecryptResponse
import com.example.myapplication.utils.getDeviceName
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.toast
import com.google.gson.Gson
import com.galberio.adslib.AdMobUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SplashMainActivity : Hilt_SplashMainActivity() {

    var timestamp: Long = 0L

    /**
     * Main-looper handler that holds the pending navigation task; onDestroy uses the same handler
     * to cancel that task.
     */
    private val splashHandler = Handler(Looper.getMainLooper())

    private val bindingSplashScreen: ActivitySplashMainBinding by lazy {
        ActivitySplashMainBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bindingSplashScreen.root)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)

        // Checked first so that with no network nothing else starts. The return also means no
        // navigation task is posted, so the non-cancelable dialog's OK button, which closes the
        // whole task, is the only way out.
        if (!Network.isNetworkEnabled(this))
        {
            noInternetConnectionDialog { finishAndRemoveTask() }
            return
        }

        logger("SB", "isNotRepeat := ${myApplication.sharedPref.getBoolean("NotRepeat", false)}")



        // Ad requests start before the delay, and the ?. call skips them when admob is null.
        myApplication.admob?.callAllAdsRequest()

        setupUI()

        initializeApp()

        // Handle the navigation and ad loading logic based on the flow
        runWithDelay {

            // These flags are read when the task fires, 5000 ms after onCreate by default, not at
            // launch. Premium users see SalesScreenActivity until NotRepeat is stored as true,
            // then go to BottomNavigationActivity.
            if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                if (!myApplication.sharedPref.getBoolean("NotRepeat", false)) {
                    gotoActivity(SalesScreenActivity())
                } else {
                    gotoActivity(BottomNavigationActivity())
                }
            } else {

                // Non-premium users reach SalesScreenActivity either way. When the stored
                // launch-page ad flag is true, the open ad is loaded and shown first, and
                // navigation happens in its callback whatever isSuccess reports.
                if (myApplication.sharedPref.getBoolean("Firebase_open_ads_launch_page_hide_show", false) && !myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false))
                {

                    myApplication.admob?.loadShowOpenAds(this, object : AdMobUtils.AdCallBack {
                        override fun onAdsCallBack(isSuccess: Boolean) {
                            logger("SB","SplashActivity onAdsCallBack := $isSuccess")
                            gotoActivity(SalesScreenActivity())
                        }

                        override fun adRewarded() {
                            logger("SB","SplashActivity adRewarded")
                        }
                    }, false, null, 2000L)
                }
                else
                {
                    gotoActivity(SalesScreenActivity())
                }


            }

        }
    }

    // Posts the action to the main thread after the given delay
    private fun runWithDelay(delayMillis: Long = 5000L, action: () -> Unit) {
        // Example: with the default delay, an action posted during onCreate runs 5000 ms later,
        // unless onDestroy has removed it first.
        splashHandler.postDelayed({ action() }, delayMillis)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Passing null removes every pending callback and message on splashHandler, so the delayed
        // navigation cannot start an activity after this one is destroyed.
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun setupUI() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.setFlags(240, 240)
    }

    private fun initializeApp() {
        myApplication.fireBaseToDataSetSharePref()
        val isLoggedIn = myApplication.sharedPref.getBoolean("loginSuccessFully", false)

        // Both routes end in countryListGetIsPrivate("SplashScreenActivity"). Guest login reaches
        // it only on success; a failure is just logged.
        if (isLoggedIn) {
            autoLogin()
        } else {
            guestLogin({
                countryListGetIsPrivate("SplashScreenActivity")
            }, {
                logger("SB", "SplashActivity Error := $it")
            }, "SplashScreen")
        }
    }

    /**
     * Only the runtime class of the passed instance is used to build the Intent, and finish
     * removes the splash screen from the back stack.
     */
    internal fun gotoActivity(activity: Activity) {
        startActivity(Intent(this, activity::class.java))
        finish()
    }

    private fun noInternetConnectionDialog(onOkClick: () -> Unit) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.noInternetTitle))
        builder.setMessage(getString(R.string.noInternetMessage))
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.ok)) { _, _ -> onOkClick() }
        val alertDialog = builder.create()
        if (!alertDialog.isShowing) alertDialog.show()
    }

    private fun autoLogin() {
        val appVersion = getAppVersion()
        val deviceName = getDeviceName()
        // Observed with this activity as lifecycle owner, so results stop arriving once it is
        // destroyed.
        mainViewModel.autoLogin(deviceName, appVersion).observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    logger("SB", "SplashMainActivity autoLogin: SUCCESS")
                    logger("SB", "SplashMainActivity autoLogin Status := ${Status.SUCCESS}")
                    logger("SB", "SplashMainActivity autoLogin Data := ${result.data}")
                    // The result text is decrypted with the shared preferences passed in, then
                    // parsed by Gson as an AutoLoginResponse.
                    val strResponse = result.data.toString().getDecryptResponse(myApplication.sharedPref)
                    val data = Gson().fromJson(strResponse, AutoLoginResponse::class.java)
                    logger("SB", "SplashMainActivity autoLogin success := ${data.success}")
                    if (data.success)
                    {
                        val user = data.data.user
                        if (user != null) {
                            // Each wholesaler credential is stored only when it is non-null and
                            // non-empty, so a blank value never overwrites a saved one.
                            user.wholesaler_user?.takeIf { it.isNotEmpty() }?.let {
                                myApplication.sharedPref.putString("WholesalerEmail",it)
                                toast("SB", "User := $it")
                            }
                            user.wholesaler_password?.takeIf { it.isNotEmpty() }?.let {
                                myApplication.sharedPref.putString("WholesalerPassword",it)
                                toast("SB", "Password saved")
                            }
                        }
                    }

                    // Reached on every SUCCESS result, even when data.success is false. ERROR,
                    // LOADING and UNAUTHORIZED only log, so the country list is not requested for
                    // them.
                    countryListGetIsPrivate("SplashScreenActivity")

                }
                Status.ERROR -> logger("SB", "SplashMainActivity autoLogin: ERROR ")
                Status.LOADING -> logger("SB", "SplashMainActivity autoLogin: ERROR")
                Status.UNAUTHORIZED -> logger("SB", "SplashMainActivity autoLogin: UNAUTHORIZED ")
            }
        }
    }
}
