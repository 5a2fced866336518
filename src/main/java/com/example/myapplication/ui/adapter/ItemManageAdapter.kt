/*
 * Shows the location chooser as an outer list of up to three section rows (favorites, basic
 * countries, premium countries), each of which holds its own inner RecyclerView. setParameter must
 * run before anything touches the lazily built child adapters, because those adapters are
 * constructed from activity and data. setData or filterCountryList then fill itemList, and
 * getItemViewType maps each ListItem subtype to a code that onCreateViewHolder and
 * onBindViewHolder switch on. Each section reuses one child adapter instance across rebinds.
 * Clicks in those child adapters either change the stored favorites or open a fragment in the
 * activity's frameLayout.
 */
package com.example.myapplication.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.myapplication.R
import com.example.myapplication.databinding.ParentItemBasicBinding
import com.example.myapplication.databinding.ParentItemHorizontalBinding
import com.example.myapplication.databinding.ParentVerticalItemBinding
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.ui.activity.ChooseLocationActivity
import com.example.myapplication.ui.clickusinginterface.RecentCountryItemClickLister
import com.example.myapplication.ui.clickusinginterface.RecentFavoriteItemClickListener
import com.example.myapplication.ui.fragment.FavoriteLocationFragment
import com.example.myapplication.ui.fragment.StateNetworkDetailsFragment
import com.example.myapplication.utils.ListItem
import com.example.myapplication.utils.hideKeyboard
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.setTextViewTextColorSize
import com.example.myapplication.utils.visible
import com.example.myapplication.wholesaler.CountryModel
import remote_config.uniqueItem.UniqueItem
import javax.inject.Inject

/**
 * Created by injection with no arguments, so it cannot be used until setParameter and setData have
 * filled its lateinit fields.
 */
