/*
 * Provides an open base activity with helpers that show two bottom sheets and wrap a set of
 * MainViewModel requests. Each request returns LiveData of status-tagged results. Each request
 * helper observes that LiveData with this activity as owner. On SUCCESS it turns it.data into a
 * string, decrypts it with getDecryptResponse using the app's sharedPref, and parses it with Gson
 * before calling back. Shared preferences are the shared state: guestLogin and storeSubscription
 * write the token and wholesaler credentials there, and countryListGetIsPrivate reads and writes
 * "timeStamp". Both bottom-sheet methods reuse one lazily created BottomSheetDialog, so each call
 * replaces the content the previous one set.
 */
package com.example.myapplication.ui.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.myapplication.MyApplication
import com.example.myapplication.R
import com.example.myapplication.dataClass.contrylist.GetCountryListDataResponse
import com.example.myapplication.dataClass.getBasicIsPrivate.GetBasicIsPrivateResponse
import com.example.myapplication.dataClass.getOptimalApi.GetOptimalResponse
import com.example.myapplication.dataClass.guestlogin.GuestLoginResponse
import com.example.myapplication.dataClass.storesub.StoreSubscriptionResponse
import com.example.myapplication.databinding.BottomShitInformationBinding
import com.example.myapplication.databinding.BottomshitWhatsnewBinding
import com.example.myapplication.objectbox.ObjectBoxHelper
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.ui.adapter.WhatsNewAdapter
import com.example.myapplication.utils.Status
import com.example.myapplication.utils.getAppVersion
import com.example.myapplication.utils.getDecryptResponse
import com.example.myapplication.utils.getDeviceName
import com.example.myapplication.utils.getPhoneDeviceId
import com.example.myapplication.utils.loadBasicServers
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.setTextViewTextColorSize
import com.example.myapplication.utils.toast
import com.example.myapplication.viewmodel.MainViewModel
import com.example.myapplication.viewmodel.ViewModelServerData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import remote_config.whatsNewBottomSheet.WhatsNewPage
import androidx.recyclerview.widget.RecyclerView

/**
 * Subclasses inherit every helper below. Hilt injects objectBoxHelper during super.onCreate, so it
 * must not be read before then, for example from a field initializer.
 */
@AndroidEntryPoint
open class BaseActivity : Hilt_BaseActivity() {

    @Inject
    lateinit var objectBoxHelper: ObjectBoxHelper
    /**
     * Created on first use and shared by whatsNewBottomSheet and showBottomSheet. Each of them
     * calls setContentView on it, so whichever ran last decides what the dialog shows.
     */
    val bottomSheet: BottomSheetDialog by lazy { BottomSheetDialog(this@BaseActivity) }

