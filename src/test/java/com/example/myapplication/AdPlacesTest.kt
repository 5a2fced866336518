package com.example.myapplication

import android.content.Intent
import android.os.Looper
import android.view.View
import com.example.myapplication.ui.activity.BottomNavigationActivity
import com.example.myapplication.ui.activity.SalesScreenActivity
import com.example.myapplication.ui.activity.ServerConnectedAndDisConnectedReportActivity
import com.example.myapplication.ui.activity.SplashMainActivity
import com.example.myapplication.ui.fragment.VpnConnectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The ad places of an unpaid user, through the ad stand-in, and none for a paid one. */
class AdPlacesTest : AppTest() {

    private fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Goes to another tab and back, so the home view is made again; gives the visibility of its native ad. */
    private fun homeAd(home: BottomNavigationActivity): Int {
        home.binding.settingMain.performClick()
        idle()
        home.binding.vpnConnectMain.performClick()
        idle()
        return home.supportFragmentManager.fragments.filterIsInstance<VpnConnectFragment>().single().binding.templateSmallView.visibility
    }

    /** Opens the report screen and leaves it by back; true when an interstitial was on screen before it closed. */
    private fun leaveReport(): Boolean {
        val report = Robolectric.buildActivity(ServerConnectedAndDisConnectedReportActivity::class.java,
            Intent().putExtra("SELECTED_SERVER_TYPE", "FREE")).setup()
        report.get().onBackPressedDispatcher.onBackPressed()
        val shown = !report.get().isFinishing
        idle()
        assertTrue(report.get().isFinishing)
        report.pause().stop().destroy()
        return shown
    }

    /** The home screen goes to the background and comes back; true when an app-open ad was showing on its return. */
    private fun backgroundTrip(home: ActivityController<BottomNavigationActivity>): Boolean {
        home.pause().stop()
        home.restart()
        val shown = app.admob!!.isShowingAd()
        home.resume()
        idle()
        return shown
    }

    @Test
    fun unpaidUserSeesEachAdPlaceAndTheFlowGoesOnAfterIt() {
        // launch: the billing check (unpaid) makes the ad helper, the app-open ad runs, then the intro pages
        val splash = Robolectric.buildActivity(SplashMainActivity::class.java).setup()
        while (app.admob == null) { Thread.sleep(100); idle() }
        idle(5000)
        assertEquals(SalesScreenActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component?.className)
        splash.pause().stop().destroy()

        // home: the native ad is loaded with the first home view and shown in the next one
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
        idle()
        assertEquals(View.VISIBLE, homeAd(home.get()))

        // return to the foreground: every second return asks for an ad; the first request loads it
        assertFalse((1..2).any { backgroundTrip(home) })
        assertTrue(backgroundTrip(home))
        assertEquals(0, app.openAdsCount)

        // report screen: its native ad; every second exit asks for an interstitial; the first request loads it
        val report = Robolectric.buildActivity(ServerConnectedAndDisConnectedReportActivity::class.java).setup()
        assertEquals(View.VISIBLE, report.get().binding.templateSmallView.visibility)
        report.pause().stop().destroy()
        assertFalse((1..2).any { leaveReport() })
        assertTrue(leaveReport())

        // a paid user (set by the test) sees none
        app.sharedPref.putBoolean("IS_PREMIUM_USER", true)
        assertEquals(View.GONE, homeAd(home.get()))
        assertFalse((1..2).any { backgroundTrip(home) })
        assertFalse((1..4).any { leaveReport() })
    }
}
