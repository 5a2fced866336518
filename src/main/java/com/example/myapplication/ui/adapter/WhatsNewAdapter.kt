/*
 * Renders remote-config Feature entries as rows, pairing each row by position with a drawable from
 * iconList. Each row's title and subtitle text, colour and size are applied through
 * setTextViewTextColorSize. setData swaps the list and rebinds all rows. The row count follows
 * featureList, not iconList.
 */
package com.example.myapplication.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.myapplication.R
import com.example.myapplication.databinding.ItemWhatsNewBinding
import com.example.myapplication.utils.setTextViewTextColorSize
import remote_config.whatsNewBottomSheet.Feature

class WhatsNewAdapter : RecyclerView.Adapter<WhatsNewAdapter.WhatsNewViewHolder>() {

    var featureList: List<Feature> = listOf()
    /**
     * Icons are matched to features by index. There are three entries, covering positions 0 to 2.
     */
    var iconList: ArrayList<Int> = arrayListOf(
        R.drawable.ic_live_streaming_purple_54_54,
        R.drawable.ic_network_show_purple_54_54,
        R.drawable.ic_database_search_purple_54_54
    )


    inner class WhatsNewViewHolder(private var binding: ItemWhatsNewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // Positions past the end of iconList fall back to resource id 0 instead of throwing,
            // for example position 3 gives 0.
            binding.imageSmallRectangle.setImageResource(iconList.getOrElse(position) { 0 })

            // The title uses the Feature's title_text_tablet_size as its tablet size.
            featureList[position].apply {
                binding.tvWhatsNewTitle.setTextViewTextColorSize(
                    this.title,
                    this.title_text_color,
                    this.title_text_size,
                    this.title_text_tablet_size
                )

            }

            // The subtitle takes its own text, colour and sizes from the same Feature.
            featureList[position].apply {
                binding.tvWhatsNewContent.setTextViewTextColorSize(
                    this.sub_title,
                    this.subtitle_text_color,
                    this.subtitle_text_size,
                    this.subtitle_text_tablet_size
                )


            }

        }

    }

    fun setData(list: List<Feature>) {
        featureList = list
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): WhatsNewViewHolder {
        val binding = ItemWhatsNewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return WhatsNewViewHolder(binding)
    }

    /**
     * Only featureList decides how many rows exist, so extra features simply get the fallback
     * icon.
     */
    override fun getItemCount(): Int {

        return featureList.size
    }

    override fun onBindViewHolder(holder: WhatsNewViewHolder, position: Int) {
        holder.bind(position)
    }
}
