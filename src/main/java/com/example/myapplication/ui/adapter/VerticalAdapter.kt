/*
 * Shows a list of CountryModel rows for ChooseLocationActivity, each with a flag, country name,
 * server count, a tag styled from the UniqueItem config and a connected-state icon. The list is
 * swapped out whole through updateData or setData, and either call triggers a full rebind of every
 * row. Taps are passed to the RecentCountryItemClickLister set through attachCountryClickLister or
 * the public field. If no listener is set, taps do nothing.
 */
package com.example.myapplication.ui.adapter

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.example.myapplication.R
import com.example.myapplication.databinding.ItemAllvpnDataBinding
import com.example.myapplication.ui.activity.ChooseLocationActivity
import com.example.myapplication.ui.clickusinginterface.RecentCountryItemClickLister
import com.example.myapplication.utils.setFlagToAsset
import com.example.myapplication.utils.setTextViewTextColorSize
import com.example.myapplication.utils.visible
import com.example.myapplication.wholesaler.CountryModel
import com.example.myapplication.wholesaler.SubModel
import remote_config.uniqueItem.UniqueItem

class VerticalAdapter(var activity: ChooseLocationActivity, var data: UniqueItem?) :
    RecyclerView.Adapter<VerticalAdapter.VerticalViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until a list is supplied.
     */
    private var verticalList = listOf<CountryModel>()
    var clickListenerCountry: RecentCountryItemClickLister? = null


    /**
     * Stores the passed list reference and rebinds all rows; setData does exactly the same.
     */
    fun updateData(updateList: List<CountryModel>) {
        verticalList = updateList
        notifyDataSetChanged()
    }

    fun setData(setVerticalList: List<CountryModel>) {
        verticalList = setVerticalList
        notifyDataSetChanged()
    }

    inner class VerticalViewHolder(private var binding: ItemAllvpnDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CountryModel, position: Int) {
            // Load the country flag from assets into the image view
            val view: ImageView = binding.imageFlag
            // A null hostName gives a null uri, which is still handed to Coil as the request data.
            val uri: Uri? = item.hostName?.let { setFlagToAsset(it) }
            Coil.imageLoader(view.context).enqueue(
                ImageRequest.Builder(view.context).data(uri).target(view).build()
            )

            // isPremium is nullable, so only true takes the index 1 tag; false or null takes the
            // index 3 tag. In both branches, title_text_color must be a string that
            // Color.parseColor accepts.
            if (item.isPremium == true) {
                if (data != null) {
                    data?.serversTagList?.get(1)?.apply {
                        binding.tvVIP.setTextViewTextColorSize(
                            this.title,
                            this.title_text_color,
                            this.title_text_size,
                            this.title_text_tab_size
                        )

                        binding.cvVip.setStrokeColor(Color.parseColor(this.title_text_color))
                    }
                }
            } else {
                if (data != null) {
                    data?.serversTagList?.get(3)?.apply {
                        binding.tvVIP.setTextViewTextColorSize(
                            this.title,
                            this.title_text_color,
                            this.title_text_size,
                            this.title_text_tab_size
                        )
                        binding.cvVip.setStrokeColor(Color.parseColor(this.title_text_color))
                    }
                }
            }

            binding.tvCountryName.text = item.displayCountry
            // The count is formatted as a string together with the servers label, for example a
            // subListSize of 5 supplies "5".
            binding.tvTotalServer.text = activity.getString(
                R.string.server_count,
                item.subListSize.toString(),
                activity.getString(R.string.servers)
            )

            // Both states are set on every bind, so a recycled row never keeps the icon from a
            // previous item.
            binding.imageServerConnectedState.setImageResource(
                if (item.isDefault) R.drawable.server_connected_state else R.drawable.server_disconnected_state
            )

            // subList must be non-null here. Any default submodel overrides the icon to connected,
            // for example isDefault false with submodels [false, true] ends up connected.
            item.subList!!.forEach { submodel: SubModel ->
                if (submodel.isDefault == true) {
                    binding.imageServerConnectedState.setImageResource(R.drawable.server_connected_state)
                    binding.imageServerConnectedState.visible()
                }
            }

            // The position is captured at bind time and passed to the listener together with the
            // item.
            itemView.setOnClickListener {
                clickListenerCountry?.onCountryItemClickListener(item, position)
            }

        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): VerticalViewHolder {
        val binding = ItemAllvpnDataBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return VerticalViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return verticalList.size
    }

    override fun onBindViewHolder(holder: VerticalViewHolder, position: Int) {
        val item = verticalList[position]
        holder.bind(item, position)
    }

    fun attachCountryClickLister(lister: RecentCountryItemClickLister) {
        clickListenerCountry = lister
    }

}
