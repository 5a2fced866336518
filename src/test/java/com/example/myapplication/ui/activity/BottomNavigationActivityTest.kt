/*
 * Robolectric tests of the home activity's first-launch paths, both relying on the AppTest base
 * for app and its prefs. The first idles the main looper so the remote-config defaults reach the
 * prefs before home is built, then checks the what's-new sheet against the page parsed from those
 * same prefs and follows its button to the consent screen. The second turns notifications off
 * before home is built, takes the permission screen's intent from home's started activities,
 * builds that screen from it and drives its two buttons in order.
 */
package com.example.myapplication.ui.activity

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.example.myapplication.AppTest
import com.example.myapplication.R
import com.google.gson.Gson
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import remote_config.whatsNewBottomSheet.WhatsNewPage
import java.time.Duration

class BottomNavigationActivityTest : AppTest() {

    /** First home launch: the what's-new sheet from the remote config; its button goes to the consent screen. */
    @Test
    fun whatsNewSheetOnFirstHomeLaunch() {
        shadowOf(Looper.getMainLooper()).idle() // remote config into the prefs
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        // A second idle runs what setup posted to the main looper, so the sheet is checked only
        // after that work has run.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = home.bottomSheet
        assertTrue(sheet.isShowing)
        // The expected count and title come from the stored JSON, not from constants, so the test
        // follows whatever defaults the app stored.
        val page = Gson().fromJson(app.sharedPref.getString("Firebase_whats_new_page", ""), WhatsNewPage::class.java)
        assertEquals(page.features.size, sheet.findViewById<RecyclerView>(R.id.rvWhatsNew)!!.adapter!!.itemCount)
        val button = sheet.findViewById<Button>(R.id.btSeeThemNow)!!
        assertEquals(page.button.firstLaunchTitle, button.text.toString())
        // The flag is expected to be set already while the sheet is still open, before any button
        // is tapped.
        assertTrue(app.sharedPref.getBoolean("WhatsNewPage", false))

        button.performClick()
        // nextStartedActivity takes the next recorded intent, so a null here would mean the button
        // started nothing.
        val next = shadowOf(home).nextStartedActivity
        assertEquals(VPNCleanUserConsentActivity::class.java.name, next.component?.className)
        assertEquals("Null", next.getStringExtra("TYPE"))
        assertFalse(sheet.isShowing)
    }

    /** Notifications off: the permission screen; Allow asks for POST_NOTIFICATIONS, Not now stores NotificationPageHide. */
    @Test
    fun notificationsOffOpensThePermissionScreen() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(NotificationMainActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(NotificationMainActivity::class.java, intent).setup().get()
        screen.binding.buttonAllowNotification.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow records the request without showing a system dialog, so no grant result comes
        // back and the screen stays open for the next tap.
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(screen).lastRequestedPermission.requestedPermissions)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the shared double-click window
        screen.binding.tvNotNow.performClick()
        assertTrue(app.sharedPref.getBoolean("NotificationPageHide", false))
        // Not now must set this result code and finish the screen.
        assertEquals(1212, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}
