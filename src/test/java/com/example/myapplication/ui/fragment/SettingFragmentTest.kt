/*
 * Checks the settings screen reached from the bottom navigation. Each menu row is found by its
 * text and clicked, and the test checks the intent it starts, its bottom sheet or its dialog. The
 * footer links and the Pro banner are checked the same way. opened() removes one started intent
 * per check, so the checks must run in click order. The clock is moved forward a second between
 * clicks that would otherwise fall in the same double-click window. After the e-mail login flags
 * are set, the activity is cycled so the list reflects them before the logged-in rows are clicked.
 */
package com.example.myapplication.ui.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.myapplication.AppTest
import com.example.myapplication.R
import com.example.myapplication.ui.activity.BottomNavigationActivity
import com.example.myapplication.ui.activity.CreateAccountActivity
import com.example.myapplication.ui.activity.MainSalesPageActivity
import com.example.myapplication.utils.APP_LINK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Extends AppTest, which supplies the app instance used to reach shared preferences and string
 * resources.
 */
class SettingFragmentTest : AppTest() {

    /**
     * Lays the list out again on every call, so it also finds rows after the data changed. It
     * returns the first child whose tvPremiumBenefits text matches the resource. first throws
     * NoSuchElementException when no bound row carries that text.
     */
    private fun row(list: RecyclerView, text: Int): View {
        // A height spec of UNSPECIFIED lets the layout manager bind every item instead of only
        // those that fit a screen. As a result, rows low in the list still exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvPremiumBenefits).text == app.getString(text) }
    }

    /** Settings from the bottom navigation: each menu row, the links and the Pro banner; then the e-mail login rows. */
    @Test
    fun menuRowsLinksAndProBanner() {
        shadowOf(Looper.getMainLooper()).idle() // remote config into the prefs
        app.sharedPref.putBoolean("WhatsNewPage", true) // the home sheet was seen
        // The controller is kept so the activity can be taken through pause, stop, start and
        // resume later with new login flags.
        val controller = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
        val home = controller.get()
        home.binding.settingMain.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws ClassCastException if the container holds any other fragment after the
        // settings tab was clicked.
        val fragment = home.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as SettingFragment
        val list = fragment.binding.rvSettingsDetails
        // Each call removes the intent it returns, so a click that started two activities, or a
        // check that was skipped, would shift every later comparison.
        fun opened(): Intent = shadowOf(home).nextStartedActivity

        row(list, R.string.logg_in).performClick()
        assertEquals(CreateAccountActivity::class.java.name, opened().component?.className)
        row(list, R.string.what_is_my_ip_address).performClick()
        assertEquals("https://whatismyipaddress.com/", opened().dataString)
        row(list, R.string.contact_us).performClick()
        assertEquals("https://www.sampleapp.example/support_widget.html", opened().dataString)
        row(list, R.string.share_vpn_clean).performClick()
        // The started intent is a chooser; the share intent rides in its EXTRA_INTENT, and that
        // intent's EXTRA_TEXT must be APP_LINK.
        assertEquals(APP_LINK, opened().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT))
        row(list, R.string.app_version).performClick()
        // The version row starts nothing, so the queue is empty here and the earlier checks left
        // no extra intents behind.
        assertNull(shadowOf(home).nextStartedActivity)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the rows' one-second window
        row(list, R.string.see_what_s_new).performClick()
        assertTrue(home.bottomSheet.isShowing)
        // The !! turns a missing button into a NullPointerException that fails the test, instead
        // of a silent skip.
        home.bottomSheet.findViewById<View>(R.id.btSeeThemNow)!!.performClick()
        assertFalse(home.bottomSheet.isShowing)

        fragment.binding.tvTerms.performClick()
        assertEquals("https://sampleapp.example/terms-of-use.html", opened().dataString)
        fragment.binding.tvPrivacy.performClick()
        assertEquals("https://sampleapp.example/privacy-policy.html", opened().dataString)
        fragment.binding.tvInfo.performClick()
        // The info link opens the same support URL as the contact row above.
        assertEquals("https://www.sampleapp.example/support_widget.html", opened().dataString)
        fragment.binding.cvVpnPro.performClick()
        assertEquals(MainSalesPageActivity::class.java.name, opened().component?.className)

        // logged in by e-mail: "Logged in" offers to log out, "Delete account" asks to confirm
        app.sharedPref.putBoolean("userCreateEmailOtp", true)
        app.sharedPref.putBoolean("loginSuccessFully", true)
        // Running the lifecycle callbacks again with both flags set lets the list show the
        // logged-in rows before row() looks for them.
        controller.pause().stop().start().resume()
        row(list, R.string.logged_in).performClick()
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btLogOut))
        // The log-out dialog is closed first, so getLatestDialog below refers to the delete
        // confirmation and not this one.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonNo).performClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        row(list, R.string.delete_account).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The continue button identifies the shown dialog as the delete confirmation and not the
        // log-out one.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btContinue))
    }
}
