/*
 * Shows the VPN servers of one country inside ChooseLocationActivity and hands the server the user
 * picks back to that activity. setUpData reads the fragment arguments, which give the server type,
 * a title object and a CountryModel. From these it sets up the header and builds an ObjectBox
 * query condition. fetchAndDisplayServerData runs that query through viewModelServerData and
 * observes the live result into serverList, which feeds StateServerAdapter. The search field
 * filters serverList into filteredList. A server click either finishes the activity with a result
 * code and the server as Gson JSON under "idDataTransfer", or opens the account or sales screen.
 * onViewCreated's call order matters: the adapter is attached before data arrives, and serverType
 * is set before the text watcher can use it.
 */
package com.example.myapplication.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.example.myapplication.R
import com.example.myapplication.databinding.FragmentStateNetworkDeetailsBinding
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.objectbox.entity.VpnServerDbData_
import com.example.myapplication.ui.activity.ChooseLocationActivity
import com.example.myapplication.ui.activity.CreateAccountActivity
import com.example.myapplication.ui.activity.MainSalesPageActivity
import com.example.myapplication.ui.adapter.StateServerAdapter
import com.example.myapplication.ui.clickusinginterface.CountryItemClick
import com.example.myapplication.ui.clickusinginterface.Favorite
import com.example.myapplication.ui.clickusinginterface.InfoItemClick
import com.example.myapplication.utils.preventDoubleClick
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.hideKeyboard
import com.example.myapplication.utils.invisible
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.setFlagToAsset
import com.example.myapplication.utils.setTextViewTextColorSize
import com.example.myapplication.utils.showKeyboard
import com.example.myapplication.utils.toast
import com.example.myapplication.utils.visible
import com.example.myapplication.wholesaler.CountryModel
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import io.objectbox.query.QueryCondition

import javax.inject.Inject

import remote_config.uniqueItem.AllVipLocation
import remote_config.uniqueItem.BasicServer

/**
 * The adapter reports item clicks back through the Favorite, InfoItemClick and CountryItemClick
 * interfaces this fragment implements.
 */
