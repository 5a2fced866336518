/*
 * Shows the launch sales page and drives one purchase: onViewCreated wires three clicks and
 * applies the stored config, the free-trial click starts the billing flow with this fragment as
 * the ProductInApp listener, and the listener callbacks either store the purchase and leave or
 * restore the button. The hidden arrow and the button's loading animation are the state shared
 * between the click and the callbacks; the failure callbacks undo it through
 * buttonRevertAnimation.
 */
package com.example.myapplication.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.android.billingclient.api.Purchase
import com.example.myapplication.R
import com.example.myapplication.databinding.FragmentSwipeFourBinding
import com.example.myapplication.ui.activity.BottomNavigationActivity
import com.example.myapplication.ui.activity.MainSalesPageActivity
import com.example.myapplication.utils.Network
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.preventDoubleClick
import com.example.myapplication.utils.setButtonTextColorSize
import com.example.myapplication.utils.setTextViewTextColorSize
import com.example.myapplication.utils.visible
import com.galberio.purshaselib.ProductInApp
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import remote_config.salespage2.LaunchSalesPage

/**
 * Page 4 of the intro pager, the launch sales page. Its texts come from the remote config stored
 * under "Firebase_launch_page"; the button starts the yearly plan's free trial through the
 * billing manager, and the cross (or a completed purchase) moves on to BottomNavigationActivity.
 */
@AndroidEntryPoint
class SalesPageFragment : Hilt_SalesPageFragment(), View.OnClickListener, ProductInApp {

    /**
     * Built on first access, which is onCreateView returning binding.root; later accesses return
     * the same views.
     */
    val binding by lazy { FragmentSwipeFourBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonFreeTrial.setOnClickListener(this)
        binding.imageCross.setOnClickListener(this)
        binding.tvAutoRenew1.setOnClickListener(this)
        // Without a stored config the layout's own texts stay.
        val launchPage = myApplication.sharedPref.getString("Firebase_launch_page", "")
        if (launchPage.isNotEmpty()) {
            // The JSON is parsed again on every view creation.
            setData(Gson().fromJson(launchPage, LaunchSalesPage::class.java))
        }
    }

