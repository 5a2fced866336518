package com.example.myapplication.speedtest

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.example.myapplication.AppTest
import com.example.myapplication.R
import com.example.myapplication.ui.activity.BottomNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The speed test's screens against the stand-in host list, which names a host on this machine. */
class SpeedTestScreensTest : AppTest() {

    /** The number a figure shows, e.g. "12.5" of "12.5\nMbps". */
    private fun View.figure(id: Int) =
        findViewById<TextView>(id).text.toString().substringBefore('\n').removeSuffix("Mbps").toDouble()

    /** From the bottom navigation the button measures download and upload; offline it only warns. */
    @Test
    fun bottomNavigationSpeedTestMeasuresTheListedHost() {
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        home.findViewById<View>(R.id.networkSpeedMain).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = home.window.decorView
        val button = screen.findViewById<TextView>(R.id.buttonSpeedTest)

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork
        val online = connectivity.getNetworkCapabilities(network)
        // Clearing the network's capabilities makes the app see no connection; the saved value is
        // restored right after so the real run can proceed.
        shadowOf(connectivity).setNetworkCapabilities(network, null)
        button.performClick()
        assertEquals(app.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast())
        shadowOf(connectivity).setNetworkCapabilities(network, online)

        button.performClick()
        // pump returns as soon as the button is enabled again, which marks the end of the run, or
        // after 60 seconds.
        pump(60) { button.isEnabled }
        assertTrue(screen.figure(R.id.tvSpeedDownload) > 0)
        assertTrue(screen.figure(R.id.tvSpeedUpload) > 0)
    }

    /** SpeedTestActivity, started by intent, also shows the ping to the host. */
    @Test
    fun speedTestActivityMeasuresPingDownloadAndUpload() {
        val activity = Robolectric.buildActivity(SpeedTestActivity::class.java,
            Intent(app, SpeedTestActivity::class.java)).setup().get()
        val screen = activity.window.decorView
        screen.findViewById<View>(R.id.circularProgressButton).performClick()
        val again = screen.findViewById<View>(R.id.btnStartButton)
        // The restart button becoming visible and enabled is taken as the end of all three
        // measurements.
        pump(60) { again.visibility == View.VISIBLE && again.isEnabled }

        assertTrue(screen.figure(R.id.txPingTextView) > 0)
        assertTrue(screen.figure(R.id.txDownloadTextView) > 0)
        assertTrue(screen.figure(R.id.txUploadTextView) > 0)
    }
}
