/*
 * Shows VPN server locations as a sectioned list (favorites when present, then basic, then
 * premium), lets the user filter it by country name, and hands a chosen free server back to the
 * calling screen through an activity result. Each emission of the view model's premium country
 * list rebuilds the sections in addToParentListData, while filterList rebuilds them from the
 * cached premiumList, basicServerList and favoriteItemList on every search keystroke. The callers
 * see result codes 222 on plain exit, 111 with a JSON server extra, or 1212 when no free server
 * exists. A bottom banner is styled from a stored config JSON, hidden for premium users and slid
 * by scroll gestures.
 */
package com.example.myapplication.ui.activity

import android.animation.LayoutTransition
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.myapplication.R
import com.example.myapplication.databinding.ActivityChooseLocation2MainBinding
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.ui.adapter.ItemManageAdapter
import com.example.myapplication.utils.ListItem
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.hideKeyboard
import com.example.myapplication.utils.invisible
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.setTextViewTextColorSize
import com.example.myapplication.utils.showKeyboard
import com.example.myapplication.utils.visible
import com.example.myapplication.wholesaler.CountryModel
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import de.blinkt.openvpn.core.VpnStatus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remote_config.uniqueItem.UniqueItem

@AndroidEntryPoint
class ChooseLocationActivity : Hilt_ChooseLocationActivity(), View.OnClickListener {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * later binding use sees the same view tree.
     */
    val binding by lazy {
        ActivityChooseLocation2MainBinding.inflate(layoutInflater)
    }

    @Inject lateinit var parentAdapter: ItemManageAdapter
    /**
     * Replaced, not merged, each time favorites are reloaded; its emptiness decides whether a
     * favorites section is built, both in addToParentListData and in filterList.
     */
    private var favoriteItemList: MutableList<VpnServerDbData> = mutableListOf()
    private var parentList: ListItem? = null
    /**
     * True while the bottom banner has been animated away by an upward scroll; it makes the
     * slide-away and the slide-back each run once per gesture.
     */
    var checkScrollingUp = false

    /**
     * Latest lists delivered by the view model; filterList searches these cached copies instead of
     * querying again.
     */
    private var premiumList: List<CountryModel> = ArrayList()
    private var basicServerList: List<CountryModel> = ArrayList()

    private var isFirstTime = false
    override fun onCreate(savedInstanceState: Bundle?) {
        logger("SB", "onCreate: ChooseLocationActivity :  " + System.currentTimeMillis() + " ")
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)

