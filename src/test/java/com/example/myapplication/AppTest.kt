package com.example.myapplication

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import com.selsano.openvpn.OpenVPNService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager
import stubs.device.DeviceStandIns
import stubs.device.TunnelExecutable
import stubs.server.BackendServer
import stubs.server.SdkApiServer
import stubs.server.SpeedTestServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * Base of the tests that run the app as Android starts it (MyApplication from the manifest): the stand-in
 * servers run on this machine and the settings point the app at them before MyApplication.onCreate. The device
 * has the stand-ins for its parts (local sockets, TUN, key store, the tunnel executables).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceStandIns.ShadowLocalSocketImpl::class, DeviceStandIns.ShadowVpnServiceBuilder::class])
abstract class AppTest {

    protected val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication

    @Before
    fun deviceAndKey() {
        // a device always has an ANDROID_ID; Robolectric leaves it unset
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b1c0d9e8a7b64")
        // no platform credential service: Google sign-in is the provider the manifest declares (a stand-in)
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.nativeLibraryDir = libs.path
        backend.setKey(app.sharedPref.getString("encryption_decryption_key", ""))
        // a new process: the app's last-tap time is a static that outlives a test, while the clock restarts;
        // so is the local broadcast hub, where an earlier test's screens would still be listening
        Class.forName("com.example.myapplication.utils.PreventDoubleClickKt").getDeclaredField("lastClickTime")
            .apply { isAccessible = true }.set(null, null)
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    private var vpnService: ServiceController<OpenVPNService>? = null

    /**
     * The system's part for each start of OpenVPNService the app made (Robolectric delivers none): a running service
     * gets onStartCommand again, a stopped one is created anew; ActivityManager lists it as running.
     */
    protected fun deliverServiceStarts() {
        while (true) {
            val started = shadowOf(app).nextStartedService ?: return
            assertEquals(OpenVPNService::class.java.name, started.component?.className)
            val running = vpnService
            if (running == null || shadowOf(running.get()).isStoppedBySelf) {
                running?.destroy()
                vpnService = Robolectric.buildService(OpenVPNService::class.java, started).create().startCommand(0, 1)
                val listed = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, OpenVPNService::class.java) }
                shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(listOf(listed))
            } else {
                running.get().onStartCommand(started, 0, 2)
            }
        }
    }

    @After
    fun stopVpnService() {
        vpnService?.get()?.stopVPN()
    }

    /** Runs the main looper in step with real time (the app's calls run on other threads) for [seconds] or [until]. */
    protected fun pump(seconds: Int, until: () -> Boolean = { false }) {
        repeat(seconds * 10) {
            if (until()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    companion object {
        lateinit var backend: BackendServer
        lateinit var sdkApi: SdkApiServer
        lateinit var speedTest: SpeedTestServer
        private lateinit var libs: File

        @BeforeClass
        @JvmStatic
        fun standIns() {
            if (::backend.isInitialized) return
            backend = BackendServer.start(0)
            sdkApi = SdkApiServer.start(0)
            speedTest = SpeedTestServer.start(0)
            libs = Files.createTempDirectory("lib").toFile()
            TunnelExecutable.install(libs)
            DeviceStandIns.AndroidKeyStore.install()
            System.setProperty("backend.url", backend.baseUrl())
            System.setProperty("backend.staysolid.url", backend.staySolidBaseUrl())
            System.setProperty("sdk.api.url", sdkApi.url())
            System.setProperty("speedtest.hosts.url", speedTest.hostsUrl())
        }
    }
}
