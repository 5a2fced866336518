/*
 * Lists recently connected VPN servers, showing each one's flag, country and server name, with a
 * border background for the server marked default. A host first calls setParameter to hand over
 * the activity and the click callback, then setData with the list, which is kept by reference and
 * redrawn in full. Each tap reports the item, the position it was bound at and its current layout
 * position to the callback.
 */
package com.example.myapplication.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.example.myapplication.R
import com.example.myapplication.databinding.ItemRecentConnectedServerBinding
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.ui.clickusinginterface.ClickEventRecentServerSetData
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.setFlagToAsset
import com.example.myapplication.utils.SharedPref

import javax.inject.Inject

class RecentNetworkAdapter @Inject constructor(
    var sharedPref: SharedPref
) : RecyclerView.Adapter<RecentNetworkAdapter.RecentNetworkViewHolder>() {
    private var recentList: List<VpnServerDbData> = arrayListOf()
    /**
     * Lateinit: setParameter must run before any row is tapped, since the click listener reads
     * this at tap time, outside the try block, and would throw if it were still unset.
     */
    lateinit var clickEventSetData: ClickEventRecentServerSetData
    lateinit var activity: FragmentActivity

    fun setParameter(
        activity: FragmentActivity?, clickEventSetData: ClickEventRecentServerSetData
    ) {
        // A null activity leaves the earlier value in place, so a first call with null keeps the
        // property uninitialized.
        if (activity != null) {
            this.activity = activity
        }
        this.clickEventSetData = clickEventSetData
    }

    fun setData(list: List<VpnServerDbData>) {
        this.recentList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentNetworkViewHolder {
        val itemBinding = ItemRecentConnectedServerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecentNetworkViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return recentList.size
    }

    override fun onBindViewHolder(holder: RecentNetworkViewHolder, position: Int) {
        holder.bind(recentList[position], position)
    }

    inner class RecentNetworkViewHolder(var binding: ItemRecentConnectedServerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SuspiciousIndentation")
        fun bind(
            item: VpnServerDbData,
            position: Int
        ) {
            // Any exception thrown while binding is logged under the tag "SB" and swallowed, which
            // can leave the row half filled.
            try {
                binding.apply {

                    val uri = setFlagToAsset(item.countryCode)
                    Coil.imageLoader(imageFlag.context).enqueue(
                        ImageRequest.Builder(imageFlag.context).data(uri).target(imageFlag).build()
                    )
                    tvCountryName.text = item.countryName
                    tvStateName.text = item.serverName
                    binding.itemBackGround.setBackgroundResource(if (item.isDefault) R.drawable.shape_recentserver_border  else  R.drawable.shape_item_recent_network)
                    itemView.setOnClickListener {
                        // position is the index at bind time and layoutPosition is the index at
                        // tap time, and they differ once rows have moved without a rebind.
                        clickEventSetData.recentHomePageClickSetData(item, position,layoutPosition)
                    }
                }
            } catch (e: Exception) {
                logger("SB", "Exception := $e ")
            }
        }
    }
}
