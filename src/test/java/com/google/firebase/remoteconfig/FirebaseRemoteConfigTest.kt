/*
 * Checks the remote-config library inside a bare Application. A lazily built, separately named
 * FirebaseApp gets a zero minimum fetch interval and the app's XML defaults. The test reads two
 * default values and sees a fetch fail while no file is set. It then points the remoteconfig.file
 * system property at a temporary JSON file and fetches again. The fetched key changes while the
 * other keeps its default. The property is cleared after each test.
 */
package com.google.firebase.remoteconfig

import android.app.Application
import android.os.Looper
import com.example.myapplication.R
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the library alone, without the app's start-up
class FirebaseRemoteConfigTest {

    /**
     * Built on first use inside the test, after Robolectric has created the application. The named
     * app keeps this instance apart from the default FirebaseApp.
     */
    private val config by lazy {
        val options = FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").build()
        FirebaseRemoteConfig.getInstance(
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), options, "remote-config-test")
        ).apply {
            // A zero interval keeps the second fetch from being answered by the result of the
            // first.
            setConfigSettingsAsync(remoteConfigSettings { minimumFetchIntervalInSeconds = 0 })
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }

    @After
    fun clearProperty() {
        // System properties live for the whole JVM, so clearing this one stops the file from
        // reaching later tests.
        System.clearProperty("remoteconfig.file")
    }

    /** The app's defaults answer until a fetch brings a value; the fetched value then wins, the other keys keep theirs. */
    @Test
    fun defaultsThenTheFetchedValue() {
        val adsManage = config.getString("AdsManage")
        val introPage = config.getString("IntroPage")
        assertTrue(adsManage.startsWith("{"))
        // Idling the main looper lets the task finish before isSuccessful is read. Without a file
        // set, the fetch must not succeed.
        assertFalse(config.fetchAndActivate().also { shadowOf(Looper.getMainLooper()).idle() }.isSuccessful)

        val file = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        file.writeText("""{"IntroPage": {"intro_list": []}}""")
        System.setProperty("remoteconfig.file", file.path)
        val fetch = config.fetchAndActivate()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(fetch.result)
        // The value comes back in compact form: the file's space after the colon is gone.
        assertEquals("""{"intro_list":[]}""", config.getString("IntroPage"))
        assertNotEquals(introPage, config.getString("IntroPage"))
        // The file has no AdsManage key, so that key still answers with its default.
        assertEquals(adsManage, config.getString("AdsManage"))
    }
}
