/*
 * Robolectric tests of the consent screen's two exits, run without the AppTest base. Each test
 * takes the MyApplication instance from RuntimeEnvironment and builds the activity from an intent
 * carrying a TYPE extra. Agreeing must store IsPrivacyPolicyAgree, finish, and return the
 * idDataTransfer extra unchanged in the result intent. Leaving through the back dispatcher must
 * finish without storing the flag. Both result codes are checked as literal values.
 */
package com.example.myapplication.ui.activity

import android.content.Intent
import com.example.myapplication.MyApplication
import com.example.myapplication.utils.preventDoubleClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The runner and SDK level are declared here because this class does not extend AppTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class VPNCleanUserConsentActivityTest {

    /** Agreeing stores the consent and hands the waiting server back with its type's code. */
    @Test
    fun agreeReturnsTheServerWithItsCode() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val intent = Intent(app, VPNCleanUserConsentActivity::class.java)
            .putExtra("TYPE", "BASIC")
            .putExtra("idDataTransfer", "{\"countryCode\":\"DE\"}")
        // setup() takes the activity through create, start and resume before the tap.
        val activity = Robolectric.buildActivity(VPNCleanUserConsentActivity::class.java, intent).setup().get()

        // preventDoubleClick's window is static and outlives a test, while each test's clock starts again
        while (!preventDoubleClick()) ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        // The loop stops at the first call that returns true; the extra second then separates that
        // call from the one the tap makes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        activity.binding.btIAgree.performClick()

        assertTrue(app.sharedPref.getBoolean("IsPrivacyPolicyAgree", false))
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(333, result.resultCode)
        // The extra is compared as a whole string, so the screen must hand it back exactly as it
        // was given.
        assertEquals("{\"countryCode\":\"DE\"}", result.resultIntent.getStringExtra("idDataTransfer"))
    }

    /** Leaving without agreeing stores nothing and tells the caller to reset to disconnected. */
    @Test
    fun backWithoutAgreeingReturns77777() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val intent = Intent(app, VPNCleanUserConsentActivity::class.java).putExtra("TYPE", "Null")
        val activity = Robolectric.buildActivity(VPNCleanUserConsentActivity::class.java, intent).setup().get()

        // Back goes through the dispatcher rather than a tap, so no double-click window has to be
        // cleared first.
        activity.onBackPressedDispatcher.onBackPressed()

        // The default is false, so a key that was never written also passes.
        assertFalse(app.sharedPref.getBoolean("IsPrivacyPolicyAgree", false))
        assertTrue(activity.isFinishing)
        assertEquals(77777, shadowOf(activity).resultCode)
    }
}
