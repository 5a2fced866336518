/*
 * Shows a list of VPN server records as RecyclerView rows and turns a row tap into either a
 * selection result for the hosting location screen or a jump to the sales or account-creation
 * screen. Callers must pass collaborators through setParameter and rows through setData before any
 * row binds, because bind reads sharedPref, infoItemClick, favorite, activity and objectBoxHelper
 * directly. Each bind styles the VIP and streaming tags from a UniqueItem JSON stored in shared
 * preferences, loads the country flag with Coil, and wires the info, favorite and row click
 * listeners. Selecting a server calls objectBoxHelper.isNotConnected, serializes the chosen row to
 * JSON and finishes the activity with a result code that tells the caller which kind of server was
 * picked.
 */
package com.example.myapplication.ui.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.example.myapplication.R
import com.example.myapplication.databinding.ItemContryServerBinding
import com.example.myapplication.objectbox.ObjectBoxHelper
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.ui.activity.ChooseLocationActivity
import com.example.myapplication.ui.activity.CreateAccountActivity
import com.example.myapplication.ui.activity.MainSalesPageActivity
import com.example.myapplication.ui.clickusinginterface.CountryItemClick
import com.example.myapplication.ui.clickusinginterface.Favorite
import com.example.myapplication.ui.clickusinginterface.InfoItemClick
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.setFlagToAsset
import com.example.myapplication.utils.setTextViewTextColorSize
import com.example.myapplication.utils.toast
import com.example.myapplication.utils.visible
import com.example.myapplication.utils.SharedPref
import com.google.gson.Gson
import javax.inject.Inject
import remote_config.uniqueItem.UniqueItem

