/*
 * Shows the VPN servers of a favorites list as horizontal cards inside ChooseLocationActivity,
 * styling the VIP and streaming labels from the tag list in the UniqueItem passed to it. The list
 * is replaced wholesale through setData or updateData, or changed one row at a time through
 * addFavoriteData and removeItem. Each bound card loads its flag with Coil and fills in its names.
 * A card tap checks the network and the premium and login flags in the activity's shared
 * preferences. It then either returns the chosen server to the activity's caller as JSON, with a
 * result code, and finishes the activity, or opens the sales or account screen. Favorite and info
 * taps go to the listener set through attachFavoriteClickListener.
 */
package com.example.myapplication.ui.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.example.myapplication.R
import com.example.myapplication.databinding.ItemFavoriteTop3Binding
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.ui.activity.ChooseLocationActivity
import com.example.myapplication.ui.activity.CreateAccountActivity
import com.example.myapplication.ui.activity.MainSalesPageActivity
import com.example.myapplication.ui.clickusinginterface.RecentFavoriteItemClickListener
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.hideKeyboard
import com.example.myapplication.utils.setFlagToAsset
import com.example.myapplication.utils.setTextViewTextColorSize
import com.example.myapplication.utils.visible
import com.example.myapplication.utils.Network
import com.google.gson.Gson

import remote_config.uniqueItem.UniqueItem

