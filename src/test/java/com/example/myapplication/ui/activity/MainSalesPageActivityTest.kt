package com.example.myapplication.ui.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.example.myapplication.AppTest
import com.example.myapplication.R
import com.example.myapplication.utils.preventDoubleClick
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import remote_config.models.SalesPageMain
import java.time.Duration

class MainSalesPageActivityTest : AppTest() {

    /** preventDoubleClick's window is static and outlives a test, while each test's clock starts again. */
    private fun click(view: View) {
        while (!preventDoubleClick()) ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    /** Get Pro, the settings banner and the premium gates start it with a plain intent (their tests cover that). */
    private fun open() = Robolectric.buildActivity(MainSalesPageActivity::class.java).setup().get()

    /** The page is laid out from the stored remote config; billing answers unpaid, so nothing is bought. */
    @Test
    fun salesPageOfAnUnpaidUserBuysNothing() {
        shadowOf(Looper.getMainLooper()).idle()
        val page = open()
        val stored = Gson().fromJson(app.sharedPref.getString("Firebase_main_sales_page", ""), SalesPageMain::class.java)
        assertEquals(stored.title_sales_page.text, page.binding.tvPremiumFeatures.text.toString())

        val plans = page.binding.itemInflate as ViewGroup
        click(plans.getChildAt(1)) // the monthly plan: selected, and its purchase starts at once
        assertEquals(View.VISIBLE, plans.getChildAt(1).findViewById<View>(R.id.viewPlan).visibility)
        assertEquals(View.GONE, plans.getChildAt(0).findViewById<View>(R.id.viewPlan).visibility)
        click(page.binding.buttonCountine)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page.getString(R.string.continuee), page.binding.buttonCountine.text.toString())
        assertFalse(page.isFinishing)
        assertFalse(app.sharedPref.getBoolean("IS_PREMIUM_USER", false))

        click(page.binding.tvRestore)
        assertEquals(page.getString(R.string.you_dont_have_premium_subscription), ShadowToast.getTextOfLatestToast())
    }

    /** When Play reports a completed purchase, the page stores it on the backend and closes. */
    @Test
    fun completedPurchaseIsStoredOnTheBackend() {
        pump(20) { app.admob != null } // the start's own billing check (unpaid) is over before the purchase
        val page = open()
        var token = false
        page.guestLogin({ token = true }, {}, "test")
        pump(20) { token }
        click(page.binding.buttonCountine)

        // Play's answer to the purchase flow, as it reaches BillingManager (set paid here, in the test only)
        val purchase = Purchase("""{"orderId":"GPA.3301-0001","packageName":"${app.packageName}",
            "productId":"com.vpnclean.secure.unlimited.yearly","purchaseTime":1700000000000,"purchaseState":0,
            "purchaseToken":"test-token","acknowledged":true}""", "signature")
        app.billingManager.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), mutableListOf(purchase))
        pump(20) { page.isFinishing }

        assertTrue(page.isFinishing) // storeSubscription reached isSuccess: the backend took the purchase
        assertTrue(app.sharedPref.getBoolean("IS_PREMIUM_USER", false))
        assertEquals("com.vpnclean.secure.unlimited.yearly", app.sharedPref.getString("productId", ""))
        assertTrue(app.sharedPref.getBoolean("NotRepeat", false))
    }
}
