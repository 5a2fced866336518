/*
 * Drives the settings screen: a premium banner with two states styled from config JSON in shared
 * preferences, a menu list whose rows depend on login flags, footer links, and the logout and
 * delete-account flows. Both menu builders clear and refill one shared list and hand it to the
 * injected adapter, and row taps come back through onRecyclerViewItemClick. Logout and delete
 * share one lazily created Dialog. Confirming with network shows the host's loading overlay and
 * observes a view-model call, and a decrypted success response runs setDataDeleteAndLogOut.
 * onViewCreated must attach the adapter before onStart picks the menu, banner visibility and
 * banner styling.
 */
package com.example.myapplication.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.example.myapplication.R
import com.example.myapplication.dataClass.SettingData
import com.example.myapplication.dataClass.deleteaccount.DeleteAccountResponse
import com.example.myapplication.databinding.DailogDeleteConformationBinding
import com.example.myapplication.databinding.DialogLogoutBinding
import com.example.myapplication.databinding.FragmentSettingBinding
import com.example.myapplication.ui.activity.BottomNavigationActivity
import com.example.myapplication.ui.activity.CreateAccountActivity
import com.example.myapplication.ui.activity.MainSalesPageActivity
import com.example.myapplication.ui.adapter.SettingAdapter
import com.example.myapplication.ui.clickusinginterface.SettingRecycleViewClickItem
import com.example.myapplication.utils.APP_LINK
import com.example.myapplication.utils.EnumClickDif
import com.example.myapplication.utils.Network
import com.example.myapplication.utils.Status
import com.example.myapplication.utils.getDecryptResponse
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.invisible
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.setTextViewTextColorSize
import com.example.myapplication.utils.visible
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import remote_config.settingPage.SettingPage

/**
 * Hilt injects userAdapter when the fragment attaches, so it is set before onViewCreated uses it.
 * The fragment passes itself as both the view click listener and the menu row callback.
 */
@AndroidEntryPoint
class SettingFragment : Hilt_SettingFragment(), View.OnClickListener, SettingRecycleViewClickItem {

    /**
     * Inflated once, with no parent, on first access, so a recreated view gets the same binding
     * and root back from onCreateView.
     */
    val binding: FragmentSettingBinding by lazy {
        FragmentSettingBinding.inflate(layoutInflater)
    }

