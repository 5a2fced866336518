package com.example.myapplication.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.example.myapplication.R
import com.example.myapplication.databinding.ActivityVpncleanUserConsetBinding
import com.example.myapplication.utils.preventDoubleClick
import dagger.hilt.android.AndroidEntryPoint

/**
 * The privacy-consent screen shown before the first connection or server choice. "TYPE" is FREE,
 * BASIC or PREMIUM when a connection waits on consent (the server then comes as JSON under
 * "idDataTransfer"), or "Null" when the user was on the way to ChooseLocationActivity.
 */
@AndroidEntryPoint
class VPNCleanUserConsentActivity : Hilt_VPNCleanUserConsentActivity(), View.OnClickListener {

    val binding by lazy { ActivityVpncleanUserConsetBinding.inflate(layoutInflater) }

    // The location screen's result goes back unchanged to whoever opened this screen.
    private val chooseLocationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            setResult(result.resultCode, result.data)
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.webView.loadUrl(PRIVACY_URL)
        setOnClick()

        // Leaving without agreeing returns 77777, and the caller goes back to the disconnected
        // state.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(77777, Intent())
                finish()
            }
        })
    }

    private fun setOnClick() {
        binding.btIAgree.setOnClickListener(this)
        binding.tvTerms.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btIAgree -> {
                if (preventDoubleClick()) {
                    myApplication.sharedPref.putBoolean("IsPrivacyPolicyAgree", true)
                    // The codes are the ones the caller used to pick the server type.
                    val resultCode = when (intent.getStringExtra("TYPE")) {
                        "FREE" -> 111
                        "BASIC" -> 333
                        "PREMIUM" -> 1000
                        else -> null
                    }
                    if (resultCode == null) {
                        chooseLocationLauncher.launch(Intent(this, ChooseLocationActivity::class.java))
                    } else {
                        setResult(resultCode, Intent().apply {
                            putExtra("idDataTransfer", intent.getStringExtra("idDataTransfer"))
                        })
                        finish()
                    }
                }
            }

            R.id.tvTerms -> binding.webView.loadUrl(TERMS_URL)

            R.id.tvPrivacy -> binding.webView.loadUrl(PRIVACY_URL)
        }
    }

    companion object {
        private const val TERMS_URL = "https://app.example/terms-of-use.html"
        private const val PRIVACY_URL = "https://app.example/privacy-policy.html"
    }
}
