/*
 * Shows one of three intro pages, picked by a position argument, and can restyle the page title
 * from a remote-config Intro object. newInstance packs the position and the Intro into the
 * arguments. onCreateView inflates the layout for that position, and onViewCreated reads the Intro
 * back, applies it through setData and wires the host's skip button. Skipping stores two
 * preference flags and moves on to BottomNavigationActivity.
 */
package com.example.myapplication.ui.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.example.myapplication.R
import com.example.myapplication.databinding.FragmentSwipeOneBinding
import com.example.myapplication.databinding.FragmentSwipeThreeBinding
import com.example.myapplication.databinding.FragmentSwipeTwoBinding
import com.example.myapplication.ui.activity.BottomNavigationActivity
import com.example.myapplication.ui.activity.SalesScreenActivity
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.setTextViewTextColorSize
import com.google.android.material.textview.MaterialTextView

import dagger.hilt.android.AndroidEntryPoint

import remote_config.intropage.Intro

@AndroidEntryPoint
class IntroFragment : Hilt_IntroFragment() {

    /**
     * Null when no Intro was put into the arguments.
     */
    private var param: Intro? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logger("SM", "onCreateView ")
        // Missing arguments fall back to the first page, and positions outside 0..2 throw.
        val position = arguments?.getInt(ARG_POSITION) ?: 0

        return when (position) {
            0 -> {
                FragmentSwipeOneBinding.inflate(inflater, container, false).root
            }

            1 -> {
                FragmentSwipeTwoBinding.inflate(inflater, container, false).root
            }

            2 -> {
                FragmentSwipeThreeBinding.inflate(inflater, container, false).root
            }

            else -> throw IllegalArgumentException("Invalid position")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger("SM", "onViewCreated ")
        val args = arguments ?: return
        param = args.let {
            // API 33 and above use the typed getParcelable; older versions use the untyped
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_PARAM, Intro::class.java)
            } else {
                it.getParcelable(ARG_PARAM)
            }
        }
        logger("SB", "onViewCreated IntroPage Data := $param")
        param?.let {
            setData(it)
        }
        // tvSkip belongs to the host activity, so every page sets the same listener and the last
        // one wins; the host must be SalesScreenActivity or the cast throws.
        activity?.findViewById<MaterialTextView>(R.id.tvSkip)?.setOnClickListener {
            myApplication.sharedPref.putBoolean("NotRepeat", true)
            myApplication.sharedPref.putBoolean("NotRepeatThree", true)
            startActivity(Intent(activity, BottomNavigationActivity::class.java))
            (activity as SalesScreenActivity).finish()
        }

    }


    companion object {
        private const val ARG_PARAM = "param"
        private const val ARG_POSITION = "position"

        /**
         * The page's Intro, when given, is stored under ARG_PARAM and applied in onViewCreated.
         */
        fun newInstance(position: Int, intro: Intro?): IntroFragment {
            val fragment = IntroFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            intro?.let { args.putParcelable(ARG_PARAM, it) }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The title changes only when all four fields are present, and the sizes become Double for
     * setTextViewTextColorSize; nothing happens when the view is not created.
     */
    fun setData(intro: Intro) {
        logger("SM", "IntroPage Data :=$intro")

        if (intro.title != null && intro.title_text_color != null && intro.title_text_size != null && intro.title_text_tablet_size != null) {
            view?.findViewById<MaterialTextView>(R.id.tvVpnClean)?.let {
                it.setTextViewTextColorSize(
                    intro.title,
                    intro.title_text_color,
                    intro.title_text_size.toDouble(),
                    intro.title_text_tablet_size.toDouble()
                )
            }
        }
    }

}