class HorizontalAdapter(
    var activity: ChooseLocationActivity,
    var data: UniqueItem
) : RecyclerView.Adapter<HorizontalAdapter.HorizontalViewHolder>() {

    /**
     * Holds whatever list the caller passed last, not a copy, so changes the caller makes to that
     * list show up here without a notify call.
     */
    private var horizontalList: MutableList<VpnServerDbData> = mutableListOf()
    /**
     * Stays null until attachFavoriteClickListener runs, and the safe calls below just drop taps
     * until then.
     */
    var clickListenerFavorite: RecentFavoriteItemClickListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun removeItem(item: VpnServerDbData, position: Int) {
        // The item is removed by equality, but the notification uses the caller's position, so the
        // two must name the same row or the RecyclerView animation will not match the data.
        horizontalList.remove(item)
        notifyItemRemoved(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(updateList: MutableList<VpnServerDbData>) {
        this.horizontalList = updateList
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(setHorizontalList: MutableList<VpnServerDbData>) {
        this.horizontalList = setHorizontalList
        notifyDataSetChanged()
    }

    fun addFavoriteData(item: VpnServerDbData) {
        // Appends at the end, so for a list of 3 the item lands at index 3, which is what size - 1
        // gives after the add.
        horizontalList.add(horizontalList.size, item)
        notifyItemInserted(horizontalList.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalViewHolder {
        val binding: ItemFavoriteTop3Binding =
            ItemFavoriteTop3Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HorizontalViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return horizontalList.size
    }

    override fun onBindViewHolder(holder: HorizontalViewHolder, position: Int) {
        holder.bind(horizontalList[position])
    }


    /**
     * Inner class, so bind can reach the adapter's data, activity and clickListenerFavorite
     * directly.
     */
    inner class HorizontalViewHolder(binding: ItemFavoriteTop3Binding) :
        RecyclerView.ViewHolder(binding.root) {
        private var horizontalBinding = binding
        fun bind(item: VpnServerDbData) {
            horizontalBinding.apply {
                // Premium cards show the VIP badge and take the streaming style from tag index 4,
                // while other cards hide the badge and take it from tag index 3.
                when (item.isPremium) {
                    true -> {
                        cvVip.visible()
                        // The tag at index 1 sets the VIP label's text, color and sizes, and its
                        // color string, parsed by Color.parseColor, also becomes the card's stroke
                        // color.
                        data.serversTagList?.get(1)?.let {
                            tvVIP.setTextViewTextColorSize(
                                it.title,
                                it.title_text_color,
                                it.title_text_size,
                                it.title_text_tab_size
                            )
                            cvVip.strokeColor = Color.parseColor(it.title_text_color)
                        }

                        data.serversTagList?.get(4)?.let {
                            tvStreaming.setTextViewTextColorSize(
                                it.title,
                                it.title_text_color,
                                it.title_text_size,
                                it.title_text_tab_size
                            )
                            cvStreaming.strokeColor = Color.parseColor(it.title_text_color)
                        }
                        cvVip.visibility = if (activity.myApplication.sharedPref.getBoolean(
                                "IS_PREMIUM_USER",
                                false
                            )
                        ) {
                            View.VISIBLE
                        } else {
                            View.VISIBLE
                        }
                    }

                    false -> {
                        cvVip.gone()
                        data.serversTagList?.get(3)?.let {
                            tvStreaming.setTextViewTextColorSize(
                                it.title,
                                it.title_text_color,
                                it.title_text_size,
                                it.title_text_tab_size
                            )
                            cvStreaming.strokeColor = Color.parseColor(it.title_text_color)

                        }
                    }
                }

                imageExclamationMarkRound.setOnClickListener {
                    // layoutPosition is read when the tap happens, so it gives the row's current
                    // place even after earlier rows were inserted or removed.
                    clickListenerFavorite?.onFavouriteItemInfoIconClickListener(item, layoutPosition)
                }

                // Set click listener for favorite icon
                horizontalBinding.imageFavorite.setOnClickListener {
                    updateFavoriteIcon(item.isFavorite, horizontalBinding)
                }

                // Load country flag image
                val uri = setFlagToAsset(item.countryCode)
                Coil.imageLoader(imageFlag.context).enqueue(
                    ImageRequest.Builder(imageFlag.context).data(uri).target(imageFlag).build()
                )
                tvCountryName.text = item.countryName

                // Premium rows show the server name, and other rows show the country name with the
                // server id formatted through R.string.country_name.
                if (item.isPremium) tvStateName.text =
                    item.serverName else tvStateName.text = activity.getString(
                    R.string.country_name,
                    item.countryName,
                    item.serverId.toString()
                )

                itemView.setOnClickListener {
                    // Without a network, every tap only shows the no-internet toast and the
                    // selection is dropped.
                    if (Network.isNetworkEnabled(itemView.context)
                    ) {
                        horizontalBinding.clCity.hideKeyboard()
                        // A premium server needs both the premium-user flag and the login flag
                        // before it can be returned with code 1000. Without login the account
                        // screen opens, and without premium the sales page opens.
                        if (item.isPremium) {
                            if (activity.myApplication.sharedPref.getBoolean(
                                    "IS_PREMIUM_USER",
                                    false
                                )
                            ) {
                                if (activity.myApplication.sharedPref.getBoolean(
                                        "LoginUser",
                                        false
                                    )
                                ) {
                                    resultCodeManageBasicAndPremiumServer(
                                        item,
                                        1000
                                    )
                                } else {
                                    navigateToCreateAccountActivity()
                                }

                            } else {
                                navigateToMainSalesPageActivity()
                            }
                        } else if (!item.isPremium) {
                            // A basic-premium server needs only the premium-user flag to be
                            // returned with code 333, and any other server is returned with 333 at
                            // once.
                            if (item.isBasicPremium) {
                                if (activity.myApplication.sharedPref.getBoolean(
                                        "IS_PREMIUM_USER",
                                        false
                                    )
                                ) {
                                    resultCodeManageBasicAndPremiumServer(
                                        item,
                                        333
                                    )
                                } else {
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            MainSalesPageActivity::class.java
                                        )
                                    )
                                }
                            } else {
                                resultCodeManageBasicAndPremiumServer(
                                    item,
                                    333
                                )
                            }
                        }
                    } else {
                        Toast.makeText(
                            itemView.context,
                            itemView.context.resources.getString(R.string.error_no_internet),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // This listener replaces the one set earlier on imageFavorite, so a tap both
                // redraws the icon and tells clickListenerFavorite about the row.
                imageFavorite.setOnClickListener {
                    updateFavoriteIcon(item.isFavorite, horizontalBinding)
                    clickListenerFavorite?.onFavouriteItemClickListener(
                        item,
                        layoutPosition
                    )
                }
            }
        }
    }

    /**
     * Shows the filled heart when the passed flag is true and the outlined one otherwise, reading
     * the flag as it is at tap time without toggling it.
     */
    private fun updateFavoriteIcon(isFavorite: Boolean, horizontalBinding: ItemFavoriteTop3Binding) {
        val iconResId = if (isFavorite) R.drawable.ic_like_18_18 else R.drawable.ic_like_unselected
        horizontalBinding.imageFavorite.setImageResource(iconResId)
    }

    private fun resultCodeManageBasicAndPremiumServer(
        item: VpnServerDbData,
        resultCode: Int
    ) {
        // A server marked default is not returned, and only a toast is shown. Any other server
        // leads the activity to its caller.
        if (!item.isDefault){
            activity.objectBoxHelper.isNotConnected()
            val gson = Gson()
            // The whole entity goes to JSON under the key "idDataTransfer", so the receiver must
            // read it back as VpnServerDbData with the same extra key.
            val idDataString = gson.toJson(item, VpnServerDbData::class.java)
            val intent = Intent()
            intent.putExtra("idDataTransfer",idDataString);
            // The result code must be set before finish, because finishing is what delivers the
            // result to the activity that started this screen.
            activity.setResult(resultCode, intent);
            activity.finish()
        }else{
            Toast.makeText(
                activity,
                R.string.server_already_connected,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun navigateToCreateAccountActivity() {
        activity.startActivity(
            Intent(
                activity,
                CreateAccountActivity::class.java
            )
        )
    }

    private fun navigateToMainSalesPageActivity() {
        activity.startActivity(
            Intent(
                activity,
                MainSalesPageActivity::class.java
            )
        )
    }

    /**
     * Must be called before favorite or info taps are expected to reach anyone.
     */
    fun attachFavoriteClickListener(lister: RecentFavoriteItemClickListener) {
        this.clickListenerFavorite = lister
    }
}
