/*
 * Drives the email step of sign-in. As the user types, the continue button switches to active
 * colors once the trimmed text matches emailPattern. A click that passes the double-click and
 * network checks saves the email in sharedPref and calls mainViewModel.loginWithOtp. The observed
 * result is decrypted with getDecryptResponse and parsed by Gson into LoginResponse; on success
 * the token is stored and EmailToCodeVerificationActivity is started through resultLauncher. When
 * that screen returns code 101, this activity returns 500 and closes, while leaving by back press
 * or the back arrow blanks the saved email first.
 */
package com.example.myapplication.ui.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.example.myapplication.R
import com.example.myapplication.dataClass.login.LoginResponse
import com.example.myapplication.databinding.ActivitySignInSignUpBinding
import com.example.myapplication.utils.Network
import com.example.myapplication.utils.Status
import com.example.myapplication.utils.getDecryptResponse
import com.example.myapplication.utils.hideKeyboard
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.preventDoubleClick
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SignInSignUpActivity : Hilt_SignInSignUpActivity(), View.OnClickListener {
    /**
     * Inflated on first access, which is the setContentView call in onCreate; onDestroy reads it
     * again to clear the field.
     */
    val binding: ActivitySignInSignUpBinding by lazy {
        ActivitySignInSignUpBinding.inflate(layoutInflater)
    }
    val emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+".toRegex()
    /**
     * Registered in a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires; any result code other than 101 is ignored and the user stays
     * on this screen.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // Verification screen finished the login flow: pass the result on and close
            if (result.resultCode == 101) {
                setResult(500, Intent())
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
        setOnClick()
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Restyles the continue button on every edit using the same test onClick applies, so
            // the active look shows exactly when a click would send the request; the button stays
            // clickable in both states.
            override fun afterTextChanged(s: Editable?) {
                if (binding.etEmail.text?.trim()?.matches(emailPattern) == true) {
                    binding.buttonContinueEmailCheck.backgroundTintList = ColorStateList.valueOf(
                        Color.parseColor("#614BF0")
                    )
                    binding.buttonContinueEmailCheck.setTextColor(
                        Color.parseColor("#FFFFFF")
                    )
                } else {
                    binding.buttonContinueEmailCheck.backgroundTintList = ColorStateList.valueOf(
                        Color.parseColor("#F2F2F7")
                    )
                    binding.buttonContinueEmailCheck.setTextColor(
                        Color.parseColor("#2E3C3C43")
                    )
                }
            }
        })
        // System back behaves like imageBackArroww: the stored email is overwritten with an empty
        // string before the activity closes.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    myApplication.sharedPref.putString("emailUserLogin", "")
                    finish()
                }
            }
        )
    }

    private fun setOnClick() {
        binding.apply {
            buttonContinueEmailCheck.setOnClickListener(this@SignInSignUpActivity)
            imageBackArroww.setOnClickListener(this@SignInSignUpActivity)
            etEmail.setOnClickListener(this@SignInSignUpActivity)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonContinueEmailCheck -> {
                if (preventDoubleClick()) {
                    // The network check comes before validation, so with no connection even an
                    // invalid email produces the no-internet toast.
                    if (baseContext != null && Network.isNetworkEnabled(baseContext)) {
                        if (binding.etEmail.text?.trim()?.matches(emailPattern) == true) {
                            binding.buttonContinueEmailCheck.hideKeyboard()
                            // The email is saved before the request is sent, so it is already
                            // stored by the time any response arrives.
                            myApplication.sharedPref.putString(
                                "emailUserLogin",
                                binding.etEmail.text.toString().trim()
                            )
                            // The animation keeps running until a SUCCESS result reverts it or an
                            // ERROR stops it; UNAUTHORIZED and LOADING leave it running.
                            binding.buttonContinueEmailCheck.startAnimation()
                            loginWithOtpApiCalling()
                        } else if (binding.etEmail.text?.length == 0) {
                            logger("SB", "Empty Email")
                        } else {
                            Toast.makeText(
                                this@SignInSignUpActivity,
                                getString(R.string.email_not_valid),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            this@SignInSignUpActivity,
                            resources.getString(R.string.error_no_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            R.id.imageBackArroww -> {
                if (preventDoubleClick()) {
                    myApplication.sharedPref.putString("emailUserLogin", "")
                    finish()
                }
            }

            R.id.etEmail -> {

            }
        }
    }

    /**
     * Each call asks mainViewModel for a new result stream and observes it with this activity as
     * the owner.
     */
    private fun loginWithOtpApiCalling() {
        // Observed with the activity's lifecycle, so delivery stops once the activity is destroyed.
        mainViewModel.loginWithOtp(binding.etEmail.text.toString().trim()).observe(this) { apiState ->
            when (apiState.status) {
                Status.UNAUTHORIZED -> {
                    logger("SB", "SignInSignUpActivity loginWithOtp Status: UNAUTHORIZED")
                }

                Status.SUCCESS -> {
                    logger("SB", "SignInSignUpActivity loginWithOtp Status SUCCESS")
                    logger("SB", "SignInSignUpActivity ApiState.Data := " + apiState.data)
                    // apiState.data is converted to text and decrypted with sharedPref before Gson
                    // parses it, so the raw payload is never parsed directly.
                    val loginWithOtpResponse = apiState.data.toString().getDecryptResponse(myApplication.sharedPref)
                    val gson = Gson()
                    val data: LoginResponse =
                        gson.fromJson(loginWithOtpResponse, LoginResponse::class.java)
                    if (data.success) {
                        val authToken = data.data.token
                        binding.buttonContinueEmailCheck.revertAnimation()
                        // Saved with the "Bearer " prefix, so a token abc is stored as "Bearer
                        // abc".
                        myApplication.sharedPref.putString("token", "Bearer $authToken")
                        resultLauncher.launch(
                            Intent(
                                this@SignInSignUpActivity,
                                EmailToCodeVerificationActivity::class.java
                            )
                        )
                    } else {
                        // A response with success set to false only restores the button; no
                        // message is shown to the user.
                        binding.buttonContinueEmailCheck.revertAnimation()
                    }
                }

                Status.ERROR -> {
                    binding.buttonContinueEmailCheck.stopAnimation()
                    logger("SB", "SignInSignUpActivity loginWithOtp Status: ERROR")
                }

                Status.LOADING -> {
                    logger("SB", "SignInSignUpActivity loginWithOtp Status: LOADING")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.etEmail.text?.clear()
    }

}
