/*
 * Runs Sign in with Apple inside a WebView and turns the result into a backend login.
 * callAppleLogin builds the authorize URL with a fresh state value and attaches an
 * AppleLoginWebView client whose callback receives the sign-in fields as a string map. That
 * callback rejects mismatched state, reads the email and subject from the id_token claims, and
 * passes them with the authorization code to mainViewModel.socialLogin. Each result status then
 * toggles the loading overlay; a successful, decrypted response stores the session in sharedPref
 * and opens LoginAndSignUpSuccessActivity.
 */
package com.example.myapplication.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.auth0.android.jwt.JWT
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.sociallogin.SocialLoginResponse
import com.example.myapplication.databinding.ActivityAppleeLoginBinding
import com.example.myapplication.utils.AppleLoginWebView
import com.example.myapplication.utils.Status
import com.example.myapplication.utils.getAppVersion
import com.example.myapplication.utils.getDecryptResponse
import com.example.myapplication.utils.getDeviceName
import com.example.myapplication.utils.getPhoneDeviceId
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.visible
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import java.util.UUID

@AndroidEntryPoint
class AppleLoginActivity : Hilt_AppleLoginActivity() {

    private val REDIRECT_URL = "https://web.appbackend.example/webhook/notify"
    private val AUTHURL = "https://appleid.apple.com/auth/authorize"
    private val CLIENT_ID = "YOUR_APPLE_SERVICES_ID"
    private val TAG:String = "SB"
    /**
     * Scopes are percent-encoded because they are placed straight into the query string with no
     * further encoding.
     */
    private val SCOPE = "name%20email"

