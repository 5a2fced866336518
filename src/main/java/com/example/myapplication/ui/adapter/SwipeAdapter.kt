/*
 * Supplies pages to a ViewPager2. The first three positions are intro pages built from remote
 * intro entries, and every later position is a sales page. The page count comes only from setList,
 * so no pages show until it is called with a positive number.
 */
package com.example.myapplication.ui.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.myapplication.ui.fragment.IntroFragment
import com.example.myapplication.ui.fragment.SalesPageFragment
import remote_config.intropage.Intro

class SwipeAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private var introArray: List<Intro>? = null
    var context: Context? = null
    var count: Int = 0
    /**
     * A null or empty list is ignored, so any earlier list is kept.
     */
    fun setDataList(list: List<Intro>?) {
        if (list != null && list.isNotEmpty()) {
            introArray = list
        }
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // getOrNull passes null when the list is unset or shorter than the position.
            0, 1, 2 -> IntroFragment.newInstance(position, introArray?.getOrNull(position))
            else -> SalesPageFragment()
        }

    }

    override fun getItemCount(): Int = count

    fun setList(list: Int, context: Context) {
        this.count = list
        this.context = context
    }


}