    /**
     * Receives this fragment as its row click callback in onViewCreated, and setData replaces its
     * rows.
     */
    @Inject
    lateinit var userAdapter: SettingAdapter
    /**
     * Shared by both menu builders, which clear it first, so the adapter always holds this same
     * instance with whichever variant ran last.
     */
    private var arraySettingMain: ArrayList<SettingData> = ArrayList()
    /**
     * Created on first use and reused by both confirmation dialogs; setContentView swaps its
     * layout each time. The cast throws if the host is not a BottomNavigationActivity.
     */
    private val dialog by lazy {
        Dialog(activity as BottomNavigationActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets the status bar to white every time the view is created, before the cached root is
        // returned.
        activity?.window?.statusBarColor =
            ContextCompat.getColor(requireActivity().baseContext, R.color.white)
        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        userAdapter.setParameter(activity, this, myApplication)
        setOnClick()
        // The returned list is ignored here; the call only fills arraySettingMain with the
        // seven-row variant, so setAdapter has rows to show until onStart picks the correct set.
        logInWithDelete()
        setAdapter()
    }

    override fun onStart() {
        // Runs on every start, so the menu and banner reflect login or purchase changes made in
        // other screens.
        setDataLoginAndLogoutDeleteAc()
        showHidePurchasedBannerView()
        super.onStart()
        // Called after super.onStart; it throws if the stored config is missing, unparsable or too
        // short, as described below.
        setFirebaseDataBanner()
    }

    private fun setFirebaseDataBanner() {
        // The JSON stored under this key must parse into SettingPage; an empty default gives Gson
        // no object, so the property reads below would fail.
        val settingPage = Gson().fromJson(
            myApplication.sharedPref.getString(
                "Firebase_setting_page", ""
            ), SettingPage::class.java
        )
        // Color.parseColor accepts only forms like #RRGGBB, #AARRGGBB or a known colour name and
        // throws IllegalArgumentException otherwise.
        binding.cvVpnPro.setCardBackgroundColor(
            Color.parseColor(settingPage.unPurchaseBanner.bgColor)
        )
        binding.cvVpnProPurchased.setCardBackgroundColor(
            Color.parseColor(settingPage.purchaseBanner.bgColor)
        )
        binding.cvVpnProPurchased.setStrokeColor(Color.parseColor("#f6eed7"))
        // strokeWidth is in pixels, so tablets get 2 and phones 1.
        binding.cvVpnProPurchased.strokeWidth = if (resources.getBoolean(R.bool.isTablet)) 2 else 1

        binding.apply {
            val setTitle = settingPage.unPurchaseBanner.title
            tvPremiumTag.setTextViewTextColorSize(
                setTitle.title,
                setTitle.title_text_color,
                setTitle.title_text_size,
                setTitle.title_text_tab_size
            )

            // The unpurchased banner config must list at least three points and the purchased one
            // at least two; indexes 0 to 2 and 0 to 1 are read without checks.
            val setPoint1 = settingPage.unPurchaseBanner.points[0]
            tvTag1.setTextViewTextColorSize(
                setPoint1.title,
                setPoint1.title_text_color,
                setPoint1.title_text_size,
                setPoint1.title_text_tab_size
            )

            val setPoint2 = settingPage.unPurchaseBanner.points[1]
            tvTag2.setTextViewTextColorSize(
                setPoint2.title,
                setPoint2.title_text_color,
                setPoint2.title_text_size,
                setPoint2.title_text_tab_size
            )

            val setPoint3 = settingPage.unPurchaseBanner.points[2]
            tvTag3.setTextViewTextColorSize(
                setPoint3.title,
                setPoint3.title_text_color,
                setPoint3.title_text_size,
                setPoint3.title_text_tab_size
            )

            val setPurchaseTitle = settingPage.purchaseBanner.title
            tvPremiumTagPurchased.setTextViewTextColorSize(
                setPurchaseTitle.title,
                setPurchaseTitle.title_text_color,
                setPurchaseTitle.title_text_size,
                setPurchaseTitle.title_text_tab_size
            )

            val setPurchasePoint1 = settingPage.purchaseBanner.points[0]
            tvTag1Purchased.setTextViewTextColorSize(
                setPurchasePoint1.title,
                setPurchasePoint1.title_text_color,
                setPurchasePoint1.title_text_size,
                setPurchasePoint1.title_text_tab_size
            )

            val setPurchasePoint2 = settingPage.purchaseBanner.points[1]
            tvTag2Purchased.setTextViewTextColorSize(
                setPurchasePoint2.title,
                setPurchasePoint2.title_text_color,
                setPurchasePoint2.title_text_size,
                setPurchasePoint2.title_text_tab_size
            )
        }
    }

    override fun onResume() {
        // Repeats the premium check on resume, so the banner updates after a purchase even when
        // onStart did not run again.
        showHidePurchasedBannerView()
        super.onResume()
    }

    /**
     * A premium user makes the unpurchased card invisible, so it keeps its space; a free user gets
     * the purchased card gone, so it takes no space.
     */
    private fun showHidePurchasedBannerView() = binding.apply {
        logger(
            "SB", "showHidePurchasedBannerView := "
                    + myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)
        )

        if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
            cvVpnProPurchased.visible()
            cvVpnPro.invisible()
        } else {
            cvVpnProPurchased.gone()
            cvVpnPro.visible()
        }
    }

    /**
     * Decision table: userCreateEmailOtp false gives six rows; true with loginSuccessFully true
     * gives seven rows with Delete; true with loginSuccessFully false gives six. For example,
     * after a logout, OTP is true and login is false, so the six-row list is chosen.
     */
    private fun setDataLoginAndLogoutDeleteAc() {

        if (!myApplication.sharedPref.getBoolean("userCreateEmailOtp", false)) {
            userAdapter.setData(setDataInArrayWithOutDelete())
        } else if (myApplication.sharedPref.getBoolean("userCreateEmailOtp", false)) {
            if (myApplication.sharedPref.getBoolean("loginSuccessFully", false)) {
                userAdapter.setData(logInWithDelete())
            } else if (!myApplication.sharedPref.getBoolean("loginSuccessFully", false)) {
                userAdapter.setData(setDataInArrayWithOutDelete())
            }
        }
    }

    /**
     * Six rows for a user who is not logged in: Log in, IP, Contact, What's new, Share and App
     * version, with no delete row.
     */
    private fun setDataInArrayWithOutDelete(): ArrayList<SettingData> {
        arraySettingMain.clear()
        val settingItems = listOf(
            Triple(
                getString(R.string.logg_in),
                R.drawable.ic_person_purple,
                EnumClickDif.LOGIN.type
            ),
            Triple(
                getString(R.string.what_is_my_ip_address),
                R.drawable.ic_ip_purple,
                EnumClickDif.IP.type
            ),
            Triple(
                getString(R.string.contact_us),
                R.drawable.ic_msg_purple,
                EnumClickDif.CONTACT_US.type
            ),
            Triple(
                getString(R.string.see_what_s_new),
                R.drawable.ic_start_purple,
                EnumClickDif.WHATS_NEW.type
            ),
            Triple(
                getString(R.string.share_vpn_clean),
                R.drawable.ic_share_vpn_purple,
                EnumClickDif.SHARE_VPN.type
            ),
            Triple(
                getString(R.string.app_version),
                R.drawable.ic_version_icon,
                EnumClickDif.APP_VERSION.type
            )
        )
        // Each Triple maps in order to SettingData(title, icon, click type); the click type later
        // selects the branch in onRecyclerViewItemClick.
        settingItems.forEach { item ->
            arraySettingMain.add(
                SettingData(
                    item.first, item.second, item.third,
                )
            )
        }

        return arraySettingMain
    }

    /**
     * Same rows as the guest list but with the logged-in label, plus Delete account in red just
     * before App version, seven in all.
     */
    private fun logInWithDelete(): ArrayList<SettingData> {
        arraySettingMain.clear()
        val settingItems = listOf(
            Triple(
                getString(R.string.logged_in),
                R.drawable.ic_person_purple,
                EnumClickDif.LOGIN.type
            ),
            Triple(
                getString(R.string.what_is_my_ip_address),
                R.drawable.ic_ip_purple,
                EnumClickDif.IP.type
            ),
            Triple(
                getString(R.string.contact_us),
                R.drawable.ic_msg_purple,
                EnumClickDif.CONTACT_US.type
            ),
            Triple(
                getString(R.string.see_what_s_new),
                R.drawable.ic_start_purple,
                EnumClickDif.WHATS_NEW.type
            ),
            Triple(
                getString(R.string.share_vpn_clean),
                R.drawable.ic_share_vpn_purple,
                EnumClickDif.SHARE_VPN.type
            ),
            Triple(
                getString(R.string.delete_account),
                R.drawable.ic_delete_red,
                EnumClickDif.DELETE_ACCOUNT.type
            ),
            Triple(
                getString(R.string.app_version),
                R.drawable.ic_version_icon,
                EnumClickDif.APP_VERSION.type
            ),
        )

        settingItems.forEach { item ->
            arraySettingMain.add(
                SettingData(
                    item.first, item.second, item.third,
                )
            )
        }
        return arraySettingMain
    }

    private fun setAdapter() {
        // The adapter is attached before any data is set, so the first setData fills a
        // RecyclerView that is already bound.
        binding.rvSettingsDetails.adapter = userAdapter
        userAdapter.setData(arraySettingMain)
    }

    /**
     * Only the premium card and the three footer texts are wired here; menu rows report taps
     * through the adapter callback instead.
     */
    private fun setOnClick() = binding.apply {
        cvVpnPro.setOnClickListener(this@SettingFragment)
        tvTerms.setOnClickListener(this@SettingFragment)
        tvPrivacy.setOnClickListener(this@SettingFragment)
        tvInfo.setOnClickListener(this@SettingFragment)
    }

    /**
     * A null view or an unmatched id falls through the when and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.cvVpnPro -> {
                // Uses activity?. so a detached fragment skips the launch, while the footer links
                // call the fragment's own startActivity.
                activity?.startActivity(Intent(context, MainSalesPageActivity::class.java))
            }

            R.id.tvTerms -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://sampleapp.example/terms-of-use.html")
                    )
                )
            }

            R.id.tvPrivacy -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://sampleapp.example/privacy-policy.html")
                    )
                )
            }

            R.id.tvInfo -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://www.sampleapp.example/support_widget.html")
                    )
                )
            }
        }
    }


    private fun logoutApiCalling() {
        // observeForever is not bound to the fragment lifecycle, so the callback also runs if the
        // view has stopped by the time the result arrives.
        mainViewModel.logOut().observeForever { apiResponse ->
            when (apiResponse.status) {
                Status.SUCCESS -> {

                    logger("SB", "SettingFragment  logoutApiCalling  Status: SUCCESS")
                    logger("SB", "SettingFragment logoutApiCalling ApiState.Data: ${apiResponse.data}")
                    // The payload is turned to a string and decrypted using values from shared
                    // preferences before Gson can parse it.
                    val dataResponse =
                        apiResponse.data.toString().getDecryptResponse(myApplication.sharedPref)
                    logger(
                        "SB", "SettingFragment logoutApiCalling Status: SUCCESS Response : $dataResponse"
                    )
                    val response =
                        Gson().fromJson(dataResponse, DeleteAccountResponse::class.java)
                    logger("SB", "SettingFragment logoutApiCalling: ${response.data}")

                    // Only success = true clears the session, with isGuest false for a logout; a
                    // false flag, ERROR or UNAUTHORIZED only logs, and the loading overlay is
                    // hidden only inside setDataDeleteAndLogOut.
                    if (response.success) {
                        setDataDeleteAndLogOut(false)
                    }
                }

                Status.LOADING -> {
                    logger("SB", "SettingFragment logoutApiCalling: LOADING  ")
                }

                Status.ERROR -> {
                    logger("SB", "SettingFragment logoutApiCalling: ERROR  ")
                }

                Status.UNAUTHORIZED -> {
                    logger("SB", "SettingFragment logoutApiCalling: UNAUTHORIZED  ")
                }
            }
        }
    }

    /**
     * Dispatches on the tapped row's click type; position and item are not read.
     */
    override fun onRecyclerViewItemClick(action: EnumClickDif, position: Int, item: SettingData) {

        when (action) {
            EnumClickDif.IP -> {
                activity?.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://whatismyipaddress.com/"))
                )
            }

            EnumClickDif.CONTACT_US -> {
                activity?.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sampleapp.example/support_widget.html"))
                )
            }

            EnumClickDif.DELETE_ACCOUNT -> {
                deleteAccount()
            }

            // Both callbacks dismiss and hide the activity's bottom sheet; the success callback
            // also shows a no-internet toast when the network check fails.
            EnumClickDif.WHATS_NEW -> {
                (requireActivity() as BottomNavigationActivity).whatsNewBottomSheet(
                    isSuccess = { testing ->
                        if (activity != null && activity!!.baseContext != null && Network.isNetworkEnabled(
                                activity!!.baseContext
                            )
                        ) {
                            (requireActivity() as BottomNavigationActivity).bottomSheet.dismiss()
                            (requireActivity() as BottomNavigationActivity).bottomSheet.hide()
                        } else {
                            Toast.makeText(
                                activity, resources.getString(R.string.error_no_internet), Toast.LENGTH_SHORT
                            ).show()
                            (requireActivity() as BottomNavigationActivity).bottomSheet.dismiss()
                            (requireActivity() as BottomNavigationActivity).bottomSheet.hide()
                        }
                    },
                    isClose = { testing ->
                        (requireActivity() as BottomNavigationActivity).bottomSheet.dismiss()
                        (requireActivity() as BottomNavigationActivity).bottomSheet.hide()
                    },
                )
            }

            EnumClickDif.LOGIN -> {

                // A logged-in user gets the logout confirmation; anyone else is sent to account
                // creation.
                if (myApplication.sharedPref.getBoolean("loginSuccessFully", false)) {
                    dialogShow()
                } else {
                    activity?.startActivity(Intent(activity, CreateAccountActivity::class.java))
                }
            }

            // The version row has no action.
            EnumClickDif.APP_VERSION -> {

            }

            EnumClickDif.SHARE_VPN -> {
                shareVpn()
            }
        }
    }

    /**
     * Shows the delete confirmation in the shared dialog. Inflating with binding.root but
     * attachToParent false uses its layout params without adding the view to the screen.
     */
    private fun deleteAccount() {
        val view = DailogDeleteConformationBinding.inflate(
            LayoutInflater.from(activity?.baseContext), binding.root, false
        )

        dialog.setContentView(view.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.btContinue.setOnClickListener {
            // The request starts only with an attached activity and a network connection;
            // otherwise a toast appears and the dialog stays open for another try.
            if (activity != null && activity!!.baseContext != null && Network.isNetworkEnabled(
                    activity!!.baseContext
                )
            ) {
                dialog.dismiss()
                dialog.hide()
                // The overlay lives in the host activity's layout, so it is looked up there and
                // stays on screen until setDataDeleteAndLogOut hides it.
                val layout: ConstraintLayout? =
                    activity?.findViewById(R.id.layoutLoading)
                layout?.visible()
                deleteAccountApiCalling()
            } else {
                Toast.makeText(
                    activity, resources.getString(R.string.error_no_internet), Toast.LENGTH_SHORT
                ).show()
            }
        }

        view.buttonNo.setOnClickListener {
            dialog.dismiss()
            dialog.hide()
        }
        dialog.show()
    }

    /**
     * Shares APP_LINK as plain text through the system chooser, which has no title because null is
     * passed.
     */
    private fun shareVpn() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, APP_LINK)
        intent.type = "text/plain"
        val shareIntent = Intent.createChooser(intent, null)
        // These flags are set on the chooser intent, not on the inner ACTION_SEND intent.
        shareIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity?.startActivity(shareIntent)
    }


    /**
     * Logout confirmation, built like deleteAccount, but confirming calls logoutApiCalling.
     */
    private fun dialogShow() {
        val view = DialogLogoutBinding.inflate(
            LayoutInflater.from(activity?.baseContext), binding.root, false
        )
        dialog.setContentView(view.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.btLogOut.setOnClickListener {
            // Same guard as in deleteAccount: with no activity or no network, only a toast is
            // shown.
            if (activity != null && activity!!.baseContext != null && Network.isNetworkEnabled(
                    activity?.baseContext!!
                )
            ) {
                dialog.dismiss()
                dialog.hide()
                val layout: ConstraintLayout? =
                    activity?.findViewById(R.id.layoutLoading)
                layout?.visible()
                logoutApiCalling()
            } else {
                Toast.makeText(
                    activity, resources.getString(R.string.error_no_internet), Toast.LENGTH_SHORT
                ).show()
            }

        }

        view.buttonNo.setOnClickListener {
            dialog.dismiss()
            dialog.hide()
        }
        dialog.show()
    }

    private fun deleteAccountApiCalling() {
        // Mirrors logoutApiCalling; a response with success = true passes isGuest true, so the OTP
        // flag is also cleared.
        mainViewModel.deleteAccount().observeForever { apiResponse ->

            when (apiResponse.status) {
                Status.SUCCESS -> {
                    logger("SB", "SettingFragment deleteAccountApiCalling SUCCESS")
                    logger("SB", "SettingFragment  deleteAccountApiCalling  SUCCESS")
                    logger(
                        "SB", "SettingFragment deleteAccountApiCalling ApiState.Data: ${apiResponse.data}"
                    )
                    val dataResponse =
                        apiResponse.data.toString().getDecryptResponse(myApplication.sharedPref)
                    logger(
                        "SB",
                        "SettingFragment deleteAccountApiCalling  Response : $dataResponse"
                    )
                    val response =
                        Gson().fromJson(dataResponse, DeleteAccountResponse::class.java)
                    // A parsed response with success false is ignored here, like the non-success
                    // statuses below.
                    if (response.success) {
                        setDataDeleteAndLogOut(true)
                    }
                }

                Status.LOADING -> {
                    logger("SB", "SettingFragment deleteAccountApiCalling: LOADING")
                }

                Status.ERROR -> {
                    logger("SB", "SettingFragment deleteAccountApiCalling: ERROR")
                }

                Status.UNAUTHORIZED -> {
                    logger("SB", " SettingFragment deleteAccountApiCalling: UNAUTHORIZED")
                }

            }
        }
    }

    // Clears the stored login state, refreshes the menu and signs back in as a guest.
    private fun setDataDeleteAndLogOut(isGuest: Boolean): Unit = myApplication.sharedPref.run {

         // Inside run, this is the shared-preferences wrapper. A premium server that is still
         // connected is first marked as stopped and disconnected.
         if (
             this.getString("SELECTED_SERVER_TYPE", "") == "PREMIUM"
             && this.getBoolean(
                 "IsServerConnected", false
             )
         ) {
             this.putBoolean("IsServerConnected", false)
             this.putString("bothServerStatusCheck", "Stop")
             // Disconnects only when the saved server type is premium; other server types keep
             // running through the reset.
             myApplication.getWholesaler().disConnect()

         }
         this.putString("emailUserLogin", "")

         // Only a logout (isGuest false) resets this premium-UI flag; account deletion leaves it
         // as it was.
         if (!isGuest) {
             this.putBoolean("loginNotChangeUiForPremiumServer", false)
         }
         this.putBoolean("LoginUser", false)

         // Hides the overlay that deleteAccount or dialogShow showed before the request.
         requireActivity().findViewById<View>(R.id.layoutLoading).gone()

         this.putString("emailUserLogin", "")
         // After deletion, userCreateEmailOtp becomes false, so the next onStart takes the first
         // branch of setDataLoginAndLogoutDeleteAc and shows six rows.
         if (isGuest){
             this.putBoolean("userCreateEmailOtp", false)
         }

         // The builder reads no flags, so the menu shows the six-row list right away, even before
         // loginSuccessFully is cleared below.
         userAdapter.setData(setDataInArrayWithOutDelete())


         this.putString("emailUserLogin", "")
         if (isGuest) {
             this.putBoolean("userCreateEmailOtp", false)
         }

         // Clearing loginSuccessFully makes the next LOGIN tap open account creation. The host
         // then starts a guest login, and on success the stored wholesaler email and password are
         // cleared; errors are only logged.
         this.putBoolean("loginSuccessFully", false)
         (requireActivity() as BottomNavigationActivity).guestLogin(
             isSuccess = {
                 myApplication.sharedPref.putString("WholesalerEmail", "")
                 myApplication.sharedPref.putString("WholesalerPassword", "")
             },
             isError = {
                 logger("SB", "SettingFragment isError := $it")
             },
             string = "SettingFragment",
         )
    }
}
