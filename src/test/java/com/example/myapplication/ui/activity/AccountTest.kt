package com.example.myapplication.ui.activity

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.example.myapplication.AppTest
import com.example.myapplication.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendServer
import java.time.Duration
import java.util.Base64

class AccountTest : AppTest() {

    /** Runs the main looper in step with real time (the calls run on other threads) until [done]. */
    private fun <T> waitFor(done: () -> T?): T {
        repeat(100) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.let { return it }
        }
        throw AssertionError("timed out")
    }

    /** Past preventDoubleClick's window, so the next tap counts. */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** E-mail, one-time code, resend, wrong code, right code. */
    @Test
    fun emailCodeSignsIn() {
        val create = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
        pause()
        create.binding.btContinue.performClick()
        val signInIntent = shadowOf(create).nextStartedActivityForResult.intent
        val signIn = Robolectric.buildActivity(SignInSignUpActivity::class.java, signInIntent).setup().get()

        // an empty e-mail is ignored, a malformed one refused with a message
        pause(); signIn.binding.buttonContinueEmailCheck.performClick()
        signIn.binding.etEmail.setText("ann@example")
        pause(); signIn.binding.buttonContinueEmailCheck.performClick()
        assertEquals(signIn.getString(R.string.email_not_valid), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(signIn).nextStartedActivityForResult)

        signIn.binding.etEmail.setText("ann@example.com")
        pause(); signIn.binding.buttonContinueEmailCheck.performClick()
        val verifyIntent = waitFor { shadowOf(signIn).nextStartedActivityForResult }.intent
        assertEquals(EmailToCodeVerificationActivity::class.java.name, verifyIntent.component?.className)
        val verify = Robolectric.buildActivity(EmailToCodeVerificationActivity::class.java, verifyIntent).setup().get()
        val screen = verify.window.decorView
        val pin = screen.findViewById<EditText>(R.id.pinViewOtp)
        val firstCode = backend.lastCodeFor("ann@example.com")

        // Resend: a new code, and the link comes back when the 50 s countdown (shown only while it runs) ends
        val countDown = screen.findViewById<View>(R.id.tvCountDownResendOtp)
        assertEquals(View.GONE, countDown.visibility)
        screen.findViewById<View>(R.id.tvResendOtp).performClick()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvResendOtp).visibility)
        assertEquals(View.VISIBLE, countDown.visibility)
        val code = waitFor { backend.lastCodeFor("ann@example.com").takeIf { it != firstCode } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvResendOtp).visibility)
        assertEquals(View.GONE, countDown.visibility)

        pin.setText(if (code == "0000") "1111" else "0000")
        pause(); screen.findViewById<View>(R.id.buttonContinueEmail).performClick()
        waitFor { ShadowToast.getTextOfLatestToast().takeIf { it == "Invalid OTP" } }
        assertFalse(app.sharedPref.getBoolean("loginSuccessFully", false))

        val pendingToken = app.sharedPref.getString("token", "")
        pin.setText(code)
        pause(); screen.findViewById<View>(R.id.buttonContinueEmail).performClick()
        val done = waitFor { shadowOf(verify).nextStartedActivityForResult }.intent
        assertEquals(LoginAndSignUpSuccessActivity::class.java.name, done.component?.className)
        assertTrue(app.sharedPref.getBoolean("LoginUser", false))
        assertTrue(app.sharedPref.getBoolean("loginSuccessFully", false))
        assertNotEquals(pendingToken, app.sharedPref.getString("token", ""))
        // the stand-in issues no premium (wholesaler) account, so none is stored
        assertEquals("", app.sharedPref.getString("WholesalerEmail", ""))
    }

    /** The Google button, through androidx.credentials to the device's Google account (the stand-in). */
    @Test
    fun googleAccountSignsIn() {
        System.setProperty("googleid.account", "bob@gmail.com")
        val create = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
        create.binding.btGoogle.performClick()

        val next = waitFor { shadowOf(create).nextStartedActivity }
        assertEquals(LoginAndSignUpSuccessActivity::class.java.name, next.component?.className)
        assertTrue(app.sharedPref.getBoolean("LoginUser", false))
        assertTrue(app.sharedPref.getBoolean("congratulationsCreateAccount", false))
        assertEquals("bob@gmail.com", app.sharedPref.getString("emailUserLogin", ""))
        assertTrue(app.sharedPref.getString("token", "").startsWith("Bearer "))
    }

    /** The Apple sign-in page redirects with id_token and state; a state from another attempt is ignored. */
    @Test
    fun appleRedirectSignsIn() {
        // the dialog is sized from the activity's display: an activity context, as on a device
        System.setProperty("robolectric.createActivityContexts", "true")
        val create = try {
            Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
        create.binding.btApple.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val dialog = ShadowDialog.getLatestDialog()
        val webView = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        val state = Uri.parse(shadowOf(webView).lastLoadedUrl).getQueryParameter("state")
        val base64 = Base64.getUrlEncoder().withoutPadding()
        val idToken = base64.encodeToString("""{"alg":"none"}""".toByteArray()) + "." +
                base64.encodeToString("""{"sub":"001234.apple","email":"cy@privaterelay.appleid.com"}""".toByteArray()) + "."
        fun redirect(state: String?, user: String = "") = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://auth.example/webhook/apple_notify?code=c1&id_token=$idToken&state=$state$user")
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

        redirect("another-attempt")
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(create).nextStartedActivity)
        // the user entry of a first sign-in, here without the name, which the user may keep back
        redirect(state, "&user=%7B%22email%22%3A%22cy%40privaterelay.appleid.com%22%7D")
        val next = waitFor { shadowOf(create).nextStartedActivity }
        assertEquals(LoginAndSignUpSuccessActivity::class.java.name, next.component?.className)
        assertTrue(app.sharedPref.getBoolean("LoginUser", false))
        assertEquals("cy@privaterelay.appleid.com", app.sharedPref.getString("emailUserLogin", ""))
        assertTrue(app.sharedPref.getString("token", "").startsWith("Bearer "))
    }

    /** Settings' Logged in -> Log out, then Delete account: the login cleared and a new guest login each time. */
    @Test
    @Config(qualifiers = "h1200dp") // every Settings row on the screen
    fun logOutAndDeleteAccount() {
        shadowOf(Looper.getMainLooper()).idle() // the app stores its remote-config defaults (the Settings banners)
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        fun signedIn(): String {
            // a session of the backend, and the prefs as the sign-in screens leave them
            home.guestLogin({}, {}, "test")
            val token = waitFor { app.sharedPref.getString("token", "").takeIf { it.isNotEmpty() } }
            listOf("LoginUser", "loginSuccessFully", "userCreateEmailOtp").forEach { app.sharedPref.putBoolean(it, true) }
            app.sharedPref.putString("emailUserLogin", "dee@example.com")
            home.binding.vpnConnectMain.performClick()
            home.binding.settingMain.performClick()
            return token
        }
        fun tapRow(text: Int) = waitFor {
            home.findViewById<RecyclerView>(R.id.rvSettingsDetails).children
                .firstOrNull { it.findViewById<TextView>(R.id.tvPremiumBenefits).text == home.getString(text) }
        }.performClick()

        var token = signedIn()
        tapRow(R.string.logged_in)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btLogOut).performClick()
        waitFor { app.sharedPref.getString("token", "").takeIf { it != token } }
        assertFalse(app.sharedPref.getBoolean("LoginUser", true))
        assertFalse(app.sharedPref.getBoolean("loginSuccessFully", true))
        assertEquals("", app.sharedPref.getString("emailUserLogin", "x"))

        app.sharedPref.putString("token", "")
        token = signedIn()
        tapRow(R.string.delete_account)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btContinue).performClick()
        waitFor { app.sharedPref.getString("token", "").takeIf { it.isNotEmpty() && it != token } }
        assertFalse(app.sharedPref.getBoolean("loginSuccessFully", true))
        assertFalse(app.sharedPref.getBoolean("userCreateEmailOtp", true))
    }

    /** A code check that fails on the way (no backend) leaves loading with the wrong code's message. */
    @Test
    fun codeCheckThatFailsLeavesLoading() {
        val verify = Robolectric.buildActivity(EmailToCodeVerificationActivity::class.java).setup().get()
        val port = backend.port()
        backend.stop()
        try {
            verify.findViewById<EditText>(R.id.pinViewOtp).setText("1234")
            pause(); verify.findViewById<View>(R.id.buttonContinueEmail).performClick()
            waitFor { ShadowToast.getTextOfLatestToast().takeIf { it == "Invalid OTP" } }
        } finally {
            backend = BackendServer.start(port) // the next test sets its key
        }
    }
}
