/*
 * Shows a subscription sales page with a yearly and a monthly plan card, built from a
 * remote-config JSON kept in shared preferences and filled with Play Billing prices where they
 * exist. A purchase starts when the user taps a plan card or Continue. onCreate must call
 * getSKUDetails before inflateItemAndFirebaseSet2, because the card builder reads the price fields
 * that getSKUDetails fills and falls back to config prices when they are empty.
 * selectedPlanProductId is the selection state: it is seeded in onCreate, overwritten by the
 * config's default plan and by card taps, and read by Continue. purchasePlan puts Continue into a
 * loading animation and passes this activity as the ProductInApp listener, and the billing
 * callbacks then either store the purchase and close the page or restore the button.
 */
package com.example.myapplication.ui.activity

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.example.myapplication.R
import com.example.myapplication.databinding.ActivityMainSalesPageMainBinding
import com.example.myapplication.utils.Network
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.invisible
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.preventDoubleClick
import com.example.myapplication.utils.setButtonTextColorSize
import com.example.myapplication.utils.setTextViewTextColorSize
import com.example.myapplication.utils.visible
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.galberio.purshaselib.ProductInApp
import dagger.hilt.android.AndroidEntryPoint
import remote_config.models.SalesPageMain

/**
 * Hilt entry point that is its own click listener for the top-level buttons. It is also the
 * ProductInApp listener handed to callPurchase, so every billing result comes back through the
 * overridden callbacks at the bottom of the class.
 */
@AndroidEntryPoint
class MainSalesPageActivity : Hilt_MainSalesPageActivity(), View.OnClickListener, ProductInApp {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later binding
     * reference reuses that same view tree.
     */
    val binding by lazy { ActivityMainSalesPageMainBinding.inflate(layoutInflater) }
    /**
     * Trial lengths for the monthly (this field) and yearly (next field) products. Each comes from
     * the first pricing phase's ISO 8601 billingPeriod with P and D stripped, so "P7D" becomes
     * "7". They stay empty when the offer has only one phase.
     */
    private var premiumFreeMonthlyDays = ""
    private var premiumFreeYearlyDays = ""
    /**
     * Currency code from phase 0 of whichever subscription getSKUDetails handled last, because the
     * monthly and yearly branches both overwrite it.
     */
    private var priceCurrencyCode = ""
    /**
     * Play-formatted prices such as "$9.99". They stay empty until getSKUDetails finds the
     * matching product; while empty, the cards show the config price and the discount label falls
     * back to "-44%".
     */
    private var premiumMonthlyPrice = ""
    private var premiumYearlyPrice = ""

    /**
     * Product id that the Continue button buys. It is seeded in onCreate, may be replaced by the
     * config default, and is replaced when a card is tapped while online.
     */
    private var selectedPlanProductId = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setOnClick()
        // Reads whatever getProductDetails() returns at this moment. An empty list leaves every
        // price field empty for the rest of the page's life, since nothing calls this again.
        getSKUDetails()
        // Yearly is the selection unless inflateItemAndFirebaseSet2 finds the monthly id as the
        // config default.
        selectedPlanProductId = "com.vpnclean.secure.unlimited.yearly"

