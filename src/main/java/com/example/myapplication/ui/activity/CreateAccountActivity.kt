package com.example.myapplication.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.lifecycleScope
import com.auth0.android.jwt.JWT
import com.example.myapplication.MyApplication
import com.example.myapplication.R
import com.example.myapplication.dataClass.sociallogin.SocialLoginResponse
import com.example.myapplication.databinding.ActivityCreateAccountBinding
import com.example.myapplication.utils.AppleLoginWebView
import com.example.myapplication.utils.Network
import com.example.myapplication.utils.Status
import com.example.myapplication.utils.getAppVersion
import com.example.myapplication.utils.getDecryptResponse
import com.example.myapplication.utils.getDeviceName
import com.example.myapplication.utils.getPhoneDeviceId
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.preventDoubleClick
import com.example.myapplication.utils.toast
import com.example.myapplication.utils.visible
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint
class CreateAccountActivity : Hilt_CreateAccountActivity(), View.OnClickListener {
    val binding by lazy { ActivityCreateAccountBinding.inflate(layoutInflater) }
    /**
     * This Handler runs on the main looper, so the delayed dialog.show() happens on the UI thread.
     */
    val handlerDialogShow = Handler(Looper.getMainLooper())

    /**
     * This screen closes only when SignInSignUpActivity returns result code 500. Any other result
     * leaves it open.
     */
    private var resultLauncherFinishActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 500) {
                finish()
            }
        }

    private val REDIRECT_URL: String = "https://auth.example/webhook/apple_notify"
    private val AUTHURL = "https://appleid.apple.com/auth/authorize"
    private val CLIENT_ID: String = "YOUR_APPLE_SERVICES_ID"
    val TAG = "SB"
    private val SCOPE = "name%20email"

    /**
     * Method that call when activity create
     * @param savedInstanceState saved bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen bounds.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        setOnClick()

        // LinkMovementMethod is what makes the links in the terms text respond to taps.
        binding.tvTermsAndPrivacy.movementMethod = LinkMovementMethod.getInstance()

        val intentActivity = intent.extras
        if (intentActivity != null) {
            // Coming in with the PREMIUM extra sets bothServerStatusCheck to "Stop". Without
            // extras nothing is written.
            if (intentActivity.getString("PREMIUM") == "PREMIUM") {
                myApplication.sharedPref.putString("bothServerStatusCheck", "Stop")
            }
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // This clears the pending Apple dialog post before finishing, for the same reason
                // as in onDestroy.
                handlerDialogShow.removeCallbacksAndMessages(null)
                finish()
            }
        })
    }

    /**
     * Method to handle new sign-in credential using CredentialManager
     */
    private fun newSignIn() {
        val credManager = CredentialManager.create(this)
        // With filterByAuthorizedAccounts false, every Google account on the device is offered,
        // not only ones that signed in before.
        val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId("YOUR_GOOGLE_SERVER_CLIENT_ID")
            .build()
        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
        // getCredential suspends, so it runs in lifecycleScope and is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                val result = credManager.getCredential(
                    request = request,
                    context = this@CreateAccountActivity,
                )
                handleSignIn(result)
            } catch (e: GetCredentialException) {
                Log.e("SB", "GetCredential failed", e)
            }
        }
    }

    /**
     * Method to handle the sign-in result
     * @param result credential response from CredentialManager
     */
    internal fun handleSignIn(result: GetCredentialResponse) {
        // Handle the successfully returned credential.
        when (val credential = result.credential) {
            is CustomCredential -> {
                // Only Google ID token credentials are handled. Any other credential is logged and
                // dropped.
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        // Use googleIdTokenCredential and extract id to validate and
                        // authenticate on your server.
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        // The loader is shown only once the token has parsed, so a parsing failure
                        // leaves the UI unchanged.
                        binding.includeLoading.layoutLoading.visible() // Here we show layout loader to ui
                        updateUI(googleIdTokenCredential)
                    } catch (e: GoogleIdTokenParsingException) {
                        Log.e("SB", "Received an invalid google id token response", e)
                    }
                } else {
                    Log.e("SB", "Unexpected type of credential")
                }
            }

            else -> {
                Log.e(TAG, "Unexpected type of credential")
            }
        }
    }

    /**
     * Method that call when activity start
     */
    override fun onStart() {
        // Set layout purchase visibility
        setLayoutPurchase()
        super.onStart()
    }

    /**
     * Method to set layout purchase visibility
     */
    private fun setLayoutPurchase(){
        // A missing key counts as not premium.
        if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) { // Here we check if the user is premium or not premium
            binding.tvVpnCleanPremium.visible() // If the user is premium then we show premium layout
        } else {
            binding.tvVpnCleanPremium.gone() // if the user is not premium then we hide premium layout
        }
    }

    /**
     * Method that handle set on click
     */
    fun setOnClick() {
        binding.btContinue.setOnClickListener(this)
        binding.imageCross.setOnClickListener(this)
        binding.btGoogle.setOnClickListener(this)
        binding.imageQuestionMark.setOnClickListener(this)
        binding.btApple.setOnClickListener(this)
    }

    /**
     * Method to handle on click
     * @param v view agrument
     */
    override fun onClick(v: View?) {
        // A null view matches no branch and is ignored.
        when (v?.id) {
            // preventDoubleClick() gates the launch so rapid taps do not open the sign-in screen
            // twice.
            R.id.btContinue -> if (preventDoubleClick()) { // Here we check if the user pauses clicking multiple times or not.
                resultLauncherFinishActivity.launch(Intent(this, SignInSignUpActivity::class.java))
            }

            R.id.imageCross -> if (preventDoubleClick()) { // Here we check if the user pauses clicking multiple times or not.
                finish()
            }
            // Google login button click
            R.id.btGoogle -> {
                // Both social buttons check the network first. Without a connection they show a
                // toast and send no request.
                if (baseContext != null && Network.isNetworkEnabled(baseContext)) { // Here we a check the internet connection if the internet connection is enabled or not
                    newSignIn()
                } else {
                    Toast.makeText(this, resources.getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show()
                }
            }

            R.id.btApple -> {
                if (baseContext != null && Network.isNetworkEnabled(baseContext)) { // Here we a check the internet connection if the internet connection is enabled or not
                    // The loader is shown before the Apple WebView is built and hidden when the
                    // dialog appears.
                    binding.includeLoading.layoutLoading.visible()
                    callAppleLogin(this, myApplication)
                } else {
                    Toast.makeText(this, resources.getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.imageQuestionMark -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.support.example/support_widget.html"))) // Here we open a web support link to the user.
            }
        }
    }

    /**
     * Method to update UI after Google sign-in
     * @param account Google id token credential
     */
    private fun updateUI(account: GoogleIdTokenCredential) {
        // With an empty ID token nothing is parsed and no API call is made.
        if (account.idToken.isNotEmpty()) {
            try {
                // Claims are only decoded here. The raw ID token itself is what gets sent to the
                // server as googleAuthCode.
                val jwt = JWT(account.idToken)
                // "sub" is the JWT subject and is sent as socialId. "email" becomes the login
                // email.
                val uniqueID = jwt.getClaim("sub").asString()
                val email = jwt.getClaim("email").asString()
                logger("SB", "account.data := ${account.data} ")
                logger("SB", "account.id := ${account.id} ")
                logger("SB", "account.idToken := <redacted> ")
                logger("SB", "account.displayName := ${account.displayName} ")
                logger("SB", "account.givenName := ${account.givenName} ")
                logger("SB", "account.familyName := ${account.familyName} ")
                logger("SB", "account.phoneNumber := ${account.phoneNumber} ")
                logger("SB", "account.profilePictureUri := ${account.profilePictureUri} ")
                logger("SB", "account.type := ${account.type} ")
                logger("SB", "User ID: $uniqueID")
                logger("SB", "Email: $email")

                val deviceId = getPhoneDeviceId() // Get Device id of Android
                val deviceName = getDeviceName() // Get Device name of Android
                val appVersion = getAppVersion() // Get App version
                if ((!uniqueID.isNullOrEmpty()) && (!email.isNullOrEmpty())) {
                    val socialId = uniqueID
                    val userId = email
                    socialLoginApiCall(
                        email = userId!!,
                        password = "123456",
                        lang = "en",
                        verificationType = "link",
                        appleAuthCode = "",
                        googleAuthCode = account.idToken,
                        socialId = socialId!!,
                        signupType = "google",
                        deviceUniqueId = deviceId,
                        deviceName = deviceName,
                        deviceToken = "ssss",
                        appVersion = appVersion,
                        deviceType = "A"
                    )
                } else {
                    binding.includeLoading.layoutLoading.gone()
                }
            } catch (e: Exception) {
                Log.e("SB", "Failed to parse ID Token", e)
                binding.includeLoading.layoutLoading.gone()
            }
        }
    }

    /**
     * Method to perform social login API call
     * @param email email of the user
     * @param password password of the user
     * @param lang language of the user
     * @param verificationType verification type
     * @param appleAuthCode apple authentication code
     * @param googleAuthCode google authentication code
     * @param socialId social id of the user
     * @param signupType signup type (e.g., google)
     * @param deviceUniqueId unique device id
     * @param deviceName device name
     * @param deviceToken device token
     * @param appVersion app version
     * @param deviceType device type
     */
    private fun socialLoginApiCall(
        email: String,
        password: String = "123456",
        lang: String,
        verificationType: String,
        appleAuthCode: String,
        googleAuthCode: String,
        socialId: String,
        signupType: String,
        deviceUniqueId: String,
        deviceName: String,
        deviceToken: String,
        appVersion: String,
        deviceType: String
    ) {
        // One observer handles every status. Only SUCCESS with success true changes preferences or
        // leaves the screen.
        mainViewModel.socialLogin(
            email,
            password,
            lang,
            verificationType,
            appleAuthCode,
            googleAuthCode,
            socialId,
            signupType,
            deviceUniqueId,
            deviceName,
            deviceToken,
            appVersion,
            deviceType
        ).observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    logger(TAG,"socialLoginApiCall: LOADING")
                }

                Status.UNAUTHORIZED -> logger(TAG,"socialLoginApiCall: UNAUTHORIZED")

                Status.SUCCESS -> {
                    // Parse and handle the success response
                    logger(TAG, " socialLoginApiCall Status: SUCCESS")
                    logger(TAG, "ApiState.Data: ${it.data}")
                    // The response body is decrypted before Gson parses it, and the decrypt call
                    // is given the shared preferences.
                    val decryptResponse = "${it.data}".getDecryptResponse(myApplication.sharedPref)
                    logger(TAG, "socialLoginApiCall Status: SUCCESS Response : $decryptResponse")
                    val nullResponse: SocialLoginResponse = Gson().fromJson(decryptResponse, SocialLoginResponse::class.java)
                    logger(TAG, "socialLoginApiCall Data: $nullResponse")
                    // The token is read before success is checked. It is only stored when success
                    // is true.
                    val authToken = nullResponse.data.token
                    logger(TAG, "socialLoginApiCall authToken: <redacted>")
                    if (nullResponse.success) {
                        val data = nullResponse.data.user
                        if (data != null) {

                            // Empty wholesaler values become null and are not written, so a value
                            // saved earlier stays in preferences.
                            val userName = data.wholesaler_user.ifEmpty { null }
                            if (userName != null) {
                                myApplication.sharedPref.putString("WholesalerEmail", userName)
                                toast(TAG, "User := $userName")
                            }
                            val password = data.wholesaler_password.ifEmpty { null }
                            if (password != null) {
                                myApplication.sharedPref.putString("WholesalerPassword", password)
                                toast(TAG, "Password := <redacted>")
                            }
                        }
                        myApplication.sharedPref.putBoolean("loginNotChangeUiForPremiumServer", true)
                        // This marks the user as logged in rather than a guest.
                        myApplication.sharedPref.putBoolean("LoginUser", true) // Here we check if the user is login user or guest user
                        binding.includeLoading.layoutLoading.gone() // Here we hide loading layout from ui
                        // The flag is written on every success, false for returning users, so a
                        // true from an earlier sign-up does not carry over.
                        if (nullResponse.data.user != null && nullResponse.data.user.is_new_user){
                            myApplication.sharedPref.putBoolean("congratulationsCreateAccount", true) // Set true
                        }else{
                            myApplication.sharedPref.putBoolean("congratulationsCreateAccount", false) // Set false
                        }
                        myApplication.sharedPref.putString("emailUserLogin", email) // Here we save a email of user
                        myApplication.sharedPref.putBoolean("userCreateEmailOtp", true) // Here we save a state that user sign Up or sign In using email
                        // The token is stored with the "Bearer " prefix, so readers can use the
                        // value as the Authorization header as it is.
                        myApplication.sharedPref.putString("token", "Bearer $authToken") // Here we save authorization token use for server purpose
                        myApplication.sharedPref.putBoolean("loginSuccessFully", true) // Here we save a state for login successfully if user to successfully created an account
                        // If login is successful, navigate to LoginAndSignUpSuccessActivity
                        val intent = Intent(this, LoginAndSignUpSuccessActivity::class.java)
                        startActivity(intent)
                        // finish() removes this screen so back does not return to account
                        // creation.
                        finish()
                    } else {
                        binding.includeLoading.layoutLoading.gone()
                    }
                }

                Status.ERROR -> {
                    logger(TAG, "socialLoginApiCall: ERROR")
                    binding.includeLoading.layoutLoading.gone()
                }
            }
        }
    }

    /**
     * Method to initiate Apple login
     * @param activity current activity
     * @param appDelegate application context
     */
    private fun callAppleLogin(activity: Activity, appDelegate: MyApplication) {
        val deviceId = getPhoneDeviceId()
        val deviceName = getDeviceName()
        val appVersion = getAppVersion()
        // Initialize Dialog and Uuid to create Dialog using WebView with apple authentication screen
        val dialog = AppCompatDialog(this)
        // The random UUID is sent as the OAuth state and checked again when Apple answers, so a
        // result that does not echo this value is ignored.
        val newUuid = UUID.randomUUID()
        var uuid: String? = "$newUuid"
        // This asks Apple for both an authorization code and an ID token, posted as a form to
        // REDIRECT_URL. SCOPE is already URL-encoded, with %20 standing for the space between name
        // and email.
        var APPLEAUTHURL: String = AUTHURL + "?response_type=code+id_token&v=1.1.6&response_mode=form_post&client_id=" + CLIENT_ID+ "&scope=" + SCOPE + "&state=" + uuid+"&redirect_uri="+REDIRECT_URL

        logger("SM", "APPLEAUTHURL := $APPLEAUTHURL")
        // Initialize WebView and Set Different settings of WebView
        val webView = WebView(this)
        val size = Point()
        // On API 30 and above the display comes from the view's context. Older versions use the
        // window manager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            webView.context.display?.getRealSize(size)
        } else {
            this.windowManager.defaultDisplay.getSize(size)
        }
        // The WebView takes 90% of each screen side. For example, 1080 x 2400 gives 972 x 2160.
        val w = (size.x * 0.90f).toInt()
        val h = (size.y * 0.90f).toInt()
        webView.layoutParams = ViewGroup.LayoutParams(w, h)
        webView.isVerticalFadingEdgeEnabled = true
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        // Add WebViewClient to handle the WebView functionality like callbacks
        webView.webViewClient = AppleLoginWebView(activity, object : AppleLoginWebView.AppleCallBack {
            override fun onAppleSuccess(data: HashMap<String, String>) {
                logger("DATA", "onAppleSuccess: " + data)
                // Sign-in goes on only when an id_token came back and the returned state equals
                // the UUID sent in the request.
                if (data.containsKey("id_token") && uuid != null && data["state"] == uuid){
                    val jwt = data["id_token"]?.let { JWT(it) }
                    logger(TAG, "initUi: " + jwt?.claims)
                    logger("SB ", "id_token  := <redacted>")
                    logger("SB ", "code  := <redacted>")
                    logger("SB ", "state  := ${data["state"]}")
                    val claims = jwt?.claims
                    val emailFromClaims = claims?.get("email")?.asString()
                    // Retrieve the name from the user object provided by Apple
                    val userObjectString = if (data.containsKey("user")) {
                        val userJson = data["user"]
                        logger(TAG, "onAppleSuccess userObjectString: " + userJson)
                        val userObject = userJson?.let { JSONObject(it) }
                        logger(TAG, "onAppleSuccess userObject: $userObject")
                        val nameObject = userObject?.optJSONObject("name")
                        val firstName = nameObject?.optString("firstName")
                        val lastName = nameObject?.optString("lastName")
                        "${firstName ?: ""} ${lastName ?: ""}"
                    } else {
                        ""
                    }
                    // Call the API to sign in the Apple user
                    mainViewModel.socialLogin(
                        email = "$emailFromClaims",
                        password = "123456",
                        lang = "en",
                        verificationType = "link",
                        appleAuthCode = "${data["code"]}",
                        googleAuthCode = "",
                        socialId = "${jwt?.subject}",
                        signupType = "apple",
                        deviceUniqueId = deviceId,
                        deviceName = deviceName,
                        deviceToken = "sssss",
                        appVersion = appVersion,
                        deviceType = "A"
                    ).observe(this@CreateAccountActivity) { resource ->
                        when (resource.status) {
                            Status.LOADING -> {
                                logger(TAG,"callAppleLogin: LOADING")
                            }

                            Status.UNAUTHORIZED -> logger(TAG,"callAppleLogin: UNAUTHORIZED")

                            Status.SUCCESS -> {
                                // Parse and handle the success response
                                logger(TAG, " callAppleLogin Status: SUCCESS")
                                logger(TAG, "ApiState.Data: ${resource.data}")
                                val decryptResponse = "${resource.data}".getDecryptResponse(myApplication.sharedPref)
                                logger(TAG, " callAppleLogin decryptResponse: $decryptResponse")
                                val apiResponse = Gson().fromJson(decryptResponse, SocialLoginResponse::class.java)
                                logger(TAG, " callAppleLogin apiResponse: $apiResponse")
                                val authToken = apiResponse.data.token
                                logger(TAG, "callAppleLogin authToken: <redacted>")
                                if (apiResponse.success) { // Here we check if the status "success" WHEN THE USER LOG IN VIA APPLE SUCCESS
                                    myApplication.sharedPref.putBoolean("loginNotChangeUiForPremiumServer", true)
                                    myApplication.sharedPref.putBoolean("LoginUser", true) // Here we check if the user is login user or guest user
                                    binding.includeLoading.layoutLoading.gone() // Here we hide loading layout from ui
                                    // Here we check whether it is an apple id for the first time or not.
                                    if (apiResponse.data.user?.is_new_user == true){
                                        myApplication.sharedPref.putBoolean("congratulationsCreateAccount", true) // Set true
                                    }else{
                                        myApplication.sharedPref.putBoolean("congratulationsCreateAccount", false) // Set false
                                    }
                                    myApplication.sharedPref.putString("emailUserLogin", emailFromClaims) // Here we save a email of user
                                    myApplication.sharedPref.putBoolean("userCreateEmailOtp", true) // Here we save a state that user sign Up or sign In using email
                                    myApplication.sharedPref.putString("token", "Bearer $authToken") // Here we save authorization token use for server purpose
                                    myApplication.sharedPref.putBoolean("loginSuccessFully", true) // Here we save a state for login successfully if user to successfully created an account
                                    // If login is successful, navigate to LoginAndSignUpSuccessActivity
                                    val intent = Intent(this@CreateAccountActivity, LoginAndSignUpSuccessActivity::class.java)
                                    startActivity(intent)
                                    // finishAffinity also closes the activities below this one in
                                    // the task, unlike the Google path, which only finishes this
                                    // screen.
                                    finishAffinity()
                                }
                            }

                            Status.ERROR -> {
                                logger(TAG, "callAppleLogin: ERROR")
                            }
                        }
                    }
                }
                // The dialog is closed after any success callback, whether or not the state
                // matched.
                dialog.dismiss()
            }

            override fun onAppleFailure(message: String) {
                dialog.dismiss()
            }
        })
        // To Enable JavaScript
        webView.settings.javaScriptEnabled = true
        // The Apple sign-in page needs JavaScript to work.
        webView.settings.useWideViewPort = true
        //Load URL
        webView.loadUrl(APPLEAUTHURL)
        // Set View to Dialog
        dialog.setContentView(webView)
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)

        // The dialog is shown 4000 ms after loading starts, and the loader is hidden at the same
        // moment. The loader shown on the Apple button click stays up until then.
        handlerDialogShow.postDelayed( {
            dialog.show()
            binding.includeLoading.layoutLoading.gone()
        } , 4000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending posts are dropped so the delayed dialog.show() never runs against a destroyed
        // activity, where showing a dialog window would throw.
        handlerDialogShow.removeCallbacksAndMessages(null)
    }

}