        this.onBackPressedDispatcher.addCallback(this,object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                // With fragments on the back stack, back closes the top fragment instead of the
                // activity, then refreshes favorites, since they may have changed while that
                // fragment was open.
                val fragmentManagerCount = supportFragmentManager.backStackEntryCount

                logger("BD", "Count := $fragmentManagerCount")

                if(fragmentManagerCount == 0) {
                    setResult(222)
                    finish()
                }else{
                    binding.svCountryName.isCursorVisible = true
                    supportFragmentManager.popBackStack()
                    binding.frameLayout.gone()
                    canScrollingRecycleView(true)
                    favoriteItemList.clear()
                    favoriteItemList = viewModelServerData.timeStampToFindListFavoriteLetestFour()
                    // Adapter sizes 3 and 2 match the section lists built in addToParentListData,
                    // with and without favorites. So size 3 with no favorites left drops that
                    // section, size 2 with favorites adds it, and otherwise the existing section
                    // is updated in place.
                    if(favoriteItemList.isEmpty() && parentAdapter.itemList.size == 3){
                        parentAdapter.removeItem(ListItem.FavoriteItem(favoriteItemList))
                    }
                    if (favoriteItemList.isNotEmpty()) {
                        if(parentAdapter.itemList.size == 2){
                            parentAdapter.addFavoriteLocations(favoriteItemList)
                            binding.rvParentScroll.scrollToPosition(0)
                        }else {
                            parentAdapter.favoriteListUpdate(favoriteItemList)
                            binding.rvParentScroll.scrollToPosition(0)
                        }
                    }
                }

            }

        })

        // Observers are registered here, and the list is filled when the view model emits, so the
        // layout manager set a few lines later is in place before the adapter is attached on the
        // main dispatcher.
        fetchAllDataAndGroupAndSorted()
        setOnClick()
        searchByCountryName()
        setFreeServerConnectedAndDisconnected()
        binding.rvParentScroll.layoutManager = LinearLayoutManager(this@ChooseLocationActivity)
        showHideLayout()
        setOnClick()
        getAndSetFirebaseFreeBasicAndVipStreaming()
        binding.chooseLocationMain.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * Styles the bottom banner card and the free tag from the stored page config; parts missing
     * from the config leave the layout's own colors and texts untouched.
     */
    private fun getAndSetFirebaseFreeBasicAndVipStreaming() {
        // Without a stored page JSON, Gson returns null and a page with no parts stands in.
        val uniqueItem = Gson().fromJson(
            myApplication.sharedPref.getString(
                "Firebase_unique_page",
                ""
            ), UniqueItem::class.java
        ) ?: UniqueItem(null, null, null, null, null, null, null)

        binding.apply {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // bgColor must be a valid color string.
            uniqueItem.serverListBottomBanner?.bgColor?.let { cvShowHide.setCardBackgroundColor(Color.parseColor(it)) }
            uniqueItem.serverListBottomBanner?.run{
                tvTryVpnFree.setTextViewTextColorSize(this.title, this.title_text_color, this.titele_text_size, this.titele_text_tab_size)
                tvTryVpnFreeTag.setTextViewTextColorSize(this.subtitle, this.subtitle_text_color, this.subtitele_text_size, this.subtitele_text_tab_size)
            }
            // Only the first tag in serversTagList styles tvFree.
            uniqueItem.serversTagList?.get(0)?.run{
                tvFree.setTextViewTextColorSize(this.title, this.title_text_color, this.title_text_size, this.title_text_tab_size)
            }

        }
    }

    /**
     * Called with true after a fragment is popped, so the list scrolls normally again.
     */
    fun canScrollingRecycleView(isEnable: Boolean){
        binding.rvParentScroll.isNestedScrollingEnabled = isEnable
    }
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.viewOvpnConnection -> {
                    oVpnConnectTrying()
            }

            // Swaps the title and search icon for the search field and cancel button, then focuses
            // the field so typing goes straight to filterList.
            R.id.imageSearch -> {
                binding.svCountryName.showKeyboard()
                searchViewHideGone2()
                binding.svCountryName.requestFocus()
                binding.svCountryName.isFocusableInTouchMode = true
                binding.svCountryName.isFocusable = true

            }

            R.id.tvCancel -> {
                // Clearing the text inside searchViewHideGone fires the TextWatcher with an empty
                // string, which restores the full unfiltered sections.
                searchViewHideGone()
                    binding.tvCancel.hideKeyboard()
            }

            // Same result code as a system back press with no fragments open.
            R.id.imageBackArrow -> {
                setResult(222)
                finish()
            }

            R.id.cvShowHide -> {
                val intent = Intent(this@ChooseLocationActivity, MainSalesPageActivity::class.java)
                this@ChooseLocationActivity.startActivity(intent)
            }
        }
    }

    override fun onStart() {
        logger("SB", "onStart :")
        super.onStart()
        // Adds a scroll listener to the list; see animationByScroll for the banner behavior.
        animationByScroll()
        if (window != null) {
            window.statusBarColor = ContextCompat.getColor(this,R.color.white)
        }
        isBasicServerConnectedStatusPutInDatabase()
    }

    /**
     * Passes the stored server id (0 when none is stored) to the view model only when a VPN is
     * active, the stored server type is "BASIC" and the connected flag is set; all three must
     * hold.
     */
    private fun isBasicServerConnectedStatusPutInDatabase() {
        if(VpnStatus.isVPNActive() && myApplication.sharedPref.getString("SELECTED_SERVER_TYPE", "") == "BASIC"
            && myApplication.sharedPref.getBoolean("IsServerConnected", false)) {
            viewModelServerData.isBasicConnectedServer(myApplication.sharedPref.getInt("isServerId", 0))
            logger("SB", "Server Name Disconnected Data  : = ")
        }
    }

    /**
     * Also runs in onResume, so a premium state stored while another screen was open hides the
     * banner on return.
     */
    private fun showHideLayout(){
        if (myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)){
            binding.cvShowHide.gone()
        } else if(!myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
            binding.cvShowHide.visible()
        }
    }

    /**
     * Runs on every premium-list emission. Basic servers come from a second observer; if that
     * LiveData already holds a value, observeForever delivers it on registration, so
     * basicServerList is filled before the sections are built, otherwise it is still the empty
     * default.
     */
    private fun addToParentListData() {
        this@ChooseLocationActivity.favoriteItemList = viewModelServerData.timeStampToFindListFavoriteLetestFour()
        // Stores the favorite count as a string, for example "3", under "favoriteSize".
        myApplication.sharedPref.putString("favoriteSize", favoriteItemList.size.toString())
        viewModelServerData.liveBasicCountryList.observeForever {
            logger("SB", "Server Free Basic Server _basicCountryList := " + it)
            basicServerList = it as ArrayList<CountryModel>
        }

        if (parentList == null) {
            val list: ArrayList<ListItem>
            if (this.favoriteItemList.isNotEmpty()) {
                // Section order here is what the back-press handler's size checks of 3 and 2 rely
                // on.
                list = arrayListOf<ListItem>(
                    ListItem.FavoriteItem(favoriteItemList),
                    ListItem.BasicItem(basicServerList),
                    ListItem.PremiumItem(premiumList)
                )
                isFirstTime = false

            } else {
                list = arrayListOf<ListItem>(
                    ListItem.BasicItem(basicServerList),
                    ListItem.PremiumItem(premiumList)
                )
            }
            // The work hops straight to the main dispatcher because attaching the adapter and
            // hiding the shimmer touch views; the section list captured here is the one built
            // above.
            CoroutineScope(Dispatchers.IO).launch {
                // Switch to Main thread for UI updates
                withContext(Dispatchers.Main) {
                    val uniqueItem = Gson().fromJson(
                        myApplication.sharedPref.getString(
                            "Firebase_unique_page",
                            ""
                        ), UniqueItem::class.java
                    ) ?: UniqueItem(null, null, null, null, null, null, null)
                    // setParameter runs before setData so the adapter has the activity and the
                    // config before it gets its items.
                    parentAdapter.setParameter(this@ChooseLocationActivity, uniqueItem)
                    parentAdapter.setData(list)
                    binding.rvParentScroll.adapter = parentAdapter
                    binding.shimmer.gone()
                    binding.shimmerLayout.gone()
                }
            }
        }
    }

    /**
     * Picks the connection icon from the stored "oVpnConnectionStatus" flag; re-run in onResume to
     * reflect changes made elsewhere.
     */
    private fun setFreeServerConnectedAndDisconnected(){
        binding.imageSelect.setImageResource(
            if (myApplication.sharedPref.getBoolean("oVpnConnectionStatus", false)) {
                R.drawable.server_connected_state
            } else {
                R.drawable.server_disconnected_state
            }
        )
    }

    private fun setOnClick() {
        binding.apply {
            imageBackArrow.setOnClickListener(this@ChooseLocationActivity)
            imageSearch.setOnClickListener(this@ChooseLocationActivity)
            tvCancel.setOnClickListener(this@ChooseLocationActivity)
            viewOvpnConnection.setOnClickListener(this@ChooseLocationActivity)
            cvShowHide.setOnClickListener(this@ChooseLocationActivity)
        }
    }

    /**
     * When no OpenVPN connection is flagged, asks objectBoxHelper for a free server and finishes.
     * With a server, result 111 carries it as JSON under "idDataTransfer"; without one, result
     * 1212 carries an empty Intent. When already connected, the user gets a toast and the activity
     * stays open.
     */
    private fun oVpnConnectTrying() {
        if (!myApplication.sharedPref.getBoolean("oVpnConnectionStatus", false)) {
            objectBoxHelper.isNotConnected()
            // The icon switches before the lookup, so it shows the connected state even on the
            // 1212 path, just before finish.
            binding.imageSelect.setImageResource(R.drawable.server_connected_state)
            val vpnServerDbData : VpnServerDbData ? = objectBoxHelper.getFreeServer()
            if (vpnServerDbData != null) {
                logger("SB", "FREE SERVER: " + vpnServerDbData)
                val data = Gson().toJson(vpnServerDbData, VpnServerDbData::class.java)
                val intent = Intent()
                intent.putExtra("idDataTransfer", data)
                setResult(111, intent)
                finish()
            } else {
                setResult(1212, Intent())
                finish()
            }
        } else {
            Toast.makeText(
                this@ChooseLocationActivity,
                getString(R.string.already_connected_vpn),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun searchViewHideGone() {
        binding.svCountryName.text.clear()
        binding.svCountryName.gone()
        binding.tvCancel.gone()
        binding.tvChooseLocation.apply {
            visible()
            text = getString(R.string.choose_a_location)
        }
        binding.imageSearch.visible()
    }

    /**
     * The title is made invisible rather than gone, so it keeps its space in the header while the
     * search field is shown.
     */
    private fun searchViewHideGone2() {
        binding.svCountryName.visible()
        binding.tvCancel.visible()
        binding.tvChooseLocation.text = getString(R.string.emtry)
        binding.tvChooseLocation.invisible()
        binding.imageSearch.invisible()
    }

    /**
     * Premium emissions drive the rebuild; it!! throws if the LiveData ever emits null.
     */
    private fun fetchAllDataAndGroupAndSorted() {
        this@ChooseLocationActivity.favoriteItemList = viewModelServerData.timeStampToFindListFavoriteLetestFour()
        logger("SB", "fetchAllDataAndGroupAndSorted: 1 ")
        viewModelServerData.liveWholesalerCountryList.observeForever {
            this@ChooseLocationActivity.premiumList = it!!
            logger("SB", "fetchAllDataAndGroupAndSorted:" + it)
            addToParentListData()
        }
    }

    private fun searchByCountryName() {
        binding.svCountryName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                binding.svCountryName.requestFocus()
            }

            // Each change passes the whole current text, not just the edited range, so filtering
            // restarts from the full cached lists every time.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterList(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    /**
     * Rebuilds the sections for the given text and hands them to the adapter's filterCountryList.
     * Matching is a case-insensitive substring test on displayCountry, so "ind" keeps India and
     * Indonesia, and entries with a null displayCountry never match. Favorites are never filtered:
     * they appear whenever any exist. With non-empty text and no match in either list, the no-data
     * message shows beside favorites alone; with empty text, the full basic and premium lists
     * return.
     */
    private fun filterList(newText: String?) {
        if (!this::parentAdapter.isInitialized) return

        val newList = ArrayList<ListItem>()

        // Filter lists
        val filteredPremium = premiumList.filter { it.displayCountry?.contains(newText ?: "", ignoreCase = true) == true }
        val filteredBasic = basicServerList.filter { it.displayCountry?.contains(newText ?: "", ignoreCase = true) == true }

        var hasFavorites = favoriteItemList.isNotEmpty()


        if (!newText.isNullOrEmpty()) {
            if (filteredPremium.isEmpty() && filteredBasic.isEmpty()) {
                logger("SB", "Search Check - No Match")
                binding.tvNoFavoriteData.visible()
                if(hasFavorites) newList.add(ListItem.FavoriteItem(favoriteItemList))
            } else {
                logger("SB", "Search Check - Results Found")
                binding.tvNoFavoriteData.gone()
                if(hasFavorites) newList.add(ListItem.FavoriteItem(favoriteItemList))
                // Empty filtered sections are left out rather than shown with no rows.
                if(filteredBasic.isNotEmpty()) newList.add(ListItem.BasicItem(filteredBasic))
                if (filteredPremium.isNotEmpty()) newList.add(ListItem.PremiumItem(filteredPremium))
            }
        } else {
            logger("SB", "Search Check - Default")
            if(hasFavorites) newList.add(ListItem.FavoriteItem(favoriteItemList))
            newList.add(ListItem.BasicItem(basicServerList))
            newList.add(ListItem.PremiumItem(premiumList))
            binding.tvNoFavoriteData.gone()
        }

        parentAdapter.filterCountryList(newList)
    }


    override fun onResume() {
        showHideLayout()
        super.onResume()
        logger("SB", "onResume : ChooseLocationActivity")
        setFreeServerConnectedAndDisconnected()
    }
    /**
     * Bound to the main looper, so the delayed banner slide-back runs on the UI thread where views
     * may be touched.
     */
    var bottomBannerHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Holds the last scroll delta and is reset to 0 when scrolling stops; it is used only in log
     * output.
     */
    var previous = 0
    private fun animationByScroll() {
        binding.rvParentScroll.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                logger("SB", "onScrolled: dy : $dy")
                logger("SB", "onScrolled: previous $previous")
                // A negative dy means the list moved back toward its start; the banner's vertical
                // translation is animated over 600 ms, once per gesture, as guarded by
                // checkScrollingUp.
                if (dy < 0) {
                    if (!checkScrollingUp) {
                        System.out.println("Scrolled Downwards")
                        binding.cvShowHide.animate()
                            ?.translationY(0f)
                            ?.translationYBy(230F)
                            ?.setDuration(600)
                            ?.start()
                        checkScrollingUp = true
                    }

                }
               previous = dy
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        System.out.println("Scrolling now")
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        System.out.println("Scroll Settling")
                    }

                    // Each idle state posts a delayed slide-back; if several get queued, the
                    // checkScrollingUp test lets only the first one animate, and it resets the
                    // flag for the next gesture.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        previous = 0

                        System.out.println("The RecyclerView is not scrolling")
                        // Slide the bottom banner back in shortly after scrolling stops
                        bottomBannerHandler.postDelayed({
                            if (checkScrollingUp) {
                                binding.cvShowHide.animate()
                                    ?.translationYBy(230F)
                                    ?.translationY(0F)
                                    ?.setDuration(600)
                                    ?.start()
                                checkScrollingUp = false
                            }
                        }, 300)

                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }
}
