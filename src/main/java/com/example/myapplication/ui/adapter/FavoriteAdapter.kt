/*
 * Binds a list of VPN server records to rows of a RecyclerView that draw tag badges, a flag image,
 * a name, a connection icon and a favorite icon. Callers must call setParameter before any row is
 * bound, because bind reads its lateinit collaborators, and then call setData to supply rows.
 * Tapping a row checks the network and the premium and login flags in SharedPref. It then either
 * opens a sales or account screen, or returns the chosen server as JSON to ChooseLocationActivity
 * through setResult and finish. Taps on the info and favorite icons are passed to the
 * InfoItemClick and Favorite callbacks.
 */
package com.example.myapplication.ui.adapter

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

import com.example.myapplication.R
import com.example.myapplication.databinding.ItemContryServerBinding
import com.example.myapplication.objectbox.ObjectBoxHelper
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.ui.activity.ChooseLocationActivity
import com.example.myapplication.ui.activity.CreateAccountActivity
import com.example.myapplication.ui.activity.MainSalesPageActivity
import com.example.myapplication.ui.clickusinginterface.Favorite
import com.example.myapplication.ui.clickusinginterface.InfoItemClick
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.setFlagToAsset
import com.example.myapplication.utils.setTextViewTextColorSize
import com.example.myapplication.utils.visible
import com.example.myapplication.utils.Network
import com.example.myapplication.utils.SharedPref
import com.google.gson.Gson

import javax.inject.Inject

import remote_config.uniqueItem.UniqueItem

class FavoriteAdapter @Inject constructor() : RecyclerView.Adapter<FavoriteAdapter.StateServerViewHolder>() {
    /**
     * Rows currently shown; it starts empty, so getItemCount returns 0 until setData runs.
     */
    private var stateList: List<VpnServerDbData> = emptyList()
    /**
     * Reading any of these lateinit fields before setParameter assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var favorite: Favorite
    lateinit var activity: FragmentActivity
    lateinit var objectBoxHelper: ObjectBoxHelper
    lateinit var infoItemClick: InfoItemClick
    lateinit var data: UniqueItem
    lateinit var sharedPref: SharedPref


    fun setParameter(
        favorite: Favorite,
        activity: FragmentActivity?,
        objectBoxHelper: ObjectBoxHelper,
        infoItemClick: InfoItemClick,
        sharedPref: SharedPref,
        data: UniqueItem
    ) {
        this.favorite = favorite
        // A null activity leaves the field as it was, so it stays unassigned if no earlier call
        // set it.
        activity?.let { this.activity = it }
        this.objectBoxHelper = objectBoxHelper
        this.infoItemClick = infoItemClick
        this.sharedPref = sharedPref
        this.data = data

    }

    /**
     * Replaces the list by reference and redraws every row, with no per-item change animations.
     */
    fun setData(list: List<VpnServerDbData>) {
        this.stateList = list
        notifyDataSetChanged()
    }

