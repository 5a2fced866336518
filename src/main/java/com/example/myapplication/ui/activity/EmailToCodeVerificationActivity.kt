/*
 * Drives the email code step of sign-in. The screen shows the stored login email, takes a
 * four-digit code, and sends the code with that email to the view model when Continue is tapped.
 * The server reply is decrypted and parsed. On success it becomes stored session flags, a bearer
 * token and optional wholesaler credentials, and the success screen is launched. A countdown timer
 * hides the resend link for a while, and the result launcher passes the success screen's outcome
 * back to this activity's caller.
 */
package com.example.myapplication.ui.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.example.myapplication.R
import com.example.myapplication.dataClass.otpverification.OtpVerificationResponse
import com.example.myapplication.databinding.ActivityEmailToCodeVerificationBinding
import com.example.myapplication.utils.Network
import com.example.myapplication.utils.Status
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.getDecryptResponse
import com.example.myapplication.utils.hideKeyboard
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.preventDoubleClick
import com.example.myapplication.utils.toast
import com.example.myapplication.utils.visible
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat

@AndroidEntryPoint
class EmailToCodeVerificationActivity : Hilt_EmailToCodeVerificationActivity(), View.OnClickListener {
    /**
     * Inflated lazily on first access. setContentView in onCreate is that first access, so the
     * timer, listeners and observers all reuse the same view tree.
     */
    private val binding by lazy { ActivityEmailToCodeVerificationBinding.inflate(layoutInflater) }
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts. Only result code 102 is handled, which LoginAndSignUpSuccessActivity sets
     * on Continue or back. This activity then reports 101 to its own caller and closes, and any
     * other code leaves it open.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                102 -> {
                    setResult(101, Intent())
                    finish()
                }
            }
        }

    /**
     * Counts down 50 seconds in one-second ticks. It is started only from the resend link click
     * and is cancelled in onDestroy.
     */
    private val timer = object : CountDownTimer(50000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val formatter = DecimalFormat("00")
            // Splits the remaining milliseconds into clock fields. For example, 43,200 ms gives 0
            // hours, 0 minutes and 43 seconds, shown as 00:00:43. With a 50-second total the hour
            // and minute fields always show 00.
            val hours = (millisUntilFinished / 3600000) % 24
            val minutes = (millisUntilFinished / 60000) % 60
            val seconds = (millisUntilFinished / 1000) % 60
            binding.tvCountDownResendOtp.text =
                formatter.format(hours) + ":" + formatter.format(minutes) + ":" + formatter.format(
                    seconds
                )
        }

        // At zero the label is reset and hidden and the resend link reappears, so another code can
        // be requested.
        override fun onFinish() {
            binding.tvCountDownResendOtp.text = "00:00:00"
            binding.tvResendOtp.visible()
            binding.tvCountDownResendOtp.gone()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)

        setOnClick()
        // Shows the email saved under emailUserLogin, falling back to a string resource when the
        // key is absent.
        binding.tvContinueWithEmail.text = myApplication.sharedPref.getString(
            "emailUserLogin",
            getString(R.string.johndoe_gmail_com)
        )

        binding.pinViewOtp?.addTextChangedListener(object :
            android.text.TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Reads the field itself rather than s. Exactly four characters switch Continue to its
            // active colours, and any other length restores the muted ones, matching the length
            // check in onClick.
            override fun afterTextChanged(s: Editable?) {
                val text = binding.pinViewOtp?.text.toString()

                logger("SB", "afterTextChanged: ${text.length}")

                // Change button based on OTP length
                if (text.length == 4) {
                    binding.buttonContinueEmail.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#614BF0"))
                    binding.buttonContinueEmail.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    binding.buttonContinueEmail.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#F2F2F7"))
                    binding.buttonContinueEmail.setTextColor(Color.parseColor("#2E3C3C43"))
                }
            }
        })

        // System back clears the saved login email before closing, the same as the back-arrow
        // branch in onClick.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                myApplication.sharedPref.putString("emailUserLogin", "")
                finish()
            }
        })

    }


    override fun onDestroy() {
        // Stops the countdown so its ticks no longer write to the binding once the activity is
        // destroyed. Nothing else cancels it.
        timer.cancel()
        super.onDestroy()
    }

    private fun setOnClick() {
        binding.apply {
            imageBackArroww.setOnClickListener(this@EmailToCodeVerificationActivity)
            buttonContinueEmail.setOnClickListener(this@EmailToCodeVerificationActivity)
            imageEmailCodeRound.setOnClickListener(this@EmailToCodeVerificationActivity)
            tvResendOtp.setOnClickListener(this@EmailToCodeVerificationActivity)

        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imageBackArroww -> {
                if (preventDoubleClick()) {
                    myApplication.sharedPref.putString("emailUserLogin", "")
                    finish()
                }
            }

            R.id.buttonContinueEmail -> {
                if (preventDoubleClick()) {

                    // Offline taps only show a toast. Online taps with any length other than four
                    // do nothing at all.
                    var str = binding.pinViewOtp?.text.toString()
                    if (baseContext != null && Network.isNetworkEnabled(baseContext)) {
                        if (str.length == 4) {
                            val otp = str
                            // The email sent with the code is re-read from preferences, not from
                            // the label, so the label's fallback text is never submitted. If the
                            // key is absent, an empty string is sent.
                            otpVerification(
                                otp,
                                myApplication.sharedPref.getString(
                                    "emailUserLogin", ""
                                )
                            )
                            binding.buttonContinueEmail.hideKeyboard()
                        }
                    } else {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.error_no_internet),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }


                }
            }

            // This branch has no preventDoubleClick guard. The link hides itself at once and the
            // countdown label takes its place until onFinish swaps them back.
            R.id.tvResendOtp -> {
                binding.tvResendOtp.gone()
                binding.tvCountDownResendOtp.visible()
                timer.start()
                resendVerificationCode()
            }

        }
    }

    /**
     * Observes the view model call and reacts to each status it reports. LOADING starts the button
     * animation. ERROR, or a SUCCESS payload whose success is false, reverts the animation and
     * shows Invalid OTP. UNAUTHORIZED is only logged.
     */
    private fun otpVerification(otp: String, email: String) {
        val apiCall = mainViewModel.otpVerification(otp, email)
        apiCall.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    logger("SB", "EmailToCodeVerificationActivity otpVerification Status SUCCESS")
                    logger(
                        "SB",
                        "EmailToCodeVerificationActivity otpVerification Data := ${response.data}"
                    )
                    // The payload arrives encrypted. It is converted to a string, decrypted by a
                    // helper that takes the preferences store, and then parsed by Gson into
                    // OtpVerificationResponse.
                    val encryptedResponse = response.data.toString()
                    val decryptResponse = encryptedResponse.getDecryptResponse(myApplication.sharedPref)
                    logger(
                        "SB",
                        "EmailToCodeVerificationActivity otpVerification Response : $decryptResponse"
                    )
                    val data =
                        Gson().fromJson(decryptResponse, OtpVerificationResponse::class.java)

                    logger(
                        "SB",
                        "EmailToCodeVerificationActivity otpVerification Data := ${data}"
                    )
                    logger(
                        "SB",
                        "EmailToCodeVerificationActivity otpVerification Token := ***"
                    )

                    val authToken = data.data.token
                    logger(
                        "SB",
                        "EmailToCodeVerificationActivity otpVerification authToken := ***"
                    )
                    if (data.success) {

                        // Wholesaler credentials are written only when the user object exists and
                        // each value is non-empty. A reply without them leaves any previously
                        // stored values in place.
                        data.data.user?.let { user ->
                            user.wholesaler_user?.takeIf { it.isNotEmpty() }?.let { wholesalerEmail ->
                                myApplication.sharedPref.putString("WholesalerEmail", wholesalerEmail)
                                toast("SB", "User := ${wholesalerEmail}")
                            }

                            user.wholesaler_password?.takeIf { it.isNotEmpty() }?.let { wholesalerPassword ->
                                myApplication.sharedPref.putString("WholesalerPassword", wholesalerPassword)
                                toast("SB", "Password := ***")
                            }
                        }

                        myApplication.sharedPref.putBoolean("loginNotChangeUiForPremiumServer", true)
                        myApplication.sharedPref.putBoolean("LoginUser", true)
                        binding.buttonContinueEmail.revertAnimation()
                        // The token read above is stored only on this success path, prefixed with
                        // Bearer. For example, a token abc is saved as Bearer abc.
                        myApplication.sharedPref.putString("token", "Bearer $authToken")
                        myApplication.sharedPref.putBoolean("userCreateEmailOtp", true)
                        // is_new_user picks the success screen's text. True stores
                        // congratulationsCreateAccount as true, while false or a missing user
                        // stores false, overwriting any earlier value.
                        if (data.data.user?.is_new_user == true) {
                            myApplication.sharedPref.putBoolean("congratulationsCreateAccount", true)
                        } else {
                            myApplication.sharedPref.putBoolean("congratulationsCreateAccount", false)
                        }
                        myApplication.sharedPref.putBoolean("loginSuccessFully", true)
                        // Launched through resultLauncher so that the 102 result it returns also
                        // closes this screen.
                        resultLauncher.launch(
                            Intent(
                                this,
                                LoginAndSignUpSuccessActivity::class.java
                            )
                        )

                    } else {
                        Toast.makeText(
                            this@EmailToCodeVerificationActivity,
                            "Invalid OTP",
                            Toast.LENGTH_SHORT
                        ).show()
                        binding.buttonContinueEmail.revertAnimation()

                    }

                }

                Status.ERROR -> {
                    binding.buttonContinueEmail.revertAnimation()
                    Toast.makeText(
                        this@EmailToCodeVerificationActivity,
                        "Invalid OTP",
                        Toast.LENGTH_SHORT
                    ).show()
                    logger("SB", "EmailToCodeVerificationActivity otpVerification Status: ERROR")
                }

                Status.LOADING -> {
                    binding.buttonContinueEmail.startAnimation()
                    logger("SB", "EmailToCodeVerificationActivity otpVerification Status: LOADING")
                }

                Status.UNAUTHORIZED -> {
                    logger(
                        "SB",
                        "EmailToCodeVerificationActivity otpVerification Status: UNAUTHORIZED"
                    )
                }

                else -> {}
            }

        }
    }

    /**
     * Sends the resend request and only logs each status. Nothing on screen depends on the
     * outcome, because the click has already started the countdown.
     */
    private fun resendVerificationCode() {
        val apiCall = mainViewModel.resendVerificationCode()
        apiCall.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    logger("SB", "resendVerificationCode: SUCCESS")
                }

                Status.ERROR -> {
                    logger("SB", "resendVerificationCode: ERROR")
                }

                Status.LOADING -> {
                    logger("SB", "resendVerificationCode: LOADING")
                }

                Status.UNAUTHORIZED -> {
                    logger("SB", "resendVerificationCode: UNAUTHORIZED")
                }

                else -> {}
            }

        }
    }
}
