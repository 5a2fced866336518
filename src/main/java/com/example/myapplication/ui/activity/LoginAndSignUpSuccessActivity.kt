/*
 * Shows the last screen of the email code sign-in, titled as a new-account or a returning-login
 * message depending on the congratulationsCreateAccount flag. EmailToCodeVerificationActivity
 * writes that flag. Both Continue and system back finish with result code 102, which the
 * verification screen turns into its own 101 result before closing.
 */
package com.example.myapplication.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import com.example.myapplication.R
import com.example.myapplication.databinding.ActivityLoginAndSignUpSuccessBinding
import com.example.myapplication.utils.preventDoubleClick
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginAndSignUpSuccessActivity : Hilt_LoginAndSignUpSuccessActivity(), View.OnClickListener {
    private val binding by lazy { ActivityLoginAndSignUpSuccessBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
        setOnClick()
        // A missing flag reads as false, so the login-success texts are the default. The second
        // check is the exact complement of the first, so one branch always runs.
        if (myApplication.sharedPref.getBoolean("congratulationsCreateAccount", false)) {
            setDataLoginAndCreateAc(
                getString(R.string.congratulation),
                getString(R.string.your_account_has_been_successsfully_created)
            )
        } else if (!myApplication.sharedPref.getBoolean("congratulationsCreateAccount", false)) {
            setDataLoginAndCreateAc(
                getString(R.string.login_success),
                getString(R.string.you_have_successfully_login_into_your_account)
            )
        }

      // Back goes through setResult rather than a plain finish, so the caller still receives 102.
      onBackPressedDispatcher.addCallback(this,object : OnBackPressedCallback(true){
          override fun handleOnBackPressed() {
              setResult()
          }

      })

    }

    private fun setOnClick() {
        binding.buttonContinue.setOnClickListener(this)
    }

    private fun setDataLoginAndCreateAc(text1: String, text2: String) {
        binding.apply {
            tvLoginSuccess.text = text1
            tvLoginSuccessTag.text = text2

        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonContinue -> {
                if (preventDoubleClick()) {
                    // Both flag branches make the same call, so once preventDoubleClick() allows
                    // the tap, the button reports 102 whatever the flag holds.
                    if (myApplication.sharedPref.getBoolean("congratulationsCreateAccount", false)) {
                        setResult()
                    } else if (!myApplication.sharedPref.getBoolean("congratulationsCreateAccount", false)) {
                        setResult()
                    }
                }
            }
        }

    }

    /**
     * A no-argument overload of the framework's setResult that sets code 102 with an empty Intent
     * and then closes the screen.
     */
    private fun setResult(){
        setResult(102, Intent())
        finish()
    }

}
