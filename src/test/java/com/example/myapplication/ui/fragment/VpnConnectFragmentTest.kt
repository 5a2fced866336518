package com.example.myapplication.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.example.myapplication.AppTest
import com.example.myapplication.R
import com.example.myapplication.objectbox.ObjectBoxHelper
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.ui.activity.BottomNavigationActivity
import com.example.myapplication.ui.activity.MainSalesPageActivity
import com.example.myapplication.ui.activity.ServerConnectedAndDisConnectedReportActivity
import com.example.myapplication.ui.activity.VPNCleanUserConsentActivity
import com.example.myapplication.utils.preventDoubleClick
import com.google.gson.Gson
import de.blinkt.openvpn.DisconnectVPNActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/** The home screen's start button through consent, the VPN and the report screen, with the stand-ins running. */
class VpnConnectFragmentTest : AppTest() {

    private lateinit var home: BottomNavigationActivity
    private val fragment get() = home.supportFragmentManager.fragments.filterIsInstance<VpnConnectFragment>().single()

    @Before
    fun device() {
        // the device: notifications allowed, VPN consent already given
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowVpnService.setPrepareResult(null)
    }

    /** Runs the main looper in step with real time (network and VPN run on other threads) until done. */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** The home screen once the server lists have synced; with [freeServer], that one is the only free server left. */
    private fun home(freeServer: Int = 0) {
        home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val box = ObjectBoxHelper()
        runUntil { box.getFreeServerIsActiveTrue().isNotEmpty() && box.getPremiumSeverForWholesalerClass().isNotEmpty() }
        if (freeServer != 0)
            box.addServerToDatabase(ArrayList(box.getFreeServerIsActiveTrue().filter { it.serverId != freeServer }.onEach { it.isActiveChild = false }))
        // preventDoubleClick's window is static and outlives a test, while each test's clock starts again
        while (!preventDoubleClick()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun launch(intent: Intent): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Start on the home screen, agree on the consent screen and hand its answer back. */
    private fun startAndAgree() {
        fragment.binding.imageStart.performClick()
        val asked = shadowOf(home).nextStartedActivity
        val consent = launch(asked)
        (consent.get() as VPNCleanUserConsentActivity).binding.btIAgree.performClick()
        val answer = shadowOf(consent.get())
        consent.pause().stop().destroy()
        shadowOf(home).receiveResult(asked, answer.resultCode, answer.resultIntent)
    }

    /** The location screen's answer for this server, as the user would pick it there. */
    private fun pick(server: VpnServerDbData, code: Int) {
        fragment.binding.cardViewChangeLocation.performClick()
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivity, code, Intent().putExtra("idDataTransfer", Gson().toJson(server)))
    }

    @Test
    fun freeServerConnectsShowsTheReportAndStops() {
        ServerSocket(11941, 1, InetAddress.getLoopbackAddress()).use {
            home(freeServer = 101)
            startAndAgree()
            assertTrue(app.sharedPref.getBoolean("IsPrivacyPolicyAgree", false))
            runUntil { app.sharedPref.getBoolean("IsServerConnected", false) }
            assertEquals("Start", app.sharedPref.getString("bothServerStatusCheck", ""))
            assertEquals(View.VISIBLE, fragment.binding.imageStop.visibility)

            val report = launch(shadowOf(home).nextStartedActivity).get() as ServerConnectedAndDisConnectedReportActivity
            assertEquals(home.getString(R.string.optimal_location), report.binding.tvServerAddress.text.toString())
            assertEquals(app.sharedPref.getLong("realTime", 0), report.binding.tvDuration.base)

            fragment.binding.imageStop.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()
            val stop = shadowOf(home).nextStartedActivity
            assertEquals(DisconnectVPNActivity::class.java.name, stop.component?.className)
            launch(stop)
            runUntil { fragment.binding.tvDisconnected.visibility == View.VISIBLE }
            assertEquals("Stop", app.sharedPref.getString("bothServerStatusCheck", ""))
        }
    }

    @Test
    fun serverThatDoesNotAnswerEndsInTheStoppedState() {
        home(freeServer = 101) // nothing listens on its port
        startAndAgree()
        runUntil { app.sharedPref.getString("isOvpn", "").isNotEmpty() && fragment.binding.tvDisconnected.visibility == View.VISIBLE }
        assertEquals("Stop", app.sharedPref.getString("bothServerStatusCheck", ""))
        assertEquals(false, app.sharedPref.getBoolean("IsServerConnected", true))
        assertNull(shadowOf(home).nextStartedActivity) // no report screen
    }

    /**
     * Nothing listens on [port] for the first dial. The backend makes its replies under its own lock, so holding it
     * keeps the answer to the retry's [route] back until the port listens: the retry's dial is the one that connects.
     */
    private fun listenWhenRetried(port: Int, route: String): ServerSocket {
        val asked = backend.calls(route)
        synchronized(backend) {
            runUntil { backend.calls(route) > asked }
            return ServerSocket(port, 1, InetAddress.getLoopbackAddress())
        }
    }

    /** Picks private server 102 and returns once StaySolid has assigned it, before the app (whose looper this test runs) reads the answer. */
    private fun pickPrivateBasicServer() {
        home()
        app.sharedPref.putBoolean("IsPrivacyPolicyAgree", true)
        val asked = backend.calls("get_active_ovpn_server")
        synchronized(backend) {
            pick(ObjectBoxHelper().getFreeServerIsActiveTrue().first { it.serverId == 102 }, 333)
            runUntil { backend.calls("get_active_ovpn_server") > asked }
        }
        val device = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        while (backend.activeServerOf(device) == 0) Thread.sleep(10)
        assertEquals(102, backend.activeServerOf(device))
    }

    @Test
    fun publicServerThatDropsIsReplacedByTheOptimalServer() {
        home(freeServer = 101)
        val asked = backend.calls("get_my_optimal_server_isprivate")
        startAndAgree()
        listenWhenRetried(11941, "get_my_optimal_server_isprivate").use {
            runUntil { app.sharedPref.getBoolean("IsServerConnected", false) }
        }
        assertEquals(asked + 1, backend.calls("get_my_optimal_server_isprivate"))
        assertEquals(false, app.sharedPref.getBoolean("isPrivate", true))
    }

    @Test
    fun privateBasicServerConnectsWithTheProfileStaySolidAssigned() {
        ServerSocket(11942, 1, InetAddress.getLoopbackAddress()).use { // the remote of server 102's profile
            pickPrivateBasicServer()
            runUntil { app.sharedPref.getBoolean("IsServerConnected", false) }
        }
        assertEquals("BASIC", app.sharedPref.getString("SELECTED_SERVER_TYPE", ""))
        assertEquals(ServerConnectedAndDisConnectedReportActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun privateBasicServerThatDropsIsRenewedAndDialledAgain() {
        val asked = backend.calls("update_active_ovpn_server")
        pickPrivateBasicServer()
        listenWhenRetried(11942, "update_active_ovpn_server").use {
            runUntil { app.sharedPref.getBoolean("IsServerConnected", false) }
        }
        assertEquals(asked + 1, backend.calls("update_active_ovpn_server"))
    }

    @Test
    fun unpaidPremiumPickGoesToTheSalesPage() {
        app.sharedPref.putString("SELECTED_SERVER_TYPE", "PREMIUM")
        home()
        fragment.binding.imageStart.performClick()
        assertEquals(MainSalesPageActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        // back from the sales page, the start button starts again instead of offering to stop
        assertEquals("Null", app.sharedPref.getString("bothServerStatusCheck", ""))
    }

    @Test
    fun paidLoggedInUserConnectsToAPremiumServerThroughTheSdk() {
        home()
        runUntil { app.admob != null } // the billing check has answered (unpaid)
        // paid and signed in, set by the test: a premium account of the SDK stand-in
        app.sharedPref.putBoolean("IS_PREMIUM_USER", true)
        app.sharedPref.putBoolean("LoginUser", true)
        app.sharedPref.putString("WholesalerEmail", "premium@securetunnel.example")
        app.sharedPref.putString("WholesalerPassword", "premium-pass")
        app.sharedPref.putBoolean("IsPrivacyPolicyAgree", true)

        pick(ObjectBoxHelper().getPremiumSeverForWholesalerClass().first { it.serverIp == "127.0.0.2" }, 1000)
        runUntil {
            deliverServiceStarts()
            app.sharedPref.getBoolean("IsServerConnected", false)
        }
        assertEquals("Start", app.sharedPref.getString("bothServerStatusCheck", ""))
        val report = launch(shadowOf(home).nextStartedActivity).get() as ServerConnectedAndDisConnectedReportActivity
        assertEquals("us-newyork-1", report.binding.tvServerAddress.text.toString())
    }
}
