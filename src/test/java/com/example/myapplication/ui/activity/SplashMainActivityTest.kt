package com.example.myapplication.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.example.myapplication.AppTest
import com.example.myapplication.objectbox.ObjectBoxHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

class SplashMainActivityTest : AppTest() {

    /** The main looper in step with real time (the calls run on other threads) until an activity is started. */
    private fun nextStarted(seconds: Int = 20): Intent? {
        repeat(seconds * 10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        return null
    }

    /** First run: app start, remote config, guest login, basic servers, sales screen; then a run after an e-mail login. */
    @Test
    fun firstRunLogsInAsGuestThenAutoLoginGoesHome() {
        val first = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        assertEquals(SalesScreenActivity::class.java.name, nextStarted()?.component?.className)
        assertTrue(first.isFinishing)

        val pref = app.sharedPref
        assertEquals("en", pref.getString("selectedLanguage", ""))
        assertTrue(pref.getString("Firebase_whats_new_page", "").contains("title"))
        assertTrue(pref.getString("Firebase_launch_page", "").contains("NotificationAlert"))
        assertNotNull(app.admob) // the billing check has ended, unpaid
        assertFalse(pref.getBoolean("IS_PREMIUM_USER", true))
        val guestToken = pref.getString("token", "")
        assertTrue(guestToken.length > "Bearer ".length)
        assertTrue(ObjectBoxHelper().getBasicSeverForBasicClass().isNotEmpty())
        assertNotEquals("0", pref.getString("timeStamp", "0"))

        // e-mail login done, intro seen, a paid user (set by the test): auto login keeps the token and goes home
        pref.putBoolean("loginSuccessFully", true)
        pref.putBoolean("NotRepeat", true)
        pref.putBoolean("IS_PREMIUM_USER", true)
        Robolectric.buildActivity(SplashMainActivity::class.java).setup()
        assertEquals(BottomNavigationActivity::class.java.name, nextStarted()?.component?.className)
        assertEquals(guestToken, pref.getString("token", ""))
    }

    /** Offline: the no-internet dialog, and OK closes the app. */
    @Test
    fun offlineShowsDialogAndCloses() {
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setDefaultNetworkActive(false)
        val splash = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertEquals(null, nextStarted(6))
    }
}