    //MyApplication
    val myApplication by lazy {
        // The cast holds only when the manifest's application class is MyApplication; otherwise
        // the first access throws ClassCastException.
        application as MyApplication
    }
    /**
     * Built once, on first access, from the names at the root of the assets folder. The fixed list
     * of 55 PNG names is used only when assets.list returns null or throws.
     */
    val flagList: ArrayList<String> by lazy {
        ArrayList<String>().apply {
            try {
                // Try to list assets and fallback to static list
                val assetList = assets.list("")
                // A non-null but empty listing leaves the list empty; only null switches to the
                // fixed names.
                if (assetList != null) {
                    addAll(assetList)
                } else {
                    // If assets.list returns null, use static flag list
                    addAll(
                        arrayOf(
                            "AE.png", "AT.png", "AU.png", "BE.png", "BG.png", "BR.png", "CA.png", "CH.png",
                            "CL.png", "CN.png", "CO.png", "CY.png", "CZ.png", "DE.png", "DK.png", "EE.png",
                            "ES.png", "FI.png", "FR.png", "GB.png", "GE.png", "GR.png", "HK.png", "HU.png",
                            "IE.png", "IL.png", "IT.png", "JP.png", "KR.png", "KZ.png", "LT.png", "LU.png",
                            "LV.png", "MD.png", "MX.png", "MY.png", "NG.png", "NL.png", "NO.png", "PH.png",
                            "PL.png", "PT.png", "RO.png", "RS.png", "RU.png", "SA.png", "SE.png", "SG.png",
                            "SK.png", "TH.png", "TR.png", "TW.png", "UA.png", "US.png", "ZA.png"
                        )
                    )
                }
            } catch (e: Exception) {
                // If there's any exception, fallback to static flag list
                e.printStackTrace()
                addAll(
                    arrayOf(
                        "AE.png", "AT.png", "AU.png", "BE.png", "BG.png", "BR.png", "CA.png", "CH.png",
                        "CL.png", "CN.png", "CO.png", "CY.png", "CZ.png", "DE.png", "DK.png", "EE.png",
                        "ES.png", "FI.png", "FR.png", "GB.png", "GE.png", "GR.png", "HK.png", "HU.png",
                        "IE.png", "IL.png", "IT.png", "JP.png", "KR.png", "KZ.png", "LT.png", "LU.png",
                        "LV.png", "MD.png", "MX.png", "MY.png", "NG.png", "NL.png", "NO.png", "PH.png",
                        "PL.png", "PT.png", "RO.png", "RS.png", "RU.png", "SA.png", "SE.png", "SG.png",
                        "SK.png", "TH.png", "TR.png", "TW.png", "UA.png", "US.png", "ZA.png"
                    )
                )
            }
        }
    }
    /**
     * Activity-scoped view models kept in this activity's ViewModelStore. They outlive
     * configuration changes, so requests repeated after a rotation go through the same instance.
     */
    val mainViewModel by viewModels<MainViewModel>()
    val viewModelServerData by viewModels<ViewModelServerData>()

    /**
     * Set in epoch seconds at the start of each countryListGetIsPrivate call and read later inside
     * that call's observer. If a second call starts before the first answers, both observers see
     * the newer value.
     */
    private var timestampBaseActivity: Long = 0L
    private var timestampBaseActivityIsPrivate: Long = 0L


    /**
     * Builds the what's-new sheet from the JSON stored under "Firebase_whats_new_page": title,
     * subtitle, a list of features and one button. Tapping the button calls isSuccess(true) and
     * leaves the sheet open, so the caller decides whether to dismiss it. The cross only dismisses
     * the sheet.
     */
    fun whatsNewBottomSheet(isSuccess: (Boolean) -> Unit, isClose: (Boolean) -> Unit) {

        val mBottomSheetDialog = bottomSheet
        // The stored JSON must be present and parse to a WhatsNewPage. Otherwise getData is null
        // and reading its fields below throws.
        val getData = Gson().fromJson(
            myApplication.sharedPref.getString(
                "Firebase_whats_new_page", ""
            ),
            WhatsNewPage::class.java
        )
        val whatsNewAdapter = WhatsNewAdapter()


        // Inflated with the dialog's context so the views take the bottom sheet's theme. A null
        // parent works here because setContentView attaches the root.
        val bottomView = BottomshitWhatsnewBinding.inflate(
            LayoutInflater.from(bottomSheet.context), null, false
        )
        mBottomSheetDialog.setContentView(bottomView.root)
        // Opens fully expanded rather than at the peek height, so the whole feature list is shown
        // at once.
        mBottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        mBottomSheetDialog.behavior.peekHeight
        val getTitle = getData.title
        bottomView.tvWhatsNew.setTextViewTextColorSize(
            getTitle.title,
            getTitle.text_color,
            getTitle.text_size,
            getTitle.text_tablet_size
        )

        val getSubTitle = getData.subTitle
        bottomView.tv400ServerTag.setTextViewTextColorSize(
            getSubTitle.subtitle,
            getSubTitle.text_color,
            getSubTitle.text_size,
            getSubTitle.text_tablet_size
        )

        whatsNewAdapter.setData(getData.features)
        val getButton = getData.button
        // The label depends on the "WhatsNewPage" flag. On the first call the flag is false, so
        // firstLaunchTitle is shown. The flag is set to true further down, so every later call
        // shows title.
        setButtonTextColorSize(
            bottomView.btSeeThemNow,
            if (!myApplication.sharedPref.getBoolean("WhatsNewPage", false)) {
                getButton.firstLaunchTitle
            } else {
                getButton.title
            },

            getButton.title_text_color,
            getButton.title_text_size,
            getButton.title_text_tablet_size,
            getButton.bgColor
        )
        // Only closes the dialog; no callback is invoked from here.
        bottomView.imageCross.setOnClickListener {
            mBottomSheetDialog.dismiss()
            mBottomSheetDialog.hide()

        }
        bottomView.btSeeThemNow.setOnClickListener {
            isSuccess(true)
        }
        bottomView.rvWhatsNew.layoutManager =
            LinearLayoutManager(bottomSheet.context, RecyclerView.VERTICAL, false)
        bottomView.rvWhatsNew.adapter = whatsNewAdapter
        // Written before show(), so the flag counts as seen once the sheet is built, even if the
        // user never taps anything.
        myApplication.sharedPref.putBoolean("WhatsNewPage", true)

        bottomSheet.show()

    }