@AndroidEntryPoint
class StateNetworkDetailsFragment : Hilt_StateNetworkDetailsFragment(),
    View.OnClickListener,
    Favorite,
    InfoItemClick,
    CountryItemClick {

    private lateinit var binding: FragmentStateNetworkDeetailsBinding
    /**
     * Becomes true once onScrolled has pushed the cvShowHide card down, and false again after the
     * idle handler moves it back, so each push happens once per scroll.
     */
    private var checkScrollingUp = false
    /**
     * Holds the last dy seen in onScrolled and is reset to 0 on idle; it is only logged.
     */
    var previous = 0
    /**
     * Set from the "PREMIUM" argument key; "PREMIUM" and "BASIC" pick a query, and any other value
     * (including "null" when the key is absent) only logs.
     */
    lateinit var serverType: String
    /**
     * The full list from the latest query emission; filtering always starts from it, and it stays
     * uninitialized until the observer first fires, hence the isInitialized checks.
     */
    private lateinit var serverList: ArrayList<VpnServerDbData>
    private lateinit var filteredList: ArrayList<VpnServerDbData>
    /**
     * The list given to the adapter when a search matches nothing.
     */
    private val emptyList = ArrayList<VpnServerDbData>()

    @Inject
    lateinit var userAdapter: StateServerAdapter

    /**
     * The search icon is shown and clickable only when there are more than this many servers: 10
     * servers hide it, 11 show it.
     */
    private val minServerListSize = 10

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val window = activity?.window
        window?.statusBarColor = ContextCompat.getColor(requireActivity().baseContext, R.color.white)
        binding = FragmentStateNetworkDeetailsBinding.inflate(inflater, container,
            false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ChooseLocationActivity).canScrollingRecycleView(false)
        // The adapter must be attached before setUpData, because the query observer calls
        // userAdapter.setData.
        setAdapter()
        setOnClick()
        setUpData()
        searchText()
        animationByScroll()

    }

    private fun setUpData() {
        arguments?.let { bundle ->
            val dataPassActivity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("dataPassActivity", CountryModel::class.java)
            } else {
                bundle.getParcelable<CountryModel>("dataPassActivity")
            }
            serverType = bundle.getString("PREMIUM").toString()
            // The title object's type follows serverType: AllVipLocation under "premiumTitleData"
            // for premium, BasicServer under "basicTitleData" for basic.
            if (serverType == "PREMIUM") {
                val basicPremiumTitle =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("premiumTitleData", AllVipLocation::class.java)
                    } else {
                        bundle.getParcelable<AllVipLocation>("premiumTitleData")
                    }
                basicPremiumTitle?.let { setTitleSubTitle(it) }
            } else if (serverType == "BASIC") {
                val basicPremiumTitle =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("basicTitleData", BasicServer::class.java)
                    } else {
                        bundle.getParcelable<BasicServer>("basicTitleData")
                    }
                basicPremiumTitle?.let { setTitleSubTitle(it) }
            }

            // Without a CountryModel argument, neither the header nor the server list is filled.
            dataPassActivity?.let { countryData ->
                setupUI(countryData)

                when (serverType) {
                    "PREMIUM" -> {
                        // Premium servers match only on country code and isPremium; country!!
                        // throws if the model has no country.
                        val queryCondition =
                            VpnServerDbData_.countryCode.equal(countryData.country!!)
                                .and(VpnServerDbData_.isPremium.equal(
                                    true))

                        fetchAndDisplayServerData(queryCondition)
                        logger("SM", "Premium Server")
                    }
                    "BASIC" -> {
                        // Basic servers must also have isActive and isActiveChild set, unlike the
                        // premium query.
                        val queryCondition =
                            VpnServerDbData_.countryCode.equal(countryData.country!!)
                                .and(VpnServerDbData_.isPremium.equal(false))
                                .and(VpnServerDbData_.isActive.equal(true))
                                .and(VpnServerDbData_.isActiveChild.equal(true))
                        fetchAndDisplayServerData(queryCondition)
                        logger("SM", "Basic Server")
                    }
                    else -> {
                        logger("SB", "Unknown server type")
                    }
                }
            }
        }
    }

    private fun setupUI(countryData: CountryModel) {
        val imageFlag: ImageView = binding.imageFlag
        // A null hostName leaves uri null, so Coil gets no flag image to load.
        val uri: Uri? = countryData.hostName?.let { setFlagToAsset(it) }
        Coil.imageLoader(imageFlag.context)
            .enqueue(ImageRequest.Builder(imageFlag.context).data(uri).target(imageFlag).build())
        binding.tvCountryName.text = countryData.displayCountry
        // The count comes from the model's subList, not from the query result; a null subList
        // makes the text "null".
        binding.tvStateCount.text =
            getString(R.string.server_count, countryData.subList?.size.toString(), getString(
                R.string.servers))
    }


    private fun fetchAndDisplayServerData(queryCondition: QueryCondition<VpnServerDbData>) {
        // Starts the grouped query; its rows arrive through liveGroupByCountryName, observed
        // below.
        viewModelServerData.groupByCountryNameASCOrder(queryCondition,
            VpnServerDbData_.countryCode)

        // The observer is tied to the view lifecycle. Each emission replaces serverList and resets
        // the adapter to the full list, dropping any filter currently applied.
        viewModelServerData.liveGroupByCountryName.observe(viewLifecycleOwner) { data ->
            serverList = ArrayList(data)
            binding.imageSearch.visibility =
                if (serverList.size > minServerListSize) View.VISIBLE else View.GONE
            binding.imageSearch.isClickable = (serverList.size > minServerListSize)
            userAdapter.setData(serverList)
        }
    }

    private fun searchText() {
        binding.svCountryName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Focus is requested before every edit.
                binding.svCountryName.requestFocus()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change refilters from the full serverList; an empty string restores it.
                filterList(s.toString(), serverType)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun loadAnimation() {
        binding.rvAllVpn.viewTreeObserver.addOnScrollChangedListener {
            val animation: Animation = AnimationUtils.loadAnimation(context,
                R.anim.show_hide_animation)
            val act = activity as ChooseLocationActivity?
            act?.binding?.cvShowHide?.startAnimation(animation)
        }
    }

    /**
     * Typed as Any? so both title classes can share this method; null or any other type leaves the
     * title unchanged.
     */
    private fun setTitleSubTitle(basicPremiumTitle: Any?) {
        when (basicPremiumTitle) {
            is BasicServer -> {
                binding.tvAllCountryLocation.setTextViewTextColorSize(
                    basicPremiumTitle.title,
                    basicPremiumTitle.title_text_color,
                    basicPremiumTitle.title_text_size,
                    basicPremiumTitle.title_text_tab_size
                )

            }

            is AllVipLocation -> {
                binding.tvAllCountryLocation.setTextViewTextColorSize(
                    basicPremiumTitle.title,
                    basicPremiumTitle.title_text_color,
                    basicPremiumTitle.title_text_size,
                    basicPremiumTitle.title_text_tab_size
                )

            }
        }
    }


    private fun setOnClick() {
        binding.imageBackArroww.setOnClickListener(this)
        binding.imageSearch.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageBackArroww -> {
                // preventDoubleClick gates the back action so repeated taps do not pop twice.
                if (preventDoubleClick()) {
                    binding.imageBackArroww.hideKeyboard()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    logger("TAG", "onClick: fragment")
                }
            }

            // Opens search mode: shows the field and the cancel button, hides the icon and focuses
            // the field with the keyboard up.
            R.id.imageSearch -> {
                binding.imageSearch.showKeyboard()
                binding.svCountryName.visible()
                binding.tvCancel.visible()
                binding.imageSearch.invisible()
                binding.svCountryName.requestFocus()
                binding.svCountryName.isFocusableInTouchMode = true
                binding.svCountryName.isFocusable = true
            }

            R.id.tvCancel -> {
                binding.tvCancel.hideKeyboard()
                // Clearing the text fires onTextChanged with an empty string, which makes
                // filterList put the full serverList back before the field is hidden.
                binding.svCountryName.text.clear()
                binding.svCountryName.gone()
                binding.tvCancel.gone()
                binding.imageSearch.visible()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The observer may never have fired, so serverList can still be uninitialized here.
        if (::serverList.isInitialized) {
            serverList.clear()
        }
        binding.svCountryName.text.clear()
    }

    private fun setAdapter() {
        // The fragment is passed in three places together with the activity, objectBoxHelper and
        // the shared preferences, so the adapter can call back into it.
        userAdapter.setParameter(
            this,
            activity,
            objectBoxHelper,
            this,
            myApplication.sharedPref,
            this
        )
        binding.rvAllVpn.adapter = userAdapter
    }

    private fun filterList(newText: String, serverType: String) {
        if (::serverList.isInitialized) {
            if (newText.isNotEmpty()) {
                // Premium search matches serverName. Other types match the formatted country_name
                // string built from countryName and serverId. Both are case-insensitive, so "ger"
                // matches a premium server named "Germany-1".
                filteredList = ArrayList(serverList.filter { currentService ->
                    if (serverType == "PREMIUM")
                        currentService.serverName.contains(newText, ignoreCase = true)
                    else {
                        getString(R.string.country_name,
                            currentService.countryName,
                            currentService.serverId.toString())
                            .contains(newText, true)
                    }
                })

                // An empty match shows the tvNoFavoriteData message over an empty adapter.
                if (filteredList.isEmpty()) {
                    userAdapter.setData(emptyList)
                    binding.tvNoFavoriteData.visible()
                } else {
                    userAdapter.setData(filteredList)
                    binding.tvNoFavoriteData.gone()
                }
            } else {
                userAdapter.setData(serverList)
                binding.tvNoFavoriteData.gone()
            }
        }
    }

    override fun isFavorite(
        item: VpnServerDbData,
        layoutPosition: Int,
        serverName: String,
    ) {
        logger("SB", "isFavorite 1 : $item")
        // Premium favourites are keyed by serverIp, basic ones by serverId.
        if (item.isPremium)
            viewModelServerData.isFavoritePremium(item.serverIp)
        else
            viewModelServerData.isFavoriteBasic(item.serverId)
    }

    /**
     * Opens the activity's bottom sheet for this server with a no-op callback.
     */
    override fun infoIconClick(item: VpnServerDbData) {
        (activity as ChooseLocationActivity).showBottomSheet({}, item)
    }


    private fun animationByScroll() {
        binding.rvAllVpn.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        System.out.println("Scroll Settling")
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        System.out.println("Scrolling now")
                    }

                    // Once scrolling stops, waits 300 ms and, if the card was pushed down,
                    // animates cvShowHide back toward translationY 0 over 600 ms.
                    RecyclerView.SCROLL_STATE_IDLE -> try {
                        previous = 0
                        logger("SM", "The RecyclerView is not scrolling")
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (checkScrollingUp) {
                                activity?.findViewById<MaterialCardView>(R.id.cvShowHide)
                                    ?.animate()
                                    ?.translationYBy(230f)
                                    ?.translationY(0f)
                                    ?.setDuration(600)
                                    ?.start()
                                checkScrollingUp = false
                            }
                        }, 300)
                    } catch (e: NullPointerException) {
                        logger("SB", "NullPointer Exception StateNetworkDetailsFragment := $e")
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                logger("SM", "onScrolled: dy : $dy")
                logger("SM", "onScrolled: previous $previous")
                //Scrolling Downwards
                if (dy < 0 && checkScrollingUp == false) {
                    System.out.println("Scrolled Downwards")
                    activity?.findViewById<MaterialCardView>(R.id.cvShowHide)?.animate()?.translationY(0f)
                        ?.translationYBy(230f)?.setDuration(600)?.start()
                    checkScrollingUp = true
                }
                previous = dy
            }
        })
    }

    /**
     * Premium servers need IS_PREMIUM_USER, then LoginUser, and a non-default item; they then
     * return result 1000. Private servers return 333. Non-default basic servers return 212 only on
     * the first basic click before privacy agreement, otherwise 333. Default items only show
     * server_already_connected. For example, a logged-in premium user choosing a non-default
     * premium server gets 1000.
     */
    override fun countryItemClick(item: VpnServerDbData, position: Int, layoutPosition: Int) {

        if (item.isPremium) {
            // A non-premium user goes to MainSalesPageActivity; a premium user who is not logged
            // in goes to CreateAccountActivity.
            if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                if (myApplication.sharedPref.getBoolean("LoginUser", false)) {
                    if (!item.isDefault) {
                        // Mirrors resultCodeManageFreeAndBasicServer, but with result code 1000.
                        objectBoxHelper.isNotConnected()
                        val gson = Gson()
                        val toJson = gson.toJson(item, VpnServerDbData::class.java)
                        // Create an intent:
                        val intent = Intent().apply {
                            putExtra("idDataTransfer", toJson)
                        }
                        (activity as? ChooseLocationActivity)?.setResult(
                            1000,
                            intent
                        )
                        (activity as? ChooseLocationActivity)?.finish()
                    } else {
                        Toast.makeText(activity, R.string.server_already_connected,
                            Toast.LENGTH_SHORT).show()
                    }
                } else {
                    activity?.let { it.startActivity(Intent(it, CreateAccountActivity::class.java)) }
                }
            } else {
                activity?.let { it.startActivity(Intent(it, MainSalesPageActivity::class.java)) }
            }
        } else if (item.isPrivate) {
            //Private
            toast("SB", "PrivateServer ")
            resultCodeManageFreeAndBasicServer(item, 333)

        } else if (!item.isDefault) {
            // The flag is stored on the first non-default basic click, so result 212 can occur at
            // most once.
            if (!myApplication.sharedPref.getBoolean("FirstClickBasic", false)) {
                logger("SB", "IF")
                myApplication.sharedPref.putBoolean("FirstClickBasic", true)
                if (!myApplication.sharedPref.getBoolean("IsPrivacyPolicyAgree", false)) {
                    resultCodeManageFreeAndBasicServer(item, 212)

                } else {
                    resultCodeManageFreeAndBasicServer(item, 333)
                }
            } else {
                resultCodeManageFreeAndBasicServer(item, 333)
            }


        } else {
            Toast.makeText(activity, R.string.server_already_connected,
                Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Calls objectBoxHelper.isNotConnected and serializes the server to JSON under
     * "idDataTransfer". It then sets the given result code and finishes; the safe casts do nothing
     * if the host is not ChooseLocationActivity.
     */
    private fun resultCodeManageFreeAndBasicServer(item: VpnServerDbData, resultCode: Int) {
        objectBoxHelper.isNotConnected()
        val gson = Gson()
        val toJson = gson.toJson(item, VpnServerDbData::class.java)
        (activity as? ChooseLocationActivity)?.setResult(resultCode, Intent().apply {
            putExtra("idDataTransfer", toJson)
        })
        (activity as? ChooseLocationActivity)?.finish()
    }


}