        //Setting status bar and navigation bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up the insets controller sets APPEARANCE_LIGHT_STATUS_BARS, which asks
            // for dark status bar icons. Older versions get the same effect from the
            // light-status-bar flag, which replaces any other system UI flags on the decor view.
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        // Both system bars are painted black; the status bar colour is set just below through a
        // nullable local copy of window.
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)

        val window: Window? = this.window
        window?.statusBarColor = ContextCompat.getColor(this, R.color.black)


        // Debug log of the IsPremium key with a default of true; isPurchased is the method that
        // writes this key.
        logger("TAG", "onCreate: ${myApplication.sharedPref.getBoolean("IsPremium", true)}")

        // Animates size changes of the plan container when card parts switch between VISIBLE and
        // GONE. The call dereferences layoutTransition, so itemInflate must already have one (for
        // example through animateLayoutChanges), or this throws.
        binding.itemInflate.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Only an extra named PREMIUM whose value is exactly "PREMIUM" writes "Stop" under
        // bothServerStatusCheck. A missing extra yields null and skips the write.
        if (intent.extras?.getString("PREMIUM") == "PREMIUM") {
            myApplication.sharedPref.putString("bothServerStatusCheck", "Stop")
        }


        // Runs last so it sees the prices from getSKUDetails, and so its default-plan choice can
        // overwrite the yearly seed above.
        inflateItemAndFirebaseSet2()
    }


    /**
     * Set click on views
     */
    private fun setOnClick() {
        // Only these four views get this listener here, so the imageCross, tvTerms and tvPrivacy
        // branches in onClick run only if those views receive this listener some other way.
        binding.tvSkip.setOnClickListener(this)
        binding.buttonCountine.setOnClickListener(this)
        binding.tvRestore.setOnClickListener(this)
        binding.tvAutoRenewCancelAnyTime.setOnClickListener(this)
    }


    /**
     * Get Called when Clicked view
     *
     * @param v
     */
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {

            // Restore first needs a network connection. It then answers from the locally stored
            // IS_PREMIUM_USER flag, which productList sets after a completed purchase, and it does
            // not ask the billing library.
            R.id.tvRestore -> {
                if (preventDoubleClick()) {
                    if (Network.isNetworkEnabled(this))
                        if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false))
                            Toast.makeText(
                                this,
                                getString(R.string.you_have_premium_subscription),
                                Toast.LENGTH_SHORT
                            ).show()
                        else
                            Toast.makeText(
                                this,
                                getString(R.string.you_dont_have_premium_subscription),
                                Toast.LENGTH_SHORT
                            ).show()
                    else
                        Toast.makeText(
                            this,
                            getString(R.string.error_no_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                }

            }

            // Closes the page with no purchase and no stored state.
            R.id.tvSkip -> {
                if (preventDoubleClick()) {
                    finish()
                }
            }

            R.id.buttonCountine -> {

                if (preventDoubleClick()) {

                    if (Network.isNetworkEnabled(this)) {
                        // Buys whatever id selectedPlanProductId holds at the moment of the tap.
                        // purchasePlan repeats the network check itself.
                        purchasePlan(selectedPlanProductId)
                    } else
                        Toast.makeText(
                            this,
                            getString(R.string.error_no_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                }
            }

            R.id.imageCross -> {
                finish()
            }


            R.id.tvTerms -> {
                if (preventDoubleClick())
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms-of-use.html")))
            }
            R.id.tvPrivacy -> {
                if (preventDoubleClick())
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy-policy.html")))
            }

            R.id.tvAutoRenewCancelAnyTime -> {
            }

        }
    }

    /**
     * Walks the product details and keeps only SUBS products whose id equals premiumMonthly or
     * premiumYearly; all others are ignored. With two or more pricing phases in the first offer,
     * phase 0 gives the trial length and currency and phase 1 gives the paid price. With a single
     * phase, phase 0 gives both the price and the currency.
     */
    private fun getSKUDetails() {
        if (myApplication.billingManager.getProductDetails().isNotEmpty()) {
            myApplication.billingManager.getProductDetails().forEach {
                // The try wraps one product at a time. A null subscriptionOfferDetails (turned
                // into an NPE by !!) or an empty offer or phase list skips only that product, and
                // the loop goes on.
                try {
                    if (it.productType == BillingClient.ProductType.SUBS) {
                        if (it.productId == myApplication.premiumMonthly) {
                            // Example: phases [P7D free, P1M $9.99] give premiumFreeMonthlyDays =
                            // "7" and premiumMonthlyPrice = "$9.99", and the currency comes from
                            // the free phase.
                            if (it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.size!! > 1
                            ) {
                                // First phase is the free trial, second one the paid period
                                val billingPeriod =
                                    it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod
                                if (!billingPeriod.isNullOrEmpty()) {
                                    // The replacements ignore case, so "p7d" also becomes "7". A
                                    // week or month period such as "P1W" leaves "1W", which is not
                                    // a day count.
                                    premiumFreeMonthlyDays =
                                        billingPeriod.replace(
                                            "P",
                                            "",
                                            true
                                        )
                                            .replace(
                                                "D",
                                                "",
                                                true
                                            ).toString()
                                }
                                premiumMonthlyPrice =
                                    it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        1
                                    )?.formattedPrice!!
                                // Even with a trial, the currency is read from phase 0, the trial
                                // phase, not from the paid phase that supplies the price.
                                priceCurrencyCode =
                                    it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.priceCurrencyCode
                                        .toString()
                            } else {
                                premiumMonthlyPrice =
                                    it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.formattedPrice!!
                                priceCurrencyCode =
                                    it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode
                                        .toString()
                            }

                        } else if (it.productId == myApplication.premiumYearly) {

                            // Mirror of the monthly branch. Its results go to
                            // premiumFreeYearlyDays and premiumYearlyPrice, and it again
                            // overwrites priceCurrencyCode.
                            if (it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.size!! > 1
                            ) {
                                val billingPeriod =
                                    it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod
                                if (!billingPeriod.isNullOrEmpty()) {
                                    premiumFreeYearlyDays =
                                        billingPeriod.replace(
                                            "P",
                                            "",
                                            true
                                        )
                                            .replace(
                                                "D",
                                                "",
                                                true
                                            )
                                }
                                premiumYearlyPrice =
                                    it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        1
                                    )?.formattedPrice!!
                                priceCurrencyCode =
                                    it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.priceCurrencyCode
                                        .toString()
                            } else {
                                premiumYearlyPrice =
                                    it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.formattedPrice!!
                                priceCurrencyCode =
                                    it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.priceCurrencyCode
                                        .toString()
                            }

                        }

                    }
                } catch (e: Exception) {
                    // A failing product is only logged; its fields keep their earlier values,
                    // which are empty on first use.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Resets the Continue button's loading animation and restores its text before the activity is
     * torn down.
     */
    override fun onDestroy() {
        buttonRevertAnimation()
        super.onDestroy()
    }

    fun ViewGroup.name(position: Int, i: Int) {
        getChildAt(position).findViewById<View>(i)
    }

    /**
     * Builds the two plan cards from the stored remote config and sets every text, colour and size
     * on the page from it. It applies the default plan selection and installs card click handlers
     * that both select and purchase. Child 0 is the annual card (premiumPlans[0]) and child 1 the
     * monthly card (premiumPlans[1]), so the config must hold at least two plans, or getChildAt
     * and the list reads fail.
     */
    private fun inflateItemAndFirebaseSet2() {
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewParent = findViewById<View>(R.id.itemInflate) as ViewGroup
        // Clears earlier children so that calling this again does not stack cards, which keeps the
        // annual and monthly cards at indexes 0 and 1.
        viewParent.removeAllViews()

        // The default "IsDefault" is returned when the key has never been written.
        val sales = myApplication.sharedPref.getString(
            "Firebase_main_sales_page",
            "IsDefault"
        )
        logger("TAG", "inflateItemAndFirebaseSet: $sales")

        // A string that Gson cannot map to SalesPageMain throws JsonSyntaxException, which nothing
        // here catches, so onCreate fails.
        val salesPageMain = Gson().fromJson(sales, SalesPageMain::class.java)
        logger("TAG", "inflateItemAndFirebaseSet: $salesPageMain")

        // One card per configured plan. Only the first two are styled and wired below, so any
        // extra cards keep their layout defaults.
        for (i in 0 until salesPageMain.premiumPlans.size) {
            // Inflating with a null root drops the root layout parameters from the XML, which is
            // why explicit MATCH_PARENT by WRAP_CONTENT margin params are attached next.
            val v = inflater.inflate(R.layout.item_inflate_copy, null)
            val parent = v as ViewGroup
            val layoutParams =
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            parent.layoutParams = layoutParams
            // Raw pixels, not dp. It is written into the params object already assigned to the
            // card, so it takes effect when addView lays the card out.
            layoutParams.topMargin = 40

            // insert into main view
            viewParent.addView(parent, i)
        }

        val annualPremium = salesPageMain.premiumPlans[0]

        val monthlyPremium = salesPageMain.premiumPlans[1]

        // Discount shown on the annual card: 100 - yearly * 100 / (monthly * 12). Despite their
        // names, annualPriceP holds the monthly price times 12 and monthlyPriceP holds the yearly
        // price. Example: "$9.99" monthly gives 119.88 and "$59.99" yearly gives 59.99; 59.99 *
        // 100 / 119.88 = 50.04, toInt gives 50, so savePercentage is 50.
        try {
            // The regex keeps only digits and dots, so "$9.99" becomes "9.99". An empty price, as
            // when no billing details were loaded, makes toFloat throw NumberFormatException and
            // sends control to the catch.
            val annualPriceP = premiumMonthlyPrice
                .replace("[^\\d.]".toRegex(), "")
                .toFloat() * 12

            val monthlyPriceP = premiumYearlyPrice
                .replace("[^\\d.]".toRegex(), "")
                .toFloat()

            val savePercentage = 100 - (monthlyPriceP * 100 / annualPriceP).toInt()

            // Replaces the literal "#less" placeholder in the config text, matching case, with the
            // computed number; a template without the placeholder is shown unchanged.
            val filterString = annualPremium.pricelesstext.replace("#less", "$savePercentage", false)

            logger( "SB",  "Set annual Discount := $filterString")

            viewParent.getChildAt(0).findViewById<MaterialTextView>(R.id.tvLess).setTextViewTextColorSize(
                filterString,
                annualPremium.fontColor,
                annualPremium.pricelesstextsize,
                annualPremium.pricelesstextsize
            )

        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure above, the whole template is replaced by the fixed text "-44%".
            viewParent.getChildAt(0).findViewById<MaterialTextView>(R.id.tvLess).setTextViewTextColorSize(
                "-44%",
                annualPremium.fontColor,
                annualPremium.pricelesstextsize,
                annualPremium.pricelesstextsize
            )
        }



        // Free tag texts are set for both cards, but both tags are hidden further down and again
        // in each card's click handler, so they never show.
        viewParent.getChildAt(0).findViewById<MaterialTextView>(R.id.tvFreeTag).setTextViewTextColorSize(
            annualPremium.isFreePar,
            annualPremium.freePatColor,
            annualPremium.freeParTextSize,
            annualPremium.freeParTextSizeTable
        )

        viewParent.getChildAt(1).findViewById<MaterialTextView>(R.id.tvFreeTag).setTextViewTextColorSize(
            monthlyPremium.isFreePar,
            monthlyPremium.freePatColor,
            monthlyPremium.freeParTextSize,
            monthlyPremium.freeParTextSizeTable
        )

        // First pass at trial subtitle visibility. When defaultSelectedPlan matches a known id,
        // the default-selection block below overrides it so that only the selected card shows its
        // subtitle.
        if (annualPremium.isFreeTrial) {
            viewParent.getChildAt(0).findViewById<View>(R.id.tv7DaysFreeTrial).visible()

            viewParent.getChildAt(0).findViewById<MaterialTextView>(R.id.tv7DaysFreeTrial).setTextViewTextColorSize(
                annualPremium.subtitle,
                annualPremium.fontColor,
                annualPremium.subtitlesize,
                annualPremium.subtitlesizetablet
            )

        } else {
            // INVISIBLE keeps the subtitle's layout space, unlike gone().
            viewParent.getChildAt(0).findViewById<View>(R.id.tv7DaysFreeTrial).invisible()
        }


        // A temporary hide. The monthly card's discount text is set below and then shown or
        // removed by its pricelesstextishide flag.
        viewParent.getChildAt(1).findViewById<View>(R.id.tvLess).invisible()

        viewParent.getChildAt(1).findViewById<MaterialTextView>(R.id.tvAnnual).setTextViewTextColorSize(
            monthlyPremium.title,
            monthlyPremium.fontColor,
            monthlyPremium.titletextsize,
            monthlyPremium.titletextsizetable
        )

        if (monthlyPremium.isFreeTrial) {
            viewParent.getChildAt(1).findViewById<View>(R.id.tv7DaysFreeTrial).visible()

            viewParent.getChildAt(1).findViewById<MaterialTextView>(R.id.tv7DaysFreeTrial).setTextViewTextColorSize(
                monthlyPremium.subtitle,
                monthlyPremium.fontColor,
                monthlyPremium.subtitlesize,
                monthlyPremium.subtitlesizetablet
            )

        } else {
            viewParent.getChildAt(1).findViewById<View>(R.id.tv7DaysFreeTrial).invisible()
        }


        viewParent.getChildAt(0).findViewById<MaterialTextView>(R.id.tvAnnual).setTextViewTextColorSize(
            annualPremium.title,
            annualPremium.fontColor,
            annualPremium.titletextsize,
            annualPremium.titletextsizetable
        )

        // A true pricelesstextishide shows the discount label and false removes it with gone().
        if (annualPremium.pricelesstextishide) {
            viewParent.getChildAt(0).findViewById<View>(R.id.tvLess).visible()
        } else {
            viewParent.getChildAt(0).findViewById<View>(R.id.tvLess).gone()
        }


        // Shows the Play price when getSKUDetails found one and the config price otherwise. The
        // annual card reads premiumYearlyPrice and the monthly card reads premiumMonthlyPrice.
        viewParent.getChildAt(0).findViewById<MaterialTextView>(R.id.tvAnnualPrice).setTextViewTextColorSize(
            premiumYearlyPrice.ifEmpty { annualPremium.price }.toString(),
            annualPremium.fontColor,
            annualPremium.priceTextSize,
            annualPremium.priceTextSizeTablet
        )

        viewParent.getChildAt(0).findViewById<MaterialTextView>(R.id.tvAnnualYear).setTextViewTextColorSize(
            annualPremium.yeartag,
            annualPremium.fontColor,
            annualPremium.priceTextSize,
            annualPremium.priceTextSizeTablet
        )



        viewParent.getChildAt(1).findViewById<MaterialTextView>(R.id.tvLess).setTextViewTextColorSize(
            monthlyPremium.pricelesstext,
            monthlyPremium.fontColor,
            monthlyPremium.pricelesstextsize,
            monthlyPremium.pricelesstextsizetablet
        )

        if (monthlyPremium.pricelesstextishide) {
            viewParent.getChildAt(1).findViewById<View>(R.id.tvLess).visible()
        } else {
            viewParent.getChildAt(1).findViewById<View>(R.id.tvLess).gone()
        }

        viewParent.getChildAt(1).findViewById<MaterialTextView>(R.id.tvAnnualPrice).setTextViewTextColorSize(
            premiumMonthlyPrice.ifEmpty { monthlyPremium.price }.toString(),
            monthlyPremium.fontColor,
            monthlyPremium.priceTextSize,
            monthlyPremium.priceTextSizeTablet
        )

        viewParent.getChildAt(1).findViewById<MaterialTextView>(R.id.tvAnnualYear).setTextViewTextColorSize(
            monthlyPremium.yeartag,
            monthlyPremium.fontColor,
            monthlyPremium.priceTextSize,
            monthlyPremium.priceTextSizeTablet
        )

        // Each setTextViewTextColorSize call below takes its text, colour, phone size and tablet
        // size from one config entry.
        binding.tvRestore.setTextViewTextColorSize(
            salesPageMain.restore_text.text,
            salesPageMain.restore_text.text_color,
            salesPageMain.restore_text.text_size,
            salesPageMain.restore_text.text_tablet_size
        )

        binding.tvPremiumFeatures.setTextViewTextColorSize(
            salesPageMain.title_sales_page.text,
            salesPageMain.title_sales_page.text_color,
            salesPageMain.title_sales_page.text_size,
            salesPageMain.title_sales_page.text_tablet_size
        )

        binding.tvAdMilitaryEncryption.setTextViewTextColorSize(
            salesPageMain.advanced_military_encryption_text.text,
            salesPageMain.advanced_military_encryption_text.text_color,
            salesPageMain.advanced_military_encryption_text.text_size,
            salesPageMain.advanced_military_encryption_text.text_tablet_size
        )

        binding.tv140Premium.setTextViewTextColorSize(
            salesPageMain.`140_Premium_Locations_text`.text,
            salesPageMain.`140_Premium_Locations_text`.text_color,
            salesPageMain.`140_Premium_Locations_text`.text_size,
            salesPageMain.`140_Premium_Locations_text`.text_tablet_size
        )

        binding.tvFastConnect.setTextViewTextColorSize(
            salesPageMain.Lightning_fast_connectivity_text.text,
            salesPageMain.Lightning_fast_connectivity_text.text_color,
            salesPageMain.Lightning_fast_connectivity_text.text_size,
            salesPageMain.Lightning_fast_connectivity_text.text_tablet_size
        )

        binding.tvWithZeroAd.setTextViewTextColorSize(
            salesPageMain.experience_with_zero_ads_text.text,
            salesPageMain.experience_with_zero_ads_text.text_color,
            salesPageMain.experience_with_zero_ads_text.text_size,
            salesPageMain.experience_with_zero_ads_text.text_tablet_size
        )

        // The Continue button also takes its background colour from the config.
        binding.buttonCountine.setButtonTextColorSize(
            salesPageMain.continue_text.text,
            salesPageMain.continue_text.text_color,
            salesPageMain.continue_text.text_size,
            salesPageMain.continue_text.text_size_tablet,
            salesPageMain.continue_text.button_bgcolor
        )

        binding.tvAutoRenewCancelAnyTime.setTextViewTextColorSize(
            salesPageMain.autoRenewTag.text,
            salesPageMain.autoRenewTag.text_color,
            salesPageMain.autoRenewTag.text_size,
            salesPageMain.autoRenewTag.text_tablet_size
        )
        // Both free tags are removed whatever the config says.
        viewParent.getChildAt(0).findViewById<View>(R.id.tvFreeTag)
            .gone()
        viewParent.getChildAt(1).findViewById<View>(R.id.tvFreeTag)
            .gone()

        //Apply the default selected plan from the remote config
        if (salesPageMain.defaultSelectedPlan == "com.vpnclean.secure.unlimited.yearly") {
            // Highlights the default plan by showing viewPlan on its card and hiding it on the
            // other, and only the selected card keeps its trial subtitle. If defaultSelectedPlan
            // matches neither known id, neither block runs, selectedPlanProductId keeps the yearly
            // seed from onCreate, and the cards keep the visibility set above.
            viewParent.getChildAt(0).findViewById<View>(R.id.viewPlan).visible()
            viewParent.getChildAt(1).findViewById<View>(R.id.viewPlan).gone()

            viewParent.getChildAt(0).findViewById<View>(R.id.tv7DaysFreeTrial).visible()
            viewParent.getChildAt(1).findViewById<View>(R.id.tv7DaysFreeTrial).gone()
            viewParent.getChildAt(1).findViewById<View>(R.id.tvLess).gone()

            if (annualPremium.pricelesstextishide) {
                viewParent.getChildAt(0).findViewById<View>(R.id.tvLess).visible()
            } else {
                viewParent.getChildAt(0).findViewById<View>(R.id.tvLess).gone()
            }


            //Set Dynamic main view and stroke color and width
            val mainView =
                viewParent.getChildAt(0).findViewById<MaterialCardView>(R.id.viewPlan)
            // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything it does not recognise, which would abort
            // onCreate.
            mainView.setCardBackgroundColor(Color.parseColor(annualPremium.MainViewbgColorselected))
            mainView.strokeColor = Color.parseColor(annualPremium.linestrokecolorselected)
            mainView.strokeWidth = annualPremium.linestrokesize.toInt()

            //Set Dynamic inner view and stroke color and width (INSIDE VIEW)
            val insideView =
                viewParent.getChildAt(0)
                    .findViewById<MaterialCardView>(R.id.viewInsideAnnual)
            insideView.setCardBackgroundColor(Color.parseColor(annualPremium.innerViewbgColorselected))
            insideView.strokeColor = Color.parseColor(annualPremium.linestrokecolorselected)
            insideView.strokeWidth = annualPremium.linestrokesize.toInt()

            //Set Dynamic inner view and stroke color and width (INSIDE VIEW)
            val insideViewUn =
                viewParent.getChildAt(1)
                    .findViewById<MaterialCardView>(R.id.viewInsideAnnual)
            // The unselected card's inner view uses the selected plan's Unselected colours, so
            // both cards are coloured from one config entry. Its outer viewPlan is hidden, so the
            // outer view needs no styling.
            insideViewUn.setCardBackgroundColor(Color.parseColor(annualPremium.innerViewbgColorUnselected))
            insideViewUn.strokeColor = Color.parseColor(annualPremium.linestrokecolorUnselected)
            insideViewUn.strokeWidth = annualPremium.linestrokesize.toInt()

            selectedPlanProductId = "com.vpnclean.secure.unlimited.yearly"
        }

        // Mirror of the yearly block for the monthly card. The two ids are different strings, so
        // at most one of these blocks runs.
        if (salesPageMain.defaultSelectedPlan == "com.vpnclean.secure.unlimited.monthly") {
            viewParent.getChildAt(1).findViewById<View>(R.id.tv7DaysFreeTrial).visible()
            viewParent.getChildAt(0).findViewById<View>(R.id.tv7DaysFreeTrial).gone()
            viewParent.getChildAt(0).findViewById<View>(R.id.tvLess).gone()
            viewParent.getChildAt(0).findViewById<View>(R.id.viewPlan).gone()
            viewParent.getChildAt(1).findViewById<View>(R.id.viewPlan).visible()

            if (monthlyPremium.pricelesstextishide) {
                viewParent.getChildAt(1).findViewById<View>(R.id.tvLess).visible()
            } else {
                viewParent.getChildAt(1).findViewById<View>(R.id.tvLess).gone()
            }
            //Set Dynamic main view and stroke color and width
            val mainView =
                viewParent.getChildAt(1).findViewById<MaterialCardView>(R.id.viewPlan)
            mainView.setCardBackgroundColor(Color.parseColor(monthlyPremium.MainViewbgColorselected))
            mainView.strokeColor = Color.parseColor(monthlyPremium.linestrokecolorselected)
            mainView.strokeWidth = monthlyPremium.linestrokesize.toInt()

            //Set Dynamic inner view and stroke color and width (INSIDE VIEW)
            val insideView =
                viewParent.getChildAt(1)
                    .findViewById<MaterialCardView>(R.id.viewInsideAnnual)
            insideView.setCardBackgroundColor(Color.parseColor(monthlyPremium.innerViewbgColorselected))
            insideView.strokeColor = Color.parseColor(monthlyPremium.linestrokecolorselected)
            insideView.strokeWidth = monthlyPremium.linestrokesize.toInt()

            //Set Dynamic inner view and stroke color and width (INSIDE VIEW)
            val insideViewUn =
                viewParent.getChildAt(0)
                    .findViewById<MaterialCardView>(R.id.viewInsideAnnual)
            insideViewUn.setCardBackgroundColor(Color.parseColor(monthlyPremium.innerViewbgColorUnselected))
            insideViewUn.strokeColor = Color.parseColor(monthlyPremium.linestrokecolorUnselected)
            insideViewUn.strokeWidth = monthlyPremium.linestrokesize.toInt()

            selectedPlanProductId = "com.vpnclean.secure.unlimited.monthly"
        }


        // Tapping the annual card applies the same styling as the yearly default and then starts
        // the purchase at once, with no separate confirm step.
        viewParent.getChildAt(0).setOnClickListener {
            if (preventDoubleClick()) {

                viewParent.getChildAt(0).findViewById<View>(R.id.tv7DaysFreeTrial).visible()
                viewParent.getChildAt(1).findViewById<View>(R.id.tv7DaysFreeTrial).gone()
                viewParent.getChildAt(1).findViewById<View>(R.id.tvLess).gone()

                viewParent.getChildAt(0).findViewById<View>(R.id.tvFreeTag)
                    .gone()
                viewParent.getChildAt(1).findViewById<View>(R.id.tvFreeTag)
                    .gone()


                viewParent.getChildAt(0).findViewById<View>(R.id.viewPlan).visible()
                viewParent.getChildAt(1).findViewById<View>(R.id.viewPlan).gone()

                if (annualPremium.pricelesstextishide) {
                    viewParent.getChildAt(0).findViewById<View>(R.id.tvLess).visible()
                } else {
                    viewParent.getChildAt(0).findViewById<View>(R.id.tvLess).gone()
                }


                //Set Dynamic main view and stroke color and width
                val mainView =
                    viewParent.getChildAt(0).findViewById<MaterialCardView>(R.id.viewPlan)
                mainView.setCardBackgroundColor(Color.parseColor(annualPremium.MainViewbgColorselected))
                mainView.strokeColor = Color.parseColor(annualPremium.linestrokecolorselected)
                mainView.strokeWidth = annualPremium.linestrokesize.toInt()

                //Set Dynamic inner view and stroke color and width (INSIDE VIEW)
                val insideView =
                    viewParent.getChildAt(0)
                        .findViewById<MaterialCardView>(R.id.viewInsideAnnual)
                insideView.setCardBackgroundColor(Color.parseColor(annualPremium.innerViewbgColorselected))
                insideView.strokeColor = Color.parseColor(annualPremium.linestrokecolorselected)
                insideView.strokeWidth = annualPremium.linestrokesize.toInt()

                //Set Dynamic inner view and stroke color and width (INSIDE VIEW)
                val insideViewUn =
                    viewParent.getChildAt(1)
                        .findViewById<MaterialCardView>(R.id.viewInsideAnnual)
                insideViewUn.setCardBackgroundColor(Color.parseColor(annualPremium.innerViewbgColorUnselected))
                insideViewUn.strokeColor = Color.parseColor(annualPremium.linestrokecolorUnselected)
                insideViewUn.strokeWidth = annualPremium.linestrokesize.toInt()

                // selectedPlanProductId changes only when online. Offline, the highlight moves to
                // this card but Continue still buys the previously selected id.
                if (Network.isNetworkEnabled(this)) {
                    selectedPlanProductId = "com.vpnclean.secure.unlimited.yearly"
                    purchasePlan("com.vpnclean.secure.unlimited.yearly")
                } else
                    Toast.makeText(
                        this,
                        getString(R.string.error_no_internet),
                        Toast.LENGTH_SHORT
                    ).show()


            }

        }


        // Mirror of the annual card handler for the monthly card, styled from monthlyPremium.
        viewParent.getChildAt(1).setOnClickListener {
            if (preventDoubleClick()) {

                viewParent.getChildAt(1).findViewById<View>(R.id.tv7DaysFreeTrial).visible()
                viewParent.getChildAt(0).findViewById<View>(R.id.tv7DaysFreeTrial).gone()
                viewParent.getChildAt(0).findViewById<View>(R.id.tvLess).gone()

                viewParent.getChildAt(1).findViewById<View>(R.id.tvFreeTag)
                    .gone()
                viewParent.getChildAt(0).findViewById<View>(R.id.tvFreeTag)
                    .gone()

                if (monthlyPremium.pricelesstextishide) {
                    viewParent.getChildAt(1).findViewById<View>(R.id.tvLess).visible()
                } else {
                    viewParent.getChildAt(1).findViewById<View>(R.id.tvLess).gone()
                }

                viewParent.getChildAt(1).findViewById<View>(R.id.viewPlan).visible()
                viewParent.getChildAt(0).findViewById<View>(R.id.viewPlan).gone()
                //Set Dynamic main view and stroke color and width
                val mainView =
                    viewParent.getChildAt(1).findViewById<MaterialCardView>(R.id.viewPlan)
                mainView.setCardBackgroundColor(Color.parseColor(monthlyPremium.MainViewbgColorselected))
                mainView.strokeColor = Color.parseColor(monthlyPremium.linestrokecolorselected)
                mainView.strokeWidth = monthlyPremium.linestrokesize.toInt()

                //Set Dynamic inner view and stroke color and width (INSIDE VIEW)
                val insideView =
                    viewParent.getChildAt(1)
                        .findViewById<MaterialCardView>(R.id.viewInsideAnnual)
                insideView.setCardBackgroundColor(Color.parseColor(monthlyPremium.innerViewbgColorselected))
                insideView.strokeColor = Color.parseColor(monthlyPremium.linestrokecolorselected)
                insideView.strokeWidth = monthlyPremium.linestrokesize.toInt()

                //Set Dynamic inner view and stroke color and width (INSIDE VIEW)
                val insideViewUn =
                    viewParent.getChildAt(0)
                        .findViewById<MaterialCardView>(R.id.viewInsideAnnual)
                insideViewUn.setCardBackgroundColor(Color.parseColor(monthlyPremium.innerViewbgColorUnselected))
                insideViewUn.strokeColor = Color.parseColor(monthlyPremium.linestrokecolorUnselected)
                insideViewUn.strokeWidth = monthlyPremium.linestrokesize.toInt()

                if (Network.isNetworkEnabled(this)) {
                    selectedPlanProductId = "com.vpnclean.secure.unlimited.monthly"
                    purchasePlan("com.vpnclean.secure.unlimited.monthly")
                } else
                    Toast.makeText(
                        this,
                        getString(R.string.error_no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
            }


        }

            // tvSkip is tinted with the config colour. A true close_button_isHide shows it and
            // false removes it.
            binding.tvSkip.setColorFilter(Color.parseColor(salesPageMain.close_button.close_button_color))

            if (salesPageMain.close_button.close_button_isHide) {
                binding.tvSkip.visible()
            } else {
                binding.tvSkip.gone()
            }




    }

    /**
     * Invoked when purchase complete
     *
     * @param purchases
     */
    override fun productList(purchases: List<Purchase>?) {
        // A null list skips everything, including the button reset, so Continue stays in its
        // loading state.
        purchases?.let { items ->
            val item = items.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            // When no entry is in the PURCHASED state, for example when only pending purchases
            // arrive, the button is restored and nothing is stored.
            if (item == null) {
                buttonRevertAnimation()
                logger("SB", "productList: no completed purchase")
                return@let
            }
            logger("SB", "productList Item :=  $item")
            // These flags are written before storeSubscription reports back, so they stay true
            // even when its error callback runs.
            myApplication.sharedPref.putBoolean("IS_PREMIUM_USER", true)
            myApplication.sharedPref.putBoolean("APP_SUBSCRIBED", true)

            item.products.forEach {
                logger("SB", "item := $it")
            }

            // A null orderId skips this write and leaves any earlier stored subscriptionId in
            // place.
            item.orderId?.let {
                myApplication.sharedPref.putString("subscriptionId", it)
            }

            // Only the first product of the purchase is stored.
            item.products.get(0)?.let {
                myApplication.sharedPref.putString("productId", it)
            }

            myApplication.sharedPref.putString("purchaseToken", item.purchaseToken)

            // storeSubscription receives a success callback, an error callback and the caller's
            // name. Success resets the button, marks the app as purchased for admob and closes the
            // page.
            storeSubscription({
                binding.buttonCountine.revertAnimation {
                    binding.buttonCountine.text = getString(R.string.continuee)
                }
                // admob is nullable, and the safe call skips this when it is null.
                myApplication.admob?.setIsAppPurchase(true)
                finish()

            }, {
                // The error branch restores the arrow and the button text but keeps the page open,
                // so the user can try again.
                binding.imgArrowNext.visible()
                binding.buttonCountine.revertAnimation {
                    binding.buttonCountine.text = getString(R.string.continuee)
                }
                logger("SM", "MainSalesPageActivity storeSubscriptionDetails Status: ERROR $it")
            }, "MainSalesPageActivity")

        }
    }

    /**
     * Writes IsPremium, a different key from the IS_PREMIUM_USER flag that productList sets, and
     * ignores productId.
     */
    override fun isPurchased(productId: String) {
        myApplication.sharedPref.putBoolean("IsPremium", true)
    }

    override fun itemOwned(purchases: List<Purchase>?) {

    }


    /**
     * Check Internet and start purchase flow
     *
     */
    private fun purchasePlan(selectedPlan: String) {

        // The network check runs again here, so every caller is refused offline even without its
        // own check.
        if (com.example.myapplication.utils.Network.isNetworkEnabled(this)) {
            binding.imgArrowNext.gone()
            // The button's text is cleared while it animates. It comes back only through the
            // completion lambda passed to revertAnimation in buttonRevertAnimation or productList.
            binding.buttonCountine.startAnimation()
            binding.buttonCountine.text = ""
            // Starts the purchase with this activity as both context and ProductInApp listener.
            // The outcome arrives later through productList, cancelByUser or onPurchaseError.
            myApplication.billingManager.callPurchase(
                this,
                selectedPlan,
                this,
                false
            )

        } else
            Toast.makeText(
                this,
                getString(R.string.error_no_internet),
                Toast.LENGTH_LONG
            )
                .show()
    }


    /**
     * Cancellation and purchase errors both restore the button so the user can choose again.
     */
    override fun cancelByUser() {
        buttonRevertAnimation()
        logger("SB", "cancelByUser:")
    }

    override fun onPurchaseError() {
        buttonRevertAnimation()
        logger("SB", "onPurchaseError:")

    }

    /**
     * This callback and the three after it only log. After any of them, Continue stays in its
     * loading state with imgArrowNext hidden until another callback or onDestroy restores it.
     */
    override fun onNetworkError() {
        logger("SB", "onNetworkError:")
    }

    override fun featureNotSupported() {
        logger("SB", "featureNotSupported:")
    }

    override fun serviceTimeOut() {
        logger("SB", "serviceTimeOut:")
    }

    override fun serviceDisconnected() {
        logger("SB", "serviceDisconnected:")
    }

    /**
     * Revert button animation
     *
     */
    private fun buttonRevertAnimation() {
        // The arrow comes back at once. The button text comes back only when revertAnimation
        // finishes and runs its lambda.
        binding.imgArrowNext.visible()
        binding.buttonCountine.revertAnimation {
            binding.buttonCountine.text = getString(R.string.continuee)
        }
    }
}