    /**
     * Applies text, text color, background tint and a size chosen by the R.bool.isTablet resource.
     * Sizes are applied through TextView.setTextSize(float), so they are read as sp.
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, so remote
     * colors must be in a form such as "#RRGGBB" or "#AARRGGBB".
     */
    private fun setButtonTextColorSize(
        buttonContinue: MaterialButton,
        text: String,
        textColor: String,
        textSize: Double,
        textSizeTablet: Double,
        bgColor: String
    ) {
        buttonContinue.text = text
        buttonContinue.textSize = textSize.toFloat()
        buttonContinue.textSize = textSizeTablet.toFloat()
        buttonContinue.setTextColor(Color.parseColor(textColor))
        // One tint color is used for every button state.
        buttonContinue.backgroundTintList = ColorStateList.valueOf(Color.parseColor(bgColor))

        // This branch sets the final size. For example, with textSize 14.0 and textSizeTablet
        // 18.0, a tablet gets 18sp and a phone gets 14sp.
        if (resources.getBoolean(R.bool.isTablet)) {
            buttonContinue.textSize = textSizeTablet.toFloat()

        } else {
            buttonContinue.textSize = textSize.toFloat()
        }
    }


    /**
     * Fills the information sheet for one server. Premium servers show serverName as the location.
     * Other servers show R.string.country_name formatted with countryName and serverId.
     * isClose(true) runs only from the cross button; closing by swipe or Back does not call it,
     * because no dismiss listener is set.
     */
    fun showBottomSheet(isClose: (Boolean) -> Unit, item: VpnServerDbData) {

        val bottomView = BottomShitInformationBinding.inflate(
            LayoutInflater.from(this@BaseActivity), null, false
        )
        bottomSheet.setContentView(bottomView.root)

        bottomView.tvCountryName.text = (item.countryName)

        bottomView.tvStateLocationName.text = if (item.isPremium) {
            item.serverName
        } else {
            getString(R.string.country_name, item.countryName, item.serverId.toString())
        }



        // The description comes from a template resource in two passes: first "#country" is
        // replaced, then "#state". replace changes every occurrence and ignoreCase is false, so
        // the markers in the resource must match exactly. For example, a premium item with
        // countryName "Japan" and serverName "Tokyo" turns "#state, #country" into "Tokyo, Japan".
        var stateName: String
        if (item.isPremium) {
            stateName = getString(R.string.premium_server_information)
           stateName= stateName.replace("#country", item.countryName, false)
        } else {
            stateName = getString(R.string.basic_server_information)
            stateName = stateName.replace("#country", item.countryName, false)
        }
        stateName = if (item.isPremium) {
            stateName.replace("#state", item.serverName, false)
        } else {
            // Non-premium servers use the same formatted text as tvStateLocationName, so the title
            // and the description agree.
            val clientBasicServerId =
                getString(R.string.country_name, item.countryName, item.serverId.toString())
            stateName.replace("#state", clientBasicServerId, false)
        }

        bottomView.tvStateLocationTag.text = (stateName)
        bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheet.behavior.peekHeight


        // isClose runs before dismiss, so the callback sees the sheet still showing.
        bottomView.imageCross.setOnClickListener {
            isClose(true)
            bottomSheet.dismiss()
            bottomSheet.hide()

        }
        bottomSheet.show()
    }