class StateServerAdapter @Inject constructor() :
    RecyclerView.Adapter<StateServerAdapter.StateServerViewHolder>() {
    lateinit var activity: FragmentActivity
    /**
     * Backing list for the rows. It starts empty in init, so getItemCount returns 0 until setData
     * runs, and setData replaces the reference with the caller's list.
     */
    private lateinit var stateList: List<VpnServerDbData>
    lateinit var favorite: Favorite
    val data = ArrayList<VpnServerDbData>()
    lateinit var objectBoxHelper: ObjectBoxHelper
    private lateinit var countryItemClick: CountryItemClick

    init {
        stateList = ArrayList()
    }

    /**
     * Must run before any row binds, since every lateinit collaborator except activity is assigned
     * here without a check.
     */
    fun setParameter(
        favorite: Favorite,
        activity: FragmentActivity?,
        objectBoxHelper: ObjectBoxHelper,
        infoItemClick: InfoItemClick,
        sharedPref: SharedPref,
        countryItemClick: CountryItemClick
    ) {
        this.favorite = favorite
        // A null activity leaves the earlier value in place. If none was ever set, the first use
        // of activity in bind or a click throws UninitializedPropertyAccessException.
        if (activity != null) {
            this.activity = activity
        }
        this.objectBoxHelper = objectBoxHelper
        this.infoItemClick = infoItemClick
        this.sharedPref = sharedPref
        this.countryItemClick = countryItemClick
    }

    lateinit var infoItemClick: InfoItemClick
    lateinit var sharedPref: SharedPref

    /**
     * Replaces the whole list and redraws every row, so the only state kept between calls is what
     * clicks change on the items themselves, such as isFavorite.
     */
    fun setData(list: List<VpnServerDbData>) {
        stateList = list
        notifyDataSetChanged()
    }

    /**
     * As an inner class it reaches the adapter's collaborators and
     * resultCodeManageFreeAndBasicServer directly.
     */
    inner class StateServerViewHolder(private var binding: ItemContryServerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(item: VpnServerDbData, position: Int) {
            with(binding) {
                logger(
                    "SB",
                    "Private Server := " + item.isPrivate + " := " + item.serverId + " := " + item.countryId
                )


                // The JSON is parsed again on every bind. When the result or its serversTagList is
                // null, the tag styling blocks below are skipped and the layout's own tag text
                // stays.
                val uniqueItem: UniqueItem? = Gson().fromJson(
                    sharedPref.getString(
                        "Firebase_unique_page",
                        ""
                    ),
                    UniqueItem::class.java
                )

                // Non-premium rows hide the VIP tag and style the streaming tag from entry 3 of
                // the tag list. Premium rows show both tags, styled from entries 1 and 2.
                if (!item.isPremium) {
                    cvVip.gone()
                    if (uniqueItem?.serversTagList != null) {
                        val tag = uniqueItem.serversTagList!![3]
                        if (tag != null) {
                            tvStreaming.setTextViewTextColorSize(
                                tag.title,
                                tag.title_text_color,
                                tag.title_text_size,
                                tag.title_text_tab_size
                            )
                            // Color.parseColor throws IllegalArgumentException on a value it
                            // cannot parse, so title_text_color must hold a valid color string.
                            cvStreaming.strokeColor =
                                Color.parseColor(tag.title_text_color)
                        }
                    }
                } else {
                    cvStreaming.visible()
                    if (uniqueItem?.serversTagList != null) {
                        val tag = uniqueItem.serversTagList!![1]
                        if (tag != null) {
                            tvVIP.setTextViewTextColorSize(
                                tag.title,
                                tag.title_text_color,
                                tag.title_text_size,
                                tag.title_text_tab_size
                            )
                            cvVip.strokeColor =
                                Color.parseColor(tag.title_text_color)
                        }
                    }
                    if (uniqueItem?.serversTagList != null) {
                        val tag = uniqueItem.serversTagList!![2]
                        if (tag != null) {
                            tvStreaming.setTextViewTextColorSize(
                                tag.title,
                                tag.title_text_color,
                                tag.title_text_size,
                                tag.title_text_tab_size
                            )
                            cvStreaming.strokeColor =
                                Color.parseColor(tag.title_text_color)
                        }
                    }
                    sharedPref.getBoolean("IS_PREMIUM_USER", false)
                    cvVip.isVisible = true
                }

                // The value returned for the country code is given to Coil, which loads it
                // asynchronously into imageFlag.
                val imageUrl = setFlagToAsset(item.countryCode)
                val request_Service_Example = ImageRequest.Builder(imageFlag.context)
                    .data(imageUrl)
                    .target(imageFlag)
                    .build()
                val imageLoader = Coil.imageLoader(imageFlag.context)
                imageLoader.enqueue(request_Service_Example)

                imageExclamationMarkRound.setOnClickListener {
                    infoItemClick.infoIconClick(item)
                }
                // On this branch item.isPremium is true, so premium rows show the heart only when
                // the stored IS_PREMIUM_USER flag is true. Free and basic rows always show it.
                if (item.isPremium) {
                    if (sharedPref.getBoolean("IS_PREMIUM_USER", false) == item.isPremium) {
                        imageFavorite.visible()

                    } else {
                        imageFavorite.gone()
                    }
                } else {
                    imageFavorite.visible()
                }

                // check connected location
                imageConnectedLocation.setImageResource(if (item.isDefault) R.drawable.server_connected_state else R.drawable.server_disconnected_state)

                // check server is favorite or not
                imageFavorite.setImageResource(if (!item.isFavorite) R.drawable.ic_like_unselected else R.drawable.property_1_like_act)

                // Premium rows show their own serverName. Other rows fill the country_name string
                // resource with the country name and the server id.
                if(item.isPremium) {
                    tvStateName.text = item.serverName
                    logger("SB","Server name "+item.isPremium+" := "+item.serverName)
                }else{
                    tvStateName.text =
                        activity.getString(
                            R.string.country_name,
                            item.countryName,
                            item.serverId.toString()
                        )
                    logger("SB","Server name "+item.isPremium+" := "+item.serverName+ " #"+item.serverId)
                }


                // The icon is chosen from the old flag value, then the flag is flipped, then the
                // listener is told. layoutPosition gives the row's position at click time, not the
                // position passed to bind.
                imageFavorite.setOnClickListener {
                    imageFavorite.setImageResource(if (!item.isFavorite) R.drawable.property_1_like_act else R.drawable.ic_like_unselected)
                    item.isFavorite = !item.isFavorite
                    favorite.isFavorite(item, layoutPosition, item.serverName)
                }
            }
            // Free rows select directly. Basic-premium rows need IS_PREMIUM_USER. Premium rows
            // need both IS_PREMIUM_USER and LoginUser, and otherwise open the sales page or
            // account creation. A row already marked default only shows a toast.
            itemView.setOnClickListener{
                if(!item.isPremium) {
                    if (!item.isBasicPremium) {
                        if (!item.isDefault) {
                            // FirstClickBasic is set on the first free-server pick, so only that
                            // pick can return 212. With IsPrivacyPolicyAgree unset, the first free
                            // pick returns 212 and every later one returns 333.
                            if (!sharedPref.getBoolean("FirstClickBasic", false)) {
                                logger("SB", "IF")
                                sharedPref.putBoolean("FirstClickBasic", true)
                                if (!sharedPref.getBoolean("IsPrivacyPolicyAgree", false)) {
                                    // The connected icon is changed before the activity finishes,
                                    // so the row shows the new state while the screen closes.
                                    binding.imageConnectedLocation.setImageResource(R.drawable.server_connected_state)
                                    resultCodeManageFreeAndBasicServer(item, 212)
                                } else {
                                    binding.imageConnectedLocation.setImageResource(R.drawable.server_connected_state)
                                    resultCodeManageFreeAndBasicServer(item, 333)
                                }
                            } else {
                                binding.imageConnectedLocation.setImageResource(R.drawable.server_connected_state)
                                resultCodeManageFreeAndBasicServer(item, 333)

                            }
                        } else {
                            // code to display already connected toast
                            Toast.makeText(
                                activity,
                                R.string.server_already_connected,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    } else if (item.isBasicPremium) {
                        // Basic-premium rows get the same 333 result as free rows, but only when
                        // IS_PREMIUM_USER is true. Other users go to the sales page, and no result
                        // is set.
                        if (sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                            toast("SB", "PrivateServer ")
                            binding.imageConnectedLocation.setImageResource(R.drawable.server_connected_state)
                            resultCodeManageFreeAndBasicServer(item, 333)
                        } else {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    MainSalesPageActivity::class.java
                                )
                            )
                        }

                    }
                }else{
                    if (sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                        if(sharedPref.getBoolean("LoginUser", false)) {
                            // Repeats the steps of resultCodeManageFreeAndBasicServer with result
                            // code 1000, which the caller can tell apart from the 212 and 333
                            // codes.
                            if (!item.isDefault) {

                                binding.imageConnectedLocation.setImageResource(R.drawable.server_connected_state)
                                // code for removing previous connected server
                                objectBoxHelper.isNotConnected()
                                val gson = Gson()
                                val json = gson.toJson(item, VpnServerDbData::class.java)
                                val intent = Intent()
                                // The whole item goes as JSON under the idDataTransfer key, so the
                                // receiving side must parse it back as VpnServerDbData.
                                intent.putExtra("idDataTransfer", json)
                                (activity as ChooseLocationActivity)
                                    .setResult(
                                        1000,
                                        intent
                                    )
                                (activity as ChooseLocationActivity).finish()
                            } else {
                                // code to display already connected toast
                                Toast.makeText(
                                    activity,
                                    R.string.server_already_connected,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }else{
                            activity.startActivity(
                                Intent(
                                    activity,
                                    CreateAccountActivity::class.java
                                )
                            )
                        }
                    }else{
                        activity.startActivity(
                            Intent(
                                activity,
                                MainSalesPageActivity::class.java
                            )
                        )
                    }
                }
            }

        }
    }

    /**
     * Shared finish path for free and basic servers: it calls objectBoxHelper.isNotConnected,
     * attaches the item as JSON under idDataTransfer, sets the given result code and finishes. The
     * cast throws ClassCastException unless activity is a ChooseLocationActivity.
     */
    private fun resultCodeManageFreeAndBasicServer(item: VpnServerDbData, resultCode: Int) {
        // code for removing previous connected server
        objectBoxHelper.isNotConnected()
        val gson = Gson()
        val json = gson.toJson(item, VpnServerDbData::class.java)
        val intent = Intent()
        intent.putExtra("idDataTransfer", json)
        (activity as ChooseLocationActivity)
            .setResult(
                resultCode,
                intent
            )
        (activity as ChooseLocationActivity).finish()
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): StateServerViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself. parent is still
        // passed so the row gets layout params for the list.
        val view = ItemContryServerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StateServerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return stateList.size
    }


    override fun onBindViewHolder(holder: StateServerViewHolder, position: Int) {
        holder.bind(stateList[position], position)
    }
}