    private fun setData(page: LaunchSalesPage) {
        logger("SB", "SalesPageFragment LaunchSalesPage := $page")
        // Each helper call passes the config's text, colour, font size and tab font size fields,
        // in that order.
        with(page.header) {
            binding.tvVpnClean.setTextViewTextColorSize(headertitle, headertitleColor, headertitleFontSize, headertitleFontSizeTab)
        }
        // The three timeline rows: today, day 6 and day 7 of the trial.
        page.points.firstOrNull()?.run {
            // Only the first points entry is used; with an empty list the block is skipped and the
            // six rows keep their layout text.
            binding.tvToday.setTextViewTextColorSize(firstPointTitle, firstPointTitleColor, firstPointTitleFontSize, firstPointTitleFontSizeTab)
            binding.tvTodayTag.setTextViewTextColorSize(firstPointSubTitle, firstPointSubTitleColor, firstPointSubTitleFontSize, firstPointSubTitleFontSizeTab)
            binding.tvDays6.setTextViewTextColorSize(secondPointTitle, secondPointTitleColor, secondPointTitleFontSize, secondPointTitleFontSizeTab)
            binding.tvDays6Tag.setTextViewTextColorSize(secondPointSubTitle, secondPointSubTitleColor, secondPointSubTitleFontSize, secondPointSubTitleFontSizeTab)
            binding.tvDays7.setTextViewTextColorSize(thirdPointTitle, thirdPointTitleColor, thirdPointTitleFontSize, thirdPointTitleFontSizeTab)
            binding.tvDays7Tag.setTextViewTextColorSize(thirdPointSubTitle, thirdPointSubTitleColor, thirdPointSubTitleFontSize, thirdPointSubTitleFontSizeTab)
        }
        with(page.freeTrialText) {
            binding.tvDaysUnlimitedAccess.setTextViewTextColorSize(freeTrialtitle, freeTrialtitleColor, freeTrialtitleFontSize, freeTrialtitleFontSizeTab)
        }
        with(page.purchaseButtonText) {
            binding.buttonFreeTrial.setButtonTextColorSize(
                purchaseButtontitle, purchaseButtontitleColor, purchaseButtontitleFontSize,
                purchaseButtontitleFontSizeTab, purchaseButtonbgColor
            )
        }
        with(page.auto_renew_tag) {
            binding.tvAutoRenew.setTextViewTextColorSize(autoRenewTag, autoRenewTagColor, autoRenewTagFontSize, autoRenewTagFontSizeTab)
        }
        with(page.viewAllPlans) {
            binding.tvAutoRenew1.setTextViewTextColorSize(
                viewAllPlanstitle, viewAllPlanstitleColor,
                viewAllPlanstitleFontSize.toDouble(), viewAllPlanstitleFontSizeTab.toDouble()
            )
        }
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse,
        // which ends setData at this point.
        binding.imageCross.setColorFilter(Color.parseColor(page.closeButton.closeButtonColor))
        // Visibility is set both ways, so the config alone decides whether the close button shows.
        if (page.closeButton.isHide) {
            binding.imageCross.gone()
        } else {
            binding.imageCross.visible()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonFreeTrial -> {
                if (preventDoubleClick()) {
                    // Checked first so the loading state only starts when a purchase can be tried;
                    // offline, only a toast is shown.
                    if (Network.isNetworkEnabled(requireContext())) {
                        // The arrow stays hidden and the button keeps animating until
                        // buttonRevertAnimation runs or productList leaves the screen.
                        binding.imgArrowNext.gone()
                        binding.buttonFreeTrial.startAnimation()
                        // this is the listener: the result comes back through productList or one
                        // of the failure callbacks below.
                        myApplication.billingManager.callPurchase(
                            requireActivity(),
                            myApplication.premiumYearly,
                            this,
                            false
                        )
                    } else {
                        Toast.makeText(activity, getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            R.id.imageCross -> {
                if (preventDoubleClick()) {
                    openHome()
                }
            }

            R.id.tvAutoRenew1 -> {
                if (preventDoubleClick()) {
                    // This view shows the config's view-all-plans text, so it opens the full sales
                    // page while this fragment stays in place.
                    startActivity(Intent(activity, MainSalesPageActivity::class.java))
                }
            }
        }
    }

    /**
     * Same exit as Skip on the intro pages: both repeat flags are stored, so the next launch
     * skips the pager.
     */
    private fun openHome() {
        myApplication.sharedPref.putBoolean("NotRepeat", true)
        myApplication.sharedPref.putBoolean("NotRepeatThree", true)
        startActivity(Intent(activity, BottomNavigationActivity::class.java))
        // Finishing the host keeps the pager off the back stack; a detached fragment has no
        // activity and skips this.
        activity?.finish()
    }

    /**
     * A completed purchase is stored as on the main sales page; BottomNavigationActivity then
     * sends it to the server when it starts.
     */
    override fun productList(purchases: List<Purchase>?) {
        // Only a PURCHASED entry counts; a null list, an empty one or one with only pending
        // purchases falls through to restoring the button.
        val item = purchases?.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (item == null) {
            buttonRevertAnimation()
            return
        }
        myApplication.sharedPref.putBoolean("IS_PREMIUM_USER", true)
        myApplication.sharedPref.putBoolean("APP_SUBSCRIBED", true)
        // orderId can be null, in which case subscriptionId is not written and keeps any earlier
        // value.
        item.orderId?.let { myApplication.sharedPref.putString("subscriptionId", it) }
        // Only the first product id of the purchase is stored.
        myApplication.sharedPref.putString("productId", item.products[0])
        myApplication.sharedPref.putString("purchaseToken", item.purchaseToken)
        // With admob null the ad flag is left alone.
        myApplication.admob?.setIsAppPurchase(true)
        openHome()
    }

    override fun isPurchased(productId: String) {
        // Only the IsPremium flag is written here; the screen stays and the button is not touched.
        myApplication.sharedPref.putBoolean("IsPremium", true)
    }

    override fun itemOwned(purchases: List<Purchase>?) {
    }

    override fun cancelByUser() {
        buttonRevertAnimation()
        logger("SB", "SalesPageFragment cancelByUser")
    }

    override fun onPurchaseError() {
        buttonRevertAnimation()
        logger("SB", "SalesPageFragment onPurchaseError")
    }

    override fun onNetworkError() {
        buttonRevertAnimation()
        logger("SB", "SalesPageFragment onNetworkError")
    }

    override fun featureNotSupported() {
        buttonRevertAnimation()
        logger("SB", "SalesPageFragment featureNotSupported")
    }

    override fun serviceTimeOut() {
        buttonRevertAnimation()
        logger("SB", "SalesPageFragment serviceTimeOut")
    }

    override fun serviceDisconnected() {
        buttonRevertAnimation()
        logger("SB", "SalesPageFragment serviceDisconnected")
    }

    /**
     * Undoes the click's loading state, arrow shown and button reverted, so the user can try
     * again.
     */
    private fun buttonRevertAnimation() {
        binding.imgArrowNext.visible()
        binding.buttonFreeTrial.revertAnimation {}
    }
}