class ItemManageAdapter @Inject constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reading this, data or itemList before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: ChooseLocationActivity
    lateinit var data: UniqueItem
    lateinit var itemList: ArrayList<ListItem>



    /**
     * Has to run before the first bind: the lazy child adapters read activity and data the first
     * time they are accessed.
     */
    fun setParameter(activity: ChooseLocationActivity, data: UniqueItem) {
        this.activity = activity
        this.data = data
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later add and remove calls
     * change that same list.
     */
    fun setData(parentList: ArrayList<ListItem>) {
        this.itemList = parentList
        notifyDataSetChanged()
    }

    /**
     * Stores a flag string and drops the favorites row. The notification always names position 0,
     * which matches addFavoriteLocations, where the row is inserted at index 0.
     */
    fun removeItem(item: ListItem.FavoriteItem) {
        activity.myApplication.sharedPref.putString("gone", "gone")
        itemList.remove(item)
        notifyItemRemoved(0)
    }

    /**
     * Inserts the favorites row only when the list holds exactly two rows. With three rows nothing
     * is inserted, but the "visible" flag is still written.
     */
    fun addFavoriteLocations(updateList: MutableList<VpnServerDbData>) {
        logger("BD", "AddFavoriteLocation itemList.Count := ${itemList.size}")
        activity.myApplication.sharedPref.putString("gone", "visible")
        if (itemList.size == 2) {
            itemList.add(0, ListItem.FavoriteItem(updateList))
            horizontalAdapter.setData(updateList)
            notifyItemInserted(0)
        }
    }

    /**
     * Updates every FavoriteItem in place and pushes the same list to the shared horizontal
     * adapter without notifying the outer list.
     */
    fun favoriteListUpdate(favoriteList: MutableList<VpnServerDbData>) {
        itemList.forEach { item ->
            if (item is ListItem.FavoriteItem) {
                item.favoriteList = favoriteList
                horizontalAdapter.setData(favoriteList)
            }
        }
    }


    /**
     * Swaps in a filtered section list and hands each section's list to its child adapter before a
     * full refresh. Favorites and premium use updateData, while basic uses setData.
     */
    fun filterCountryList(updateParentList: ArrayList<ListItem>) {
        logger("SB", "countryList := ${updateParentList.size}")
        logger("SB", "countryList := ${updateParentList.size}")
        itemList = updateParentList

        itemList.forEach { item ->
            when (item) {
                is ListItem.BasicItem -> {
                    basicAdapter.setData(item.basicList)
                }
                is ListItem.FavoriteItem -> {
                    horizontalAdapter.updateData(item.favoriteList)
                }
                is ListItem.PremiumItem -> {
                    verticalAdapter.updateData(item.premiumList)
                }
            }
        }
        notifyDataSetChanged()
    }


    /**
     * Built on first access from activity and data. It is a separate VerticalAdapter instance from
     * verticalAdapter, so basic and premium rows keep their own contents and listeners.
     */
    val basicAdapter by lazy {
        VerticalAdapter(activity, data)
    }
    val verticalAdapter by lazy {
        VerticalAdapter(activity, data)
    }
    /**
     * Shared by every bind of the favorites row. Its contents change through favoriteListUpdate,
     * addFavoriteLocations and the click handler.
     */
    val horizontalAdapter by lazy {
        HorizontalAdapter(activity, data)
    }

    /**
     * The codes 0, 1 and 2 must match getItemViewType. Any other code throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                HorizontalViewHolder(
                    ParentItemHorizontalBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            1 -> {
                BasicCountryViewHolder(
                    ParentItemBasicBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            2 -> {
                VerticalViewHolder(
                    ParentVerticalItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Ranges from 0 to 3 rows in practice, since each row is one section.
     */
    override fun getItemCount(): Int = itemList.size

    /**
     * Casts the item to the type its holder expects. This relies on getItemViewType having chosen
     * the holder from the same position, and a mismatch would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HorizontalViewHolder -> {
                holder.bind(itemList[position] as ListItem.FavoriteItem, holder)
            }
            is VerticalViewHolder -> {
                holder.bind(itemList[position] as ListItem.PremiumItem, holder)
            }
            is BasicCountryViewHolder -> {
                holder.bind(itemList[position] as ListItem.BasicItem, holder)
            }
        }
    }


    inner class HorizontalViewHolder(private var horizontalBinding: ParentItemHorizontalBinding) :
        RecyclerView.ViewHolder(horizontalBinding.root) {

        /**
         * Sets up the horizontal favorites strip each time it binds: it applies the optional
         * remote title style, attaches the shared adapter, loads the favorites and installs click
         * handlers.
         */
        fun bind(favoriteItem: ListItem.FavoriteItem, holder: HorizontalViewHolder) {
            with(horizontalBinding) {
                // The title is styled only when the remote config supplies favoriteLocations.
                // Otherwise the layout's own text stays.
                data.favoriteLocations?.let {
                    tvConnectedServer.setTextViewTextColorSize(
                        it.title,
                        it.title_text_color,
                        it.title_text_size,
                        it.title_text_tab_size
                    )
                }
                val seeAll = tvSeeAll

                rvFavouriteNetwork.setHasFixedSize(true)
                rvFavouriteNetwork.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                val favoriteList = favoriteItem.favoriteList
                rvFavouriteNetwork.adapter = horizontalAdapter
                // A fresh pool on every bind means the inner list shares no recycled views with
                // other rows.
                rvFavouriteNetwork.setRecycledViewPool(RecyclerView.RecycledViewPool())
                horizontalAdapter.setData(favoriteList)

                // Re-attached on each bind, so the handler always captures the FavoriteItem
                // currently bound.
                horizontalAdapter.attachFavoriteClickListener(object :
                    RecentFavoriteItemClickListener {
                    override fun onFavouriteItemClickListener(
                        item: VpnServerDbData,
                        position: Int,
                    ) {
                        handleFavoriteClick(item, position, favoriteItem)

                    }

                    override fun onFavouriteItemInfoIconClickListener(
                        mObjectBoxItem: VpnServerDbData,
                        position: Int,
                    ) {
                        // Passes a no-op callback, so nothing here reacts to how the bottom sheet
                        // closes.
                        activity.showBottomSheet({ _ -> }, mObjectBoxItem)
                    }
                })

                // Hides the keyboard and search cursor, makes the fragment container visible and
                // pushes FavoriteLocationFragment onto the back stack with the show animation.
                seeAll.setOnClickListener {
                    horizontalBinding.tvSeeAll.hideKeyboard()
                    activity.binding.svCountryName.isCursorVisible = false
                    activity.findViewById<View>(R.id.frameLayout).visible()
                    activity.supportFragmentManager.beginTransaction()
                        .replace(R.id.frameLayout, FavoriteLocationFragment())
                        .addToBackStack(null).commit()
                    val animation = AnimationUtils.loadAnimation(activity, R.anim.show_fragment)
                    activity.binding.frameLayout.startAnimation(animation)
                }
            }
        }


        /**
         * Unfavorites the tapped server and then either drops the favorites row or tops up the
         * strip with the next stored favorite.
         */
        private fun handleFavoriteClick(
            item: VpnServerDbData,
            position: Int,
            favoriteItem: ListItem.FavoriteItem,
        ) {
            // Premium servers are unfavorited by serverIp and basic ones by serverId. Both paths
            // then remove the item from the strip at the tapped position.
            val premium = item.isPremium
            when {
                premium -> {
                    activity.viewModelServerData.isFavoritePremium(item.serverIp)
                    horizontalAdapter.removeItem(item, position)
                }
                !premium -> {
                    activity.viewModelServerData.isFavoriteBasic(item.serverId)
                    horizontalAdapter.removeItem(item, position)
                }
            }
            when {
                // The checks run after the removal above, so they see the list as the strip has
                // left it.
                favoriteItem.favoriteList.isEmpty() -> {
                    // Drop the favorites row only when no stored favorites remain
                    if (activity.objectBoxHelper.timeStampToFindListFavorite5().isEmpty()) {
                        removeItem(favoriteItem)
                    }
                }
                favoriteItem.favoriteList.isNotEmpty() -> {
                    // Uses the timestamp of the last shown favorite to look up the next stored
                    // one. If a match is found it is appended, so the strip keeps its length while
                    // more favorites exist.
                    val findListFav =
                        activity.objectBoxHelper.timeStampToFindListFavorite1(favoriteItem.favoriteList[favoriteItem.favoriteList.size - 1].timeStampFavorite)
                    if (findListFav != null) {
                        horizontalAdapter.addFavoriteData(findListFav)
                    }
                }
            }
        }
    }

    inner class VerticalViewHolder(var verticalBinding: ParentVerticalItemBinding) :
        RecyclerView.ViewHolder(verticalBinding.root) {

        /**
         * Binds the premium section the same way as the basic one, but through verticalAdapter and
         * with the allVipLocation title style.
         */
        fun bind(premiumItem: ListItem.PremiumItem, holder: VerticalViewHolder) {
            with(verticalBinding) {
                data.allVipLocation?.let {
                    tvAllLocation.setTextViewTextColorSize(
                        it.title,
                        it.title_text_color,
                        it.title_text_size,
                        it.title_text_tab_size
                    )
                }
                rvAllVpn.setHasFixedSize(true)
                rvAllVpn.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                rvAllVpn.adapter = verticalAdapter
                rvAllVpn.setRecycledViewPool(RecyclerView.RecycledViewPool())
                val premiumServerList = premiumItem.premiumList
                verticalAdapter.setData(premiumServerList)
                // Opens StateNetworkDetailsFragment for the tapped country. The bundle marks the
                // entry with "PREMIUM" and carries the premium title data.
                verticalAdapter.attachCountryClickLister(object : RecentCountryItemClickLister {
                    override fun onCountryItemClickListener(item: CountryModel, position: Int) {
                        tvAllLocation.hideKeyboard()
                        val bundle = Bundle().apply {
                            putParcelable("dataPassActivity", item)
                            putString("PREMIUM", "PREMIUM")
                            putParcelable("premiumTitleData", data.allVipLocation)
                        }
                        val stateNetworkFragment = StateNetworkDetailsFragment().apply {
                            arguments = bundle
                        }
                        val ft = activity.supportFragmentManager.beginTransaction()
                        ft.replace(R.id.frameLayout, stateNetworkFragment).addToBackStack(null)
                            .commit()

                        // Cleared before the fragment is shown. The activity reads this flag
                        // elsewhere.
                        activity.checkScrollingUp = false
                        activity.findViewById<View>(R.id.frameLayout).visible()
                        val animation =
                            AnimationUtils.loadAnimation(itemView.context, R.anim.show_fragment)
                        activity.binding.frameLayout.startAnimation(animation)
                    }
                })

            }
        }
    }

    /**
     * The binding property is named verticalBinding, but it holds the basic-section layout.
     */
    inner class BasicCountryViewHolder(var verticalBinding: ParentItemBasicBinding) :
        RecyclerView.ViewHolder(verticalBinding.root) {

        /**
         * serverCountryList is only a local alias for basicItem.basicList before that list is
         * handed to basicAdapter.
         */
        fun bind(basicItem: ListItem.BasicItem, holder: BasicCountryViewHolder) {
            var serverCountryList: List<CountryModel>
            with(verticalBinding) {
                data.basicServer?.let {
                    tvBasicCountry.setTextViewTextColorSize(
                        it.title,
                        it.title_text_color,
                        it.title_text_size,
                        it.title_text_tab_size
                    )
                }
                rvBasicCountry.setHasFixedSize(true)
                rvBasicCountry.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                rvBasicCountry.adapter = basicAdapter
                rvBasicCountry.setRecycledViewPool(RecyclerView.RecycledViewPool())
                serverCountryList = basicItem.basicList
                basicAdapter.setData(serverCountryList)
                // Matches the premium handler, except that the bundle is marked "BASIC" and
                // carries basicServer under "basicTitleData".
                basicAdapter.attachCountryClickLister(object : RecentCountryItemClickLister {
                    override fun onCountryItemClickListener(item: CountryModel, position: Int) {
                        tvBasicCountry.hideKeyboard()
                        val bundle = Bundle().apply {
                            putParcelable("dataPassActivity", item)
                            putString("PREMIUM", "BASIC")
                            putParcelable("basicTitleData", data.basicServer)
                        }
                        val stateNetworkFragment = StateNetworkDetailsFragment().apply {
                            arguments = bundle
                        }
                        val ft = activity.supportFragmentManager.beginTransaction()
                        ft.replace(R.id.frameLayout, stateNetworkFragment).addToBackStack(null)
                            .commit()

                        activity.checkScrollingUp = false
                        activity.findViewById<View>(R.id.frameLayout).visible()
                        val animation =
                            AnimationUtils.loadAnimation(itemView.context, R.anim.show_fragment)
                        activity.binding.frameLayout.startAnimation(animation)
                    }
                })
            }
        }
    }

    /**
     * The when has no else branch, so every ListItem subtype maps to exactly one code. For
     * example, a list of [FavoriteItem, BasicItem, PremiumItem] yields types 0, 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemList[position]) {
            is ListItem.FavoriteItem -> 0
            is ListItem.BasicItem -> 1
            is ListItem.PremiumItem -> 2
        }
    }
}