    /**
     * Sends the device id, device name and app version through mainViewModel.guestLogin, and
     * handles each status the LiveData emits. On SUCCESS with success true, it calls isSuccess
     * first and only then saves the token and wholesaler credentials. Code inside isSuccess that
     * reads those preferences therefore still sees the previous values. string is a label put in
     * front of every log line. Each call adds one more observer tied to this activity.
     */
    fun guestLogin(
        isSuccess: (GuestLoginResponse) -> Unit,
        isError: (String) -> Unit,
        string: String
    ) {


        val deviceId = getPhoneDeviceId()
        val appVersion = getAppVersion()
        val deviceName = getDeviceName()
        // The observer is tied to this activity's lifecycle and is removed when it is destroyed.
        mainViewModel.guestLogin(
            deviceId, deviceName, appVersion
        ).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // The payload must be decrypted with getDecryptResponse, which is given
                    // sharedPref, before Gson can read it.
                    var data =
                        it.data.toString().getDecryptResponse(myApplication.sharedPref)
                    val getResponse = Gson().fromJson(data, GuestLoginResponse::class.java)
                    val authToken = getResponse.data?.token
                    // The token itself is masked in the log.
                    logger(
                        "SM",
                        "${string} guestLogin authToken  := ****"
                    )
                    logger("SM", "${string} guestLogin response  := $data")
                    logger(
                        "SM",
                        "${string} guestLogin Json convert In Class  := $getResponse"
                    )


                    // The comparison with true sends a null success down the error branch, the
                    // same as false.
                    if (getResponse.success == true) {
                        isSuccess(getResponse)
                        // Stored with the "Bearer " prefix, so readers of "token" get a ready
                        // header value. For example, token abc is stored as "Bearer abc".
                        myApplication.sharedPref.putString(
                            "token",
                            "Bearer $authToken"
                        )
                        // Each credential is written only when present and non-empty. A null or
                        // empty value leaves the earlier stored preference unchanged.
                        getResponse.data?.user?.let { user ->
                            user.wholesaler_user?.takeIf { value -> value.isNotEmpty() }?.let { wholesalerUser ->
                                myApplication.sharedPref.putString(
                                    "WholesalerEmail",
                                    wholesalerUser
                                )
                                toast("SM", "${string} User := $wholesalerUser")
                                logger(
                                    "SM",
                                    "${string} guestLogin authToken wholesalerUser := $wholesalerUser"
                                )
                            }
                            user.wholesaler_password?.takeIf { value -> value.isNotEmpty() }?.let { password ->
                                myApplication.sharedPref.putString(
                                    "WholesalerPassword",
                                    password
                                )

                                toast("SM", "${string} Password := ****")
                                logger(
                                    "SM",
                                    "${string} guestLogin authToken wholesalerPassword := ****"
                                )
                            }

                        }
                    } else {
                        isError("Guest Login Error")
                    }

                    // Runs for any non-empty payload, whether success was true or false, and sets
                    // "LoginUser" to false.
                    if (!it.data.isNullOrEmpty()) {
                        myApplication.sharedPref.putBoolean("LoginUser", false)
                    }
                }

                // A network failure and a success-false response both pass the same text to
                // isError, so the caller cannot tell them apart by the message.
                Status.ERROR -> {
                    isError("Guest Login Error")
                    logger("SM", "${string} guestLogin Status: ERROR ")
                }

                Status.LOADING -> {
                    logger("SM", "${string} guestLogin Status: LOADING")
                }

                // UNAUTHORIZED only logs, so neither callback runs and the caller gets no answer
                // for it.
                Status.UNAUTHORIZED -> {
                    logger("SM", "${string} guestLogin Status: UNAUTHORIZED")
                }