    lateinit var binding: ActivityAppleeLoginBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppleeLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs on every onCreate, so a recreated activity starts a new sign-in with a new state
        // value.
        callAppleLogin(this, myApplication)
    }

    fun callAppleLogin(activity: Activity, appDelegate: MyApplication){
        val deviceUniqueId = getPhoneDeviceId()
        val deviceName = getDeviceName()
        val appVersion = getAppVersion()

        // A new random value is made on each call and captured by the callback below, so only a
        // response carrying this exact state is acted on.
        var STATE:String = UUID.randomUUID().toString()

        // The values are joined as they stand, with no URL encoding, so each must already be safe
        // to put in a query string.
        val authUrl = AUTHURL + "?response_type=code+id_token&v=1.1.6&response_mode=form_post&client_id=$CLIENT_ID&scope=$SCOPE&state=$STATE&redirect_uri=$REDIRECT_URL"

        binding.webViewAppleLogin.isVerticalFadingEdgeEnabled
        binding.webViewAppleLogin.isHorizontalScrollBarEnabled = false
        binding.webViewAppleLogin.isVerticalScrollBarEnabled = false

        binding.webViewAppleLogin.webViewClient = AppleLoginWebView(activity,
        object : AppleLoginWebView.AppleCallBack {
            override fun onAppleSuccess(data: java.util.HashMap<String, String>) {
                logger("DATA", "onAppleSuccess: ${data.keys}")
                // A missing state gives null, which never equals STATE, so such a response is
                // dropped with no message to the user.
                if (data["state"] != STATE) {
                    return
                }
                if (data.containsKey("id_token")) {
                    // If id_token is absent, jwt stays null and the email and subject below become
                    // null.
                    val jwt: JWT? = data["id_token"]?.let { JWT(it) }
                    logger(TAG, "initUi: " + jwt?.claims)
                    logger("$TAG state", data["state"].toString())
                    var appleUserName = ""
                    // A null email becomes the text "null" once toString is called on it in the
                    // socialLogin call.
                    val appleUserEmail: String? = jwt?.claims?.get("email")?.asString()
                    // The name is read only when a "user" entry is present. A missing "name",
                    // "firstName" or "lastName" is read as absent or empty.
                    if (data.containsKey("user")) {
                        val userObjectString = data["user"]
                        logger("DATA", "onAppleSuccess userObjectString: $userObjectString")
                        val userObject = userObjectString?.let { JSONObject(it) }
                        logger("DATA", "onAppleSuccess userObject: $userObject")
                        val nameObject = userObject?.optJSONObject("name")
                        val firstName = nameObject?.optString("firstName")
                        val lastName = nameObject?.optString("lastName")

                        appleUserName = "${(firstName?:"")} ${(lastName?:"")}"
                    }
                    // Calling toString on a null value yields the text "null", so a missing code
                    // or subject is sent as "null" rather than left empty.
                    mainViewModel.socialLogin(
                        email = appleUserEmail.toString(), password = "123456", lang = "en", verificationType = "link",
                        appleAuthCode = data["code"].toString(), googleAuthCode = "", socialId = jwt?.subject.toString(),
                        signupType = "apple", deviceUniqueId = deviceUniqueId, deviceName = deviceName,
                        deviceToken = "sssss", appVersion = appVersion, deviceType = "A"
                    ).observe(this@AppleLoginActivity) { result ->
                        when(result.status) {
                            Status.SUCCESS -> {
                                logger(TAG, "onAppleSuccess: SUSSESS")
                                logger(TAG, " onAppleSuccess ApiState.Data: " + result.data)
                                // The response arrives encrypted and is decrypted with a key
                                // source held in sharedPref before it is parsed as JSON.
                                val decryptResponse = result.data.toString().getDecryptResponse(myApplication.sharedPref)
                                logger(
                                    TAG,
                                    "onAppleSuccess Status: SUCCESS"
                                )
                                val socialLoginResponse = Gson().fromJson(
                                    decryptResponse,
                                    SocialLoginResponse::class.java
                                )

                                // The token is read before success is checked, so data must be
                                // present in the parsed response even when success is false.
                                var authToken = socialLoginResponse.data.token

                                // When success is false nothing is stored, the overlay is not
                                // hidden and the activity stays open.
                                if (socialLoginResponse.success) {
                                    binding.includeLoading.layoutLoading.gone()
                                    myApplication.sharedPref
                                        .putBoolean("congratulationsCreateAccount", false)
                                    myApplication.sharedPref.putString("emailUserLogin", appleUserEmail.toString())
                                    myApplication.sharedPref.putBoolean("userCreateEmailOtp", true)
                                    // The "Bearer " prefix is stored together with the token, so
                                    // code that reads this key gets a ready-to-use Authorization
                                    // value.
                                    myApplication.sharedPref.putString("token", "Bearer $authToken")
                                    myApplication.sharedPref.putBoolean("loginSuccessFully", true)
                                    startActivity(Intent(this@AppleLoginActivity, LoginAndSignUpSuccessActivity::class.java))
                                    // Finishing removes this sign-in screen from the back stack,
                                    // so Back from the success screen does not return here.
                                    finish()
                                }
                            }

                            Status.ERROR -> {
                                logger(TAG, "onAppleSuccess: ERROR")
                                binding.includeLoading.layoutLoading.gone()
                                Toast.makeText(this@AppleLoginActivity, "Sign-in failed", Toast.LENGTH_SHORT).show()
                            }

                            Status.LOADING -> {
                                // LOADING is the only status that shows the overlay; every other
                                // branch except an unsuccessful SUCCESS hides it.
                                binding.includeLoading.layoutLoading.visible()
                                logger(TAG, "onAppleSuccess: LOADING")
                            }

                            Status.UNAUTHORIZED -> {
                                logger(TAG, "onAppleSuccess: UNAUTHORIZED")
                                binding.includeLoading.layoutLoading.gone()
                                Toast.makeText(this@AppleLoginActivity, "Sign-in failed", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }

            override fun onAppleFailure(message: String) {
            }
        })

        // These settings are applied before loadUrl so that the first page already runs with
        // JavaScript on.
        binding.webViewAppleLogin.settings.javaScriptEnabled = true
        binding.webViewAppleLogin.settings.useWideViewPort = true
        binding.webViewAppleLogin.loadUrl(authUrl)
    }
}
