/*
 * Hosts the app's three main tabs (VPN connect, network speed and settings) in a single fragment
 * container switched by three bottom icons. Three flags record which tab is shown, and onClick
 * swaps the icons and replaces the fragment only when a different tab is tapped. onCreate can open
 * a notification-permission screen, tints the system bars white with dark icons and loads the VPN
 * tab. onStart asks for the country list and the subscription refresh according to flags held in
 * myApplication and sharedPref.
 */
package com.example.myapplication.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.myapplication.R
import com.example.myapplication.databinding.ActivityNavigationMainBinding
import com.example.myapplication.speedtest.SpeedTestFragment
import com.example.myapplication.ui.fragment.SettingFragment
import com.example.myapplication.ui.fragment.VpnConnectFragment
import com.example.myapplication.utils.logger
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BottomNavigationActivity : Hilt_BottomNavigationActivity(), View.OnClickListener {
    /**
     * Exactly one of these three flags is true at any time, and the home flag starts true to match
     * the fragment loaded in onCreate.
     */
    private var isHomeScreen = true
    private var isNetSpeedScreen = false
    private var isSettingScreen = false
    var timestamp = 0L
    val binding: ActivityNavigationMainBinding by lazy {
        ActivityNavigationMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // All three conditions must hold: notifications are off, the user has not set
        // NotificationPageHide, and the device runs API 33 or higher.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && !myApplication.sharedPref.getBoolean("NotificationPageHide", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val intent = Intent(this, NotificationMainActivity::class.java)
            startActivity(intent)
        }

        // set status bar
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // From API 30 the insets controller sets dark status icons; older versions use the
            // older view flag for the same effect on the white bar set below.
            window.insetsController?.setSystemBarsAppearance(
                APPEARANCE_LIGHT_STATUS_BARS,
                APPEARANCE_LIGHT_STATUS_BARS
            ) // set status text dark
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // set status text dark
        }
        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.white)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)// set navigation bar background white


        logger("BP", "BottomNavigationActivity Crash0")
        // Every onCreate loads a fresh VpnConnectFragment, including one that follows a
        // configuration change, while the flags return to their home-tab defaults.
        loadFragment(VpnConnectFragment())
        setOnClickListener()
    }

    override fun onResume() {
        super.onResume()
        // Night mode is applied again on each resume, so a theme change made on another screen
        // takes effect when the user comes back.
        delegate.applyDayNight()
    }

    private fun setOnClickListener() {
        binding.vpnConnectMain.setOnClickListener(this)
        binding.networkSpeedMain.setOnClickListener(this)
        binding.settingMain.setOnClickListener(this)
    }

    private fun loadFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Replace drops whatever fragment the container held, and with no back stack entry, Back
        // leaves the activity rather than returning to an earlier tab.
        transaction.replace(R.id.fragmentContainer, fragment)
        transaction.commit()
    }

    /**
     * For example, on the home tab a tap on settings selects its icon, loads SettingFragment and
     * sets the flags to false, false, true; a second tap on settings does nothing, so the fragment
     * is not rebuilt.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vpnConnectMain -> {
                if (!isHomeScreen) {
                    binding.vpnConnectMain.setImageResource(R.drawable.ic_vpn_connect_selected)
                    binding.networkSpeedMain.setImageResource(R.drawable.ic_network_unselected)
                    binding.settingMain.setImageResource(R.drawable.ic_menu_unselected)
                    loadFragment(VpnConnectFragment())
                    isHomeScreen = true
                    isNetSpeedScreen = false
                    isSettingScreen = false
                }
            }

            R.id.networkSpeedMain -> {
                if (!isNetSpeedScreen) {
                    binding.vpnConnectMain.setImageResource(R.drawable.ic_vpn_connect_unselected)
                    binding.networkSpeedMain.setImageResource(R.drawable.ic_network_selected)
                    binding.settingMain.setImageResource(R.drawable.ic_menu_unselected)
                    loadFragment(SpeedTestFragment())
                    isHomeScreen = false
                    isNetSpeedScreen = true
                    isSettingScreen = false
                }
            }
            R.id.settingMain -> {
                if (!isSettingScreen) {
                    binding.vpnConnectMain.setImageResource(R.drawable.ic_vpn_connect_unselected)
                    binding.networkSpeedMain.setImageResource(R.drawable.ic_network_unselected)
                    binding.settingMain.setImageResource(R.drawable.ic_menu_selected)
                    loadFragment(SettingFragment())
                    isHomeScreen = false
                    isNetSpeedScreen = false
                    isSettingScreen = true
                }
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // The country list is requested only when the isFGbgHomeScreen flag in myApplication is
        // set and the start is not part of a configuration change.
        if (myApplication.isFGbgHomeScreen && !myApplication.isActivityChangingConfigurations) {
            countryListGetIsPrivate("HomeActivity")
        }
        // Only premium users trigger the subscription refresh; its success callback does nothing
        // and an error is only logged.
        if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)){
            storeSubscription(isSuccess = {

            }, isError = {
                logger("SM", "VpnFragment storeSubscriptionDetails Status: ERROR "+it)
            }, string = "VpnFragment")
        }
    }

}
