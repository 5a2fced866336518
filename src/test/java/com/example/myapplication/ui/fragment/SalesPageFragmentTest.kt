/*
 * Checks that the sales screen shows a stored launch sales page and that closing it leads to the
 * home screen. The test writes the page JSON and two flags into the app's shared preferences,
 * builds SalesScreenActivity and finds the one SalesPageFragment it hosts. It then checks the
 * fragment's header text and that the fragment shares the activity's server-data view model. It
 * clicks the close button and checks that a preference flag was set and BottomNavigationActivity
 * was started. The preferences are written only after the main looper has idled once. The static
 * double-click window is drained before the close click.
 */
package com.example.myapplication.ui.fragment

import com.example.myapplication.MyApplication
import com.example.myapplication.ui.activity.BottomNavigationActivity
import com.example.myapplication.ui.activity.SalesScreenActivity
import com.example.myapplication.utils.preventDoubleClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Robolectric runs the test on SDK 35 with the manifest's application class, which the test relies
 * on when it casts to MyApplication.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SalesPageFragmentTest {

    /**
     * Only the header title is asserted below; the other blocks give the page its full structure
     * but this test does not inspect them.
     */
    private val page = """{"NotificationAlert":3,"close":true,"salespageID":"1",
        "header":{"headertitle":"Try Pro free","headertitleColor":"#FFFFFF","headertitleFontSize":22,"headertitleFontSizeTab":26},
        "points":[{"firstPointTitle":"Today","firstPointTitleColor":"#FFFFFF","firstPointTitleFontSize":14,"firstPointTitleFontSizeTab":16,
          "firstPointSubTitle":"All servers","firstPointSubTitleColor":"#FFFFFF","firstPointSubTitleFontSize":12,"firstPointSubTitleFontSizeTab":14,
          "secondPointTitle":"Day 6","secondPointTitleColor":"#FFFFFF","secondPointTitleFontSize":14,"secondPointTitleFontSizeTab":16,
          "secondPointSubTitle":"Reminder","secondPointSubTitleColor":"#FFFFFF","secondPointSubTitleFontSize":12,"secondPointSubTitleFontSizeTab":14,
          "thirdPointTitle":"Day 7","thirdPointTitleColor":"#FFFFFF","thirdPointTitleFontSize":14,"thirdPointTitleFontSizeTab":16,
          "thirdPointSubTitle":"Billing starts","thirdPointSubTitleColor":"#FFFFFF","thirdPointSubTitleFontSize":12,"thirdPointSubTitleFontSizeTab":14}],
        "freeTrialText":{"divideValueForMonthOrYear":12,"freeTrialtitle":"7 days free","freeTrialtitleColor":"#FFFFFF","freeTrialtitleFontSize":14,"freeTrialtitleFontSizeTab":16},
        "purchaseButtonText":{"purchaseButtonbgColor":"#7B2FF7","purchaseButtontitle":"Start","purchaseButtontitleColor":"#FFFFFF","purchaseButtontitleFontSize":16,"purchaseButtontitleFontSizeTab":18},
        "auto_renew_tag":{"autoRenewTag":"Auto-renews","autoRenewTagColor":"#FFFFFF","autoRenewTagFontSize":10,"autoRenewTagFontSizeTab":12},
        "viewAllPlans":{"viewAllPlanstitle":"View all plans","viewAllPlanstitleColor":"#FFFFFF","viewAllPlanstitleFontSize":12,"viewAllPlanstitleFontSizeTab":14},
        "closeButton":{"closeButtonColor":"#FFFFFF","isHide":false},
        "notificationContent":{"title":"t","description":"d"}}"""

    /** A returning free user lands on page 4, which shows the stored sales page and closes to home. */
    @Test
    fun lastIntroPageShowsTheLaunchSalesPageAndClosesToHome() {
        // The cast throws ClassCastException if Robolectric built a different application class,
        // so the test fails before any preference is written.
        val app = RuntimeEnvironment.getApplication() as MyApplication
        ShadowLooper.idleMainLooper() // lets the app store its remote-config defaults first
        // The three writes come after the idle above, so the values the test sets are the ones the
        // activity reads.
        app.sharedPref.putBoolean("Firebase_launch_sales_page_show_hide", true)
        app.sharedPref.putBoolean("NotRepeatThree", true)
        app.sharedPref.putString("Firebase_launch_page", page)

        // setup() takes the activity through create, start, resume and first layout; the idle
        // after it runs any work the fragment posted to the main looper.
        val activity = Robolectric.buildActivity(SalesScreenActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // single() throws unless exactly one SalesPageFragment is attached, so a missing or
        // duplicated fragment fails here.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SalesPageFragment>().single()
        assertEquals("Try Pro free", fragment.binding.tvVpnClean.text.toString())
        // assertSame checks identity, so the fragment must hold the activity's own view-model
        // object and not an equal copy.
        assertSame(activity.viewModelServerData, fragment.viewModelServerData)

        // preventDoubleClick's window is static and outlives a test, while each test's clock starts again
        while (!preventDoubleClick()) ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        // Moves the clock a second past the window that the loop's last, accepted call may have
        // opened, so the close click is not dropped as a double click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        fragment.binding.imageCross.performClick()

        // The default false means an absent key fails the check, just as a stored false would.
        assertTrue(app.sharedPref.getBoolean("NotRepeat", false))
        // nextStartedActivity hands back the oldest intent queued by startActivity and removes it,
        // so this reads the activity that the close click started.
        assertEquals(BottomNavigationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
