/*
 * Shows a prompt asking the user to allow notifications and reports back to the launching activity
 * with result code 1212. Clicks on the allow button and on the not-now text both reach onClick,
 * which branches on the view id. The back callback registered in onCreate returns the same 1212
 * result. The allow path checks the current notification setting first, and only on API 33 and
 * above does it request POST_NOTIFICATIONS at runtime through PermissionX.
 */
package com.example.myapplication.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.example.myapplication.R
import com.example.myapplication.databinding.ActivityNotificationMainBinding
import com.example.myapplication.utils.preventDoubleClick
import com.permissionx.guolindev.PermissionX
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationMainActivity : Hilt_NotificationMainActivity(), View.OnClickListener {

    val binding by lazy { ActivityNotificationMainBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        this.window?.statusBarColor = ContextCompat.getColor(this, R.color.white)
        this.window.navigationBarColor = ContextCompat.getColor(this, R.color.white)

        setOnClick()

        // Passing this as the lifecycle owner ties the callback to the activity's lifecycle; back
        // always finishes with result 1212 and an empty intent.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent()
                setResult(1212, intent)
                finish()
            }
        })
    }

    private fun setOnClick() {
        binding.buttonAllowNotification.setOnClickListener(this)
        binding.tvNotNow.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonAllowNotification -> {
                if (preventDoubleClick()) {
                    val activity = this@NotificationMainActivity
                    val areNotificationsEnabledBool =
                        NotificationManagerCompat.from(this).areNotificationsEnabled()
                    // If notifications are already on, the screen closes without setResult, so the
                    // caller gets the default cancelled result rather than 1212.
                    if (areNotificationsEnabledBool) {
                        finish()
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // When the permission has been denied permanently, onForwardToSettings
                        // shows a dialog pointing the user to system settings, using the given
                        // message and button texts.
                        PermissionX.init(this).permissions(Manifest.permission.POST_NOTIFICATIONS).onForwardToSettings { scope, deniedList ->
                            scope.showForwardToSettingsDialog(
                                deniedList,
                                activity.getString(R.string.you_need_Settings_manually),
                                activity.getString(R.string.ok),
                                activity.getString(R.string.cancel)
                            )
                        }.request { allGranted, _, _ ->
                            if (allGranted) {
                                // Only a full grant returns 1212; a denial finishes with the
                                // default cancelled result.
                                val intent = Intent()
                                setResult(1212, intent)
                                finish()
                            } else {
                                finish()
                            }
                        }
                    }
                }
            }
            R.id.tvNotNow -> {
                if (preventDoubleClick()) {
                    // Not now stores NotificationPageHide as true and then, like back, returns
                    // 1212.
                    myApplication.sharedPref.putBoolean("NotificationPageHide", true)
                    val intent = Intent()
                    setResult(1212, intent)
                    finish()
                }
            }
        }
    }
}