                else -> {}
            }
        }
    }

    /**
     * Sends the stored purchaseToken and productId, which default to empty strings when absent. On
     * SUCCESS it decrypts and parses the response and, when success is true, stores any non-empty
     * wholesaler credentials before calling isSuccess. Unlike guestLogin, the preferences are
     * already updated inside the callback. LOADING and UNAUTHORIZED only log.
     */
    fun storeSubscription(
        isSuccess: (StoreSubscriptionResponse) -> Unit,
        isError: (String) -> Unit,
        string: String
    ) {
        // Set as soon as the request starts, whatever the outcome.
        myApplication.sharedPref.putBoolean("NotRepeat", true)
        mainViewModel.storeSubscription(
            myApplication.sharedPref.getString("purchaseToken", ""),
            myApplication.sharedPref.getString("productId", "")
        ).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    logger(
                        "SM",
                        "${string} storeSubscriptionDetails SUCCESS"
                    )
                    logger(
                        "SM",
                        "${string} ApiState.Data := ${it.data}"
                    )
                    // The raw data is logged above, before decryption, and the decrypted text is
                    // logged below.
                    val response =
                        it.data.toString().getDecryptResponse(myApplication.sharedPref)
                    logger(
                        "SM",
                        "${string} storeSubscriptionDetails Response := $response"
                    )
                    val data = Gson().fromJson(response, StoreSubscriptionResponse::class.java)
                    if (data.success) {
                        data.data?.user?.let { user ->
                            user.wholesaler_user?.takeIf { value -> value.isNotEmpty() }?.let { wholesalerUser ->
                                myApplication.sharedPref.putString(
                                    "WholesalerEmail",
                                    wholesalerUser
                                )
                                toast("SM", "User := $wholesalerUser")
                            }
                            // The password is masked in the toast, while the user name is shown in
                            // full.
                            user.wholesaler_password?.takeIf { value -> value.isNotEmpty() }?.let { password ->
                                myApplication.sharedPref.putString(
                                    "WholesalerPassword",
                                    password
                                )
                                toast("SM", "Password := ****")
                            }
                        }
                        // Only a response with success true reaches isSuccess. A false one
                        // reaches isError instead.
                        isSuccess(data)
                    } else {
                        isError("${string} storeSubscriptionDetails : Error")
                    }
                    // Logged after the callback, so this line follows anything that isSuccess or
                    // isError logs synchronously.
                    logger(
                        "SM",
                        "${string} storeSubscriptionDetails Data := ${data}"
                    )
                }

                // Uses the same message as success false.
                Status.ERROR -> {
                    isError("${string} storeSubscriptionDetails : Error")
                    logger(
                        "SM",
                        "${string} storeSubscriptionDetails: ERROR"
                    )
                }

                Status.LOADING -> logger(
                    "SM",
                    "${string} storeSubscriptionDetails: LOADING"
                )

                Status.UNAUTHORIZED -> {
                    logger(
                        "SM",
                        "${string} storeSubscriptionDetails: UNAUTHORIZED"
                    )
                }

                else -> {}
            }

        }
    }

    /**
     * Fetches the country list, passing the stored "timeStamp", and writes the result locally; it
     * has no callbacks. When success is true and the list is non-empty, the servers, sharedPref
     * and the new timestamp go to loadBasicServers. When the list is empty, the timestamp is saved
     * directly. A false success and the non-SUCCESS statuses only log.
     */
    fun countryListGetIsPrivate(
        string: String,
    ) {
        // The value is epoch seconds, using integer division. For example, 1_700_000_123_456 ms
        // becomes 1_700_000_123. It is stored as "timeStamp" whether or not the list is empty.
        timestampBaseActivity = System.currentTimeMillis() / 1000
        logger("SB", "timestampBaseActivityIsPrivate := $timestampBaseActivity")

        // Sends the value saved by an earlier run, since the new timestamp has not been stored
        // yet. On first launch the default "0" is sent.
        mainViewModel.countryListGetIsPrivate(
            myApplication.sharedPref.getString(
                "timeStamp", "0"
            )
        ).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    logger("SB", "${string} countryListGetIsPrivate SUCCESS")
                    logger(
                        "SB",
                        "${string} countryListGetIsPrivate DATA :=  ${it.data}"
                    )
                    val response = it.data.toString().getDecryptResponse(myApplication.sharedPref)
                    logger(
                        "SB",
                        "${string} countryListGetIsPrivate Status: SUCCESS Response : $response"
                    )
                    val getCountryList =
                        Gson().fromJson(response, GetCountryListDataResponse::class.java)
                    logger("SB", "${string} DataResponse := ${getCountryList}")

                    // data is read before success is checked, so the parsed response must contain
                    // data even when success is false.
                    val serverList = getCountryList.data.server_list
                    logger("SB", "${string} DataResponse := ${serverList}")
                    if (getCountryList.success) {
                        if (serverList.isNotEmpty()) {
                            objectBoxHelper.loadBasicServers(
                                serverList,
                                myApplication.sharedPref,
                                timestampBaseActivity,
                            )
                            logger("SB", "${string} List is isNotEmpty")

                        } else {
                            logger(
                                "SB",
                                "${string} lIST IS isEmpty := ${serverList}"
                            )
                            logger("SB", "${string} List is isEmpty")
                            // Only this branch saves the timestamp here. The non-empty branch
                            // passes it to loadBasicServers instead.
                            myApplication.sharedPref.putString(
                                "timeStamp",
                                timestampBaseActivity.toString()
                            )
                            logger(
                                "SB",
                                "${string} Time sTAMP Get := ${
                                    myApplication.sharedPref.getString(
                                        "timeStamp",
                                        "0"
                                    )
                                } : ${timestampBaseActivity}"
                            )
                        }

                    }
                }

                Status.ERROR -> logger(
                    "SB", "${string} getDataCountryList Status: ERROR "
                )

                Status.LOADING -> logger(
                    "SB", "${string} getDataCountryList Status: LOADING "
                )

                Status.UNAUTHORIZED -> {
                    logger(
                        "SB", "${string} getDataCountryList Status: UNAUTHORIZED "
                    )
                }

                else -> {}
            }

        }

    }

    /**
     * Requests servers for country_id and page. A failed request and a success-false response both
     * end in isError(true), and only success true reaches isSuccess. LOADING and UNAUTHORIZED only
     * log, so a caller waiting for a callback gets none in those cases. Note that isError comes
     * before isSuccess in the parameter list.
     */
    fun optimalServerGetIsPrivate(
        isError: (Boolean) -> Unit,
        isSuccess: (GetOptimalResponse) -> Unit,
        country_id: String,
        page: String,
        string: String
    ) {
        logger("SB", "country_id := ${country_id}")

        // Each call adds its own observer, tied to this activity's lifecycle.
        mainViewModel.optimalServerGetIsPrivate(country_id, page).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    logger("SB", "${string} optimalServerGetIsPrivate SUCCESS")
                    logger(
                        "SB",
                        "${string} optimalServerGetIsPrivate DATA :=  ${it.data}"
                    )
                    val response =
                        it.data.toString().getDecryptResponse(myApplication.sharedPref)
                    logger(
                        "SB",
                        "${string} optimalServerGetIsPrivate Status: SUCCESS Response : $response"
                    )
                    val getData = Gson().fromJson(response, GetOptimalResponse::class.java)
                    // A response with success false is reported through isError.
                    if (getData.success) {
                        isSuccess(getData)
                    } else {
                        isError(true)
                    }
                }

                Status.ERROR -> {
                    isError(true)
                    logger(
                        "SB", "${string} optimalServerGetIsPrivate Status: ERROR "
                    )
                }

                Status.LOADING -> logger(
                    "SB",
                    "${string} optimalServerGetIsPrivate Status: LOADING "
                )

                Status.UNAUTHORIZED -> {
                    logger(
                        "SB",
                        "${string} optimalServerGetIsPrivate Status: UNAUTHORIZED "
                    )
                }

                else -> {}
            }
        }

    }


    /**
     * Sends the device id, country code and IP address. Unlike the other request helpers, it does
     * not check a success field: any non-null payload on SUCCESS is decrypted, parsed and passed
     * to isSuccess, leaving the caller to inspect it. A SUCCESS with null data calls neither
     * callback, and only ERROR calls isError.
     */
    fun getActiveBasicServerIsPrivate(
        isError: (Boolean) -> Unit,
        isSuccess: (GetBasicIsPrivateResponse) -> Unit,
        user_device_id: String,
        country_code: String,
        ip_address: String,
        string: String
    ) {
        mainViewModel.getActiveBasicServerIsPrivate(
            user_device_id, country_code, ip_address
        ).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    logger("SM", "${string} getActiveBasicServerIsPrivate SUCCESS")
                    logger(
                        "SM",
                        "${string} getActiveBasicServerIsPrivate DATA :=  ${it.data}"
                    )
                    // Without this check, toString() would turn a missing payload into the text
                    // "null" before decryption.
                    if (it.data != null) {
                        val response =
                            it.data.toString().getDecryptResponse(myApplication.sharedPref)
                        logger(
                            "SM",
                            "${string} getActiveBasicServerIsPrivate response :=  ${response}"
                        )
                        val getData =
                            Gson().fromJson(response, GetBasicIsPrivateResponse::class.java)
                        logger(
                            "SM",
                            "${string} getActiveBasicServerIsPrivate data :=  ${getData}"
                        )

                        isSuccess(getData)
                    }
                }

                Status.ERROR -> {
                    isError(true)
                    logger(
                        "SM", "${string} getActiveBasicServerIsPrivate Status: ERROR "
                    )
                }

                Status.LOADING -> logger(
                    "SM",
                    "${string} getActiveBasicServerIsPrivate Status: LOADING "
                )

                Status.UNAUTHORIZED -> {
                    logger(
                        "SM",
                        "${string} getActiveBasicServerIsPrivate Status: UNAUTHORIZED "
                    )
                }

                else -> {}
            }

        }

    }

    /**
     * Follows the same flow as getActiveBasicServerIsPrivate through the update request. Any
     * non-null payload on SUCCESS reaches isSuccess without a success check, and only ERROR calls
     * isError.
     */
    fun updateActiveBasicServerIsPrivate(
        isError: (Boolean) -> Unit,
        isSuccess: (GetBasicIsPrivateResponse) -> Unit,
        user_device_id: String,
        country_code: String,
        ip_address: String,
        string: String
    ) {
        mainViewModel.updateActiveBasicServerIsPrivate(
            user_device_id, country_code, ip_address
        ).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    logger("SM", "${string} updateActiveBasicServerIsPrivate SUCCESS")
                    logger(
                        "SM",
                        "${string} updateActiveBasicServerIsPrivate DATA :=  ${it.data}"
                    )
                    // The let gives the same null guard. apiResponse is only logged, while the
                    // text to decrypt is still taken from it.data.
                    it.data?.let { apiResponse ->
                        logger(
                            "SM",
                            "${string} updateActiveBasicServerIsPrivate DATA :=  ${apiResponse}"
                        )
                        val response =
                            it.data.toString().getDecryptResponse(myApplication.sharedPref)
                        logger(
                            "SM",
                            "${string} updateActiveBasicServerIsPrivate response :=  ${response}"
                        )
                        val getData =
                            Gson().fromJson(response, GetBasicIsPrivateResponse::class.java)
                        logger(
                            "SM",
                            "${string} updateActiveBasicServerIsPrivate data :=  ${getData}"
                        )
                        isSuccess(getData)
                    }

                }

                // isError receives only true, so the caller learns that the request failed but not
                // why.
                Status.ERROR -> {
                    isError(true)
                    logger(
                        "SM",
                        "${string} updateActiveBasicServerIsPrivate Status: ERROR "
                    )
                }

                Status.LOADING -> logger(
                    "SM",
                    "${string} updateActiveBasicServerIsPrivate Status: LOADING "
                )

                // Logs only; neither callback runs for an unauthorized response.
                Status.UNAUTHORIZED -> {
                    logger(
                        "SM",
                        "${string} updateActiveBasicServerIsPrivate Status: UNAUTHORIZED "
                    )
                }

                else -> {}
            }
        }
    }

}