    inner class StateServerViewHolder(var binding: ItemContryServerBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(item: VpnServerDbData) = with(binding) {
            // Non-premium rows hide the VIP badge and style the streaming badge from tag entry 3.
            // Premium rows show both badges, styled from tag entries 1 and 2.
            if (!item.isPremium) {
                cvVip.gone()
                data.serversTagList?.get(3)?.let { data ->
                    tvStreaming.setTextViewTextColorSize(data.title,
                                                         data.title_text_color,
                                                         data.title_text_size,
                                                         data.title_text_tab_size)
                    // Color.parseColor throws IllegalArgumentException when the tag's color string
                    // cannot be parsed.
                    cvStreaming.strokeColor = Color.parseColor(data.title_text_color)
                }

            } else {
                cvStreaming.visible()
                data.serversTagList?.get(1)?.let { data ->
                    tvVIP.setTextViewTextColorSize(data.title,
                                                   data.title_text_color,
                                                   data.title_text_size,
                                                   data.title_text_tab_size)
                    cvVip.strokeColor = Color.parseColor(data.title_text_color)
                }
                data.serversTagList?.get(2)?.let { data ->
                    tvStreaming.setTextViewTextColorSize(data.title,
                                                         data.title_text_color,
                                                         data.title_text_size,
                                                         data.title_text_tab_size)
                    cvStreaming.strokeColor = Color.parseColor(data.title_text_color)
                }
                sharedPref.getBoolean("IS_PREMIUM_USER", false)
                cvVip.visibility = View.VISIBLE
            }
            // Load the country flag from assets, falling back to a placeholder
            val view: ImageView = imageFlag
            // The Uri may be null. Coil loads it asynchronously into imageFlag and shows the
            // placeholder drawable if the load fails.
            val uri: Uri? = setFlagToAsset(item.countryCode)
            val loader: ImageLoader = Coil.imageLoader(view.context)
            val builder = ImageRequest.Builder(view.context).data(uri).target(view)
            builder.error(R.drawable.placeholder)
            loader.enqueue(builder.build())
            // Premium rows show the server name. Other rows fill the country_name resource with
            // the country name and the server id as text.
            if (item.isPremium) {
                tvStateName.text = item.serverName
            } else {
                tvStateName.text = activity.getString(R.string.country_name,
                                                      item.countryName,
                                                      item.serverId.toString())
            }
            imageExclamationMarkRound.setOnClickListener {
                infoItemClick.infoIconClick(item)
            }
            // isDefault selects the connected icon; the same flag makes
            // resultCodeManageBasicandPremiumServer refuse to reselect this server.
            imageConnectedLocation.setImageResource(
                    if (item.isDefault) {
                        R.drawable.server_connected_state
                    } else {
                        R.drawable.server_disconnected_state
                    })

            imageFavorite.setImageResource(if (!item.isFavorite) {
                R.drawable.ic_like_unselected
            } else {
                R.drawable.property_1_like_act
            })


            itemView.setOnClickListener {
                // take Careful resultCode of ChooseLocationActivity for selected server
                if (Network.isNetworkEnabled(itemView.context)) {
                    // For example, a premium row tapped by a premium, logged-in user returns
                    // result code 1000. The same tap without login opens CreateAccountActivity,
                    // and from a non-premium user it opens MainSalesPageActivity. Non-premium rows
                    // return 333, unless the row is isBasicPremium and the user is not premium.
                    when {
                        item.isPremium -> {
                            if (sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                                if (sharedPref.getBoolean("LoginUser", false)) {
                                    resultCodeManageBasicandPremiumServer(item,
                                                                          1000)
                                } else {
                                    activity.startActivity(Intent(activity,
                                                                  CreateAccountActivity::class.java))
                                }
                            } else {
                                itemView.context.startActivity(Intent(itemView.context,
                                                                      MainSalesPageActivity::class.java))
                            }
                        }
                        // Since this is the negation of the first branch, exactly one of the two
                        // branches always runs.
                        !item.isPremium -> {
                            when {
                                !item.isBasicPremium -> {
                                    resultCodeManageBasicandPremiumServer(item,
                                                                          333)
                                }
                                item.isBasicPremium -> {
                                    if (sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
                                        resultCodeManageBasicandPremiumServer(item,
                                                                              333)
                                    } else {
                                        itemView.context.startActivity(Intent(itemView.context,
                                                                              MainSalesPageActivity::class.java))

                                    }
                                }
                            }

                        }
                    }
                } else {
                    // Without a network connection the tap only shows a short toast and does
                    // nothing else.
                    Toast.makeText(itemView.context,
                                   itemView.context.resources.getString(R.string.error_no_internet),
                                   Toast.LENGTH_SHORT).show()
                }
            }
            imageFavorite.setOnClickListener {

                // The icon is chosen from the item's current isFavorite value before the callback
                // runs. The callback gets the holder's layoutPosition and the server name along
                // with the item.
                imageFavorite.setImageResource(if (item.isFavorite) {
                    R.drawable.property_1_like_act
                } else {
                    R.drawable.ic_like_unselected
                })
                favorite.isFavorite(item, layoutPosition, item.serverName)
                // If the list is empty after the callback, a "gone" preference is stored as
                // "visible" and a back press is sent. The activity must be a
                // ChooseLocationActivity here, or the cast throws ClassCastException.
                if (stateList.isEmpty()) {
                    sharedPref.putString("gone", "visible")
                    (activity as ChooseLocationActivity).onBackPressedDispatcher.onBackPressed()
                }
            }
        }

    }
    /**
     * Ends the selection for a server that is not the connected one. It calls isNotConnected on
     * the helper, serializes the whole item with Gson under the idDataTransfer extra, then sets
     * the given result code and finishes the activity so the caller can read the extra. For the
     * connected server it only shows a toast, and the activity stays open.
     */
    private fun resultCodeManageBasicandPremiumServer(item: VpnServerDbData,
                                                      resultCode: Int): Unit {

        if (!item.isDefault) {
            objectBoxHelper.isNotConnected()

            val itemJson = Gson().toJson(item, VpnServerDbData::class.java)
            val returnIntent = Intent()
            returnIntent.putExtra("idDataTransfer", itemJson)
            (activity as ChooseLocationActivity).setResult(resultCode, returnIntent)
            (activity as ChooseLocationActivity).finish()

        } else {
            Toast.makeText(activity, R.string.server_already_connected, Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Each row inflates its own binding without attaching it to parent, because RecyclerView
     * attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): StateServerViewHolder {
        return StateServerViewHolder(
                ItemContryServerBinding.inflate(LayoutInflater.from(parent.context),
                                                parent,
                                                false))
    }

    override fun getItemCount(): Int {
        return stateList.size
    }


    override fun onBindViewHolder(holder: StateServerViewHolder,
                                  position: Int) {
        // position comes from RecyclerView and stays below getItemCount, which reads this same
        // list.
        holder.bind(stateList[position])
    }


}
