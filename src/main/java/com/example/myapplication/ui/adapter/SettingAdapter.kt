/*
 * Shows a list of SettingData rows in a RecyclerView, styling each row by its type and passing
 * taps to a SettingRecycleViewClickItem listener. setParameter must run before any row binds,
 * because bind reads the lateinit activity, myApplication and listener. setData swaps the backing
 * list and redraws every row. onBindViewHolder hands each position and item to the holder's bind,
 * which sets the text colour, icon, version label, arrow and login email, then installs a click
 * handler. All rows share one click timestamp, which throttles only some row types.
 */
package com.example.myapplication.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.myapplication.MyApplication
import com.example.myapplication.R
import com.example.myapplication.dataClass.SettingData
import com.example.myapplication.databinding.ItemSettingsDetailsBinding
import com.example.myapplication.ui.clickusinginterface.SettingRecycleViewClickItem
import com.example.myapplication.utils.EnumClickDif
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.visible
import javax.inject.Inject

class SettingAdapter @Inject constructor(
) : RecyclerView.Adapter<SettingAdapter.SettingViewHolder>() {

    lateinit var activity: FragmentActivity

    lateinit var myApplication: MyApplication

    lateinit var listener: SettingRecycleViewClickItem

    /**
     * Time of the last tap that got past the throttle, from elapsedRealtime; it lives on the
     * adapter, so all rows share it.
     */
    private var mLastClickTime: Long = 0

    private var settingList: ArrayList<SettingData> = ArrayList()

    // A null activity leaves the previously set one in place
    fun setParameter(
        activity: FragmentActivity?,
        listener: SettingRecycleViewClickItem,
        myApplication: MyApplication
    ) {
        if (activity != null) {
            this.activity = activity
        }
        this.listener = listener
        this.myApplication = myApplication
    }

    fun setData(list: ArrayList<SettingData>) {
        // The caller's list is kept by reference, so later edits to it appear after the next
        // notify; notifyDataSetChanged rebinds every visible row.
        settingList = list
        notifyDataSetChanged()
    }

    inner class SettingViewHolder(private val binding: ItemSettingsDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int, item: SettingData) {
            with(binding) {

                // Both colours are set explicitly because holders are recycled, and a row would
                // otherwise keep the red of a previous delete-account row.
                if (item.type == EnumClickDif.DELETE_ACCOUNT.type) {
                    tvPremiumBenefits.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.red_2
                        )
                    )
                } else {

                    tvPremiumBenefits.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.black
                        )
                    )

                }
                tvPremiumBenefits.text = item.string
                val getIcon = item.icon
                // A null icon leaves whatever image the recycled view last showed.
                if (getIcon != null) {
                    imageSetting.setImageResource(getIcon.toInt())
                }
                // Version text is filled for every row but shown only on the APP_VERSION row,
                // where the arrow is hidden instead.
                tvAppVersion.text = activity.getString(
                    R.string.version_name_code,
                    "1.0.1", "18"
                )

                if (item.type == EnumClickDif.APP_VERSION.type) {
                    tvAppVersion.visible()
                    imageSettingArrow.gone()
                } else {
                    tvAppVersion.gone()
                    imageSettingArrow.visible()
                }
                if (item.type == EnumClickDif.IP.type) {
                    imageSettingArrow.setImageResource(R.drawable.ic_share_ip_purple)
                } else {
                    imageSettingArrow.setImageResource(R.drawable.ic_next)
                }
                if (item.type == EnumClickDif.LOGIN.type) {
                    tvUserEmail.visible()
                    // The stored email is shown only when the login flag is true; a missing email
                    // falls back to an empty string.
                    if(myApplication.sharedPref.getBoolean("loginSuccessFully", false)){
                        tvUserEmail.text = myApplication.sharedPref.getString("emailUserLogin", "")

                    }else{
                        tvUserEmail.text = activity.getString(R.string.emtry)
                    }

                } else {
                    tvUserEmail.gone()
                }

            }

            // Each bind replaces the previous listener, so the lambda always captures the current
            // item and position.
            itemView.setOnClickListener {
                // LOGIN, IP, CONTACT_US and SHARE_VPN fire before the throttle check, so they are
                // never suppressed. A tap on them outside the window still reaches the timestamp
                // update, though, and can block a following WHATS_NEW or DELETE_ACCOUNT tap.
                if (item.type == EnumClickDif.LOGIN.type) {
                    listener.onRecyclerViewItemClick(
                        EnumClickDif.LOGIN,
                        position,
                        item
                    )
                }
                if (item.type == EnumClickDif.IP.type) {
                    listener.onRecyclerViewItemClick(
                        EnumClickDif.IP,
                        position,
                        item
                    )
                }
                if (item.type == EnumClickDif.CONTACT_US.type) {
                    listener.onRecyclerViewItemClick(
                        EnumClickDif.CONTACT_US,
                        position,
                        item
                    )
                }

                if (item.type == EnumClickDif.SHARE_VPN.type) {
                    listener.onRecyclerViewItemClick(
                        EnumClickDif.SHARE_VPN,
                        position,
                        item
                    )
                }

                // Example: a tap at 5000 ms that reaches the timestamp update sets mLastClickTime
                // to 5000. A WHATS_NEW tap at 5600 ms gives 600 < 1000 and is dropped. One at 6000
                // ms gives exactly 1000 and passes.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return@setOnClickListener
                }
                if (item.type == EnumClickDif.WHATS_NEW.type) {
                    listener.onRecyclerViewItemClick(
                        EnumClickDif.WHATS_NEW,
                        position,
                        item
                    )
                }
                if (item.type == EnumClickDif.DELETE_ACCOUNT.type) {
                    listener.onRecyclerViewItemClick(
                        EnumClickDif.DELETE_ACCOUNT,
                        position,
                        item
                    )
                }
                // Any tap outside the window reaches this line, whatever its type, and restarts
                // the one-second window.
                mLastClickTime = SystemClock.elapsedRealtime()

            }

        }


    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val binding =
            ItemSettingsDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SettingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return settingList.size
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        // position ranges over 0 until getItemCount, so the lookup stays inside settingList.
        val item = settingList[position]
        holder.bind(position, item)

    }
}
