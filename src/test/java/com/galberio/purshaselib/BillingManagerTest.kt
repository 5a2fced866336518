package com.galberio.purshaselib

import android.app.Application
import android.os.Looper
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the library alone, without the app's start-up
class BillingManagerTest {

    /** No Play Store here: setup fails, the ready callback still runs, and no plan counts as bought. */
    @Test
    fun withoutPlayStoreTheSubscriptionCheckEndsUnpaid() {
        var ready = false
        val yearly = "com.vpnclean.secure.unlimited.yearly"
        val manager = BillingManager(
            RuntimeEnvironment.getApplication(),
            arrayListOf("com.vpnclean.secure.unlimited.monthly", yearly),
            arrayListOf("")
        ) { ready = true }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ready)
        assertFalse(manager.isBillingReady)
        assertFalse(runBlocking { manager.isPurchased(yearly, BillingClient.ProductType.SUBS) })
    }
}
