/*
 * Shows the user's favorite VPN servers in a list and lets them remove entries or open a server's
 * info sheet. onViewCreated reads a page config from shared preferences and hands it, with this
 * fragment as callback, to the injected FavoriteAdapter. It then loads the favorites from the view
 * model, binds them, and wires the back button and the scroll animation. The adapter calls back
 * into isFavorite and infoIconClick. The scroll callbacks share checkScrollUp so that the host
 * activity's cvShowHide card is moved away once per scroll and brought back once after scrolling
 * stops.
 */
package com.example.myapplication.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.example.myapplication.R
import com.example.myapplication.databinding.FragmentFavoriteLocationBinding
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.repository.DatabaseRepository
import com.example.myapplication.ui.activity.ChooseLocationActivity
import com.example.myapplication.ui.adapter.FavoriteAdapter
import com.example.myapplication.ui.clickusinginterface.Favorite
import com.example.myapplication.ui.clickusinginterface.InfoItemClick
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.setTextViewTextColorSize
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import remote_config.uniqueItem.UniqueItem

@AndroidEntryPoint
class FavoriteLocationFragment : Hilt_FavoriteLocationFragment(), View.OnClickListener, Favorite, InfoItemClick {

    /**
     * Set in onCreateView, so it must not be read before that call.
     */
    lateinit var binding: FragmentFavoriteLocationBinding
    private var previous = 0
    /**
     * True while the card is moved away; set in onScrolled and cleared by the delayed idle
     * callback.
     */
    var checkScrollUp = false
    /**
     * Filled in onViewCreated, shrunk by isFavorite and emptied in onDestroy.
     */
    var listFavorite: ArrayList<VpnServerDbData> = ArrayList()

    @Inject
    lateinit var userAdapter: FavoriteAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets the status bar to white while this screen is shown; nothing here sets it back.
        activity?.window?.setStatusBarColor(
            ContextCompat.getColor(
                requireActivity().baseContext,
                R.color.white
            )
        )
        binding = FragmentFavoriteLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Inject
    lateinit var databaseRepository: DatabaseRepository
    /**
     * Requires the host to be ChooseLocationActivity, because the cast throws otherwise; it also
     * turns off that activity's own scrolling.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ChooseLocationActivity).canScrollingRecycleView(false)
        // The stored page config is parsed from JSON. An empty string makes Gson return null, and
        // a page with no parts stands in.
        val uniqueItem = Gson().fromJson(
            myApplication.sharedPref.getString("Firebase_unique_page", ""),
            UniqueItem::class.java
        ) ?: UniqueItem(null, null, null, null, null, null, null)
        userAdapter.setParameter(
            this, activity, objectBoxHelper, this,
            myApplication.sharedPref, uniqueItem
        )

        // logger writes the size only; an empty result still leaves the adapter attached, with no
        // rows.
        listFavorite = viewModelServerData.isFavoritesLocation()
        logger("SB", "onViewCreated listFavorite.size :" + listFavorite.size)

        //launched on IO, then switches to the main thread to set the recycler view data
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                userAdapter.setData(listFavorite)
            }
        }

        // The data hand-off above is dispatched to the main thread asynchronously, so the adapter
        // may be attached here before it has rows.
        setAdapter()
        setOnClick()
        animationByScroll()

        //UniquePage Work
        uniqueItem?.let {
            // Only the favoriteLocations section is used; when it is absent the title keeps the
            // text from the layout.
            it.favoriteLocations?.let { favoriteLocations ->
                binding.tvFavoriteLocation.setTextViewTextColorSize(
                    favoriteLocations.title,
                    favoriteLocations.title_text_color,
                    favoriteLocations.title_text_size,
                    favoriteLocations.title_text_tab_size
                )
            }
        }
    }

    private fun setAdapter() {
        binding.rvFavorite.adapter = userAdapter
    }

    private fun setOnClick() {
        binding.imageBackArrow.setOnClickListener(this)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageBackArrow -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()

            }
        }
    }

    /**
     * Premium servers are marked by IP and basic ones by id; in both cases the first equal item
     * leaves listFavorite and the adapter is told the row at layoutPosition is gone.
     */
    override fun isFavorite(item: VpnServerDbData, layoutPosition: Int, serverName: String) {
        if (item.isPremium) {
            viewModelServerData.isFavoritePremium(item.serverIp)

            listFavorite.remove(item)
            userAdapter.notifyItemRemoved(layoutPosition)
        } else {
            viewModelServerData.isFavoriteBasic(item.serverId)

            listFavorite.remove(item)
            userAdapter.notifyItemRemoved(layoutPosition)
        }
        logger("SB", "isFavorite: $layoutPosition")
    }

    /**
     * Opens the host activity's bottom sheet for this server with an empty callback.
     */
    override fun infoIconClick(item: VpnServerDbData) {
        (activity as ChooseLocationActivity).showBottomSheet({}, item)
    }

    private fun animationByScroll() {
        binding.rvFavorite.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                logger("SB", "onScrolled: dy : $dy")
                logger("SB", "onScrolled: previous $previous")

                // Negative dy starts the animation, and checkScrollUp blocks repeats; for example,
                // dy values of -12 then -8 in one scroll animate only on -12 until the idle
                // callback clears the flag.
                if (dy < 0 && !checkScrollUp) {
                    println("Scrolled Downwards")
                    activity?.apply {
                        findViewById<CardView?>(R.id.cvShowHide)?.animate()?.translationY(0f)
                            ?.translationYBy(230f)?.setDuration(600)?.start()
                    }
                    checkScrollUp = true
                }
                // Keeps the last dy for the log line; reset to 0 when scrolling goes idle.
                previous = dy
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        previous = 0
                        println("The RecyclerView is not scrolling")
                        val handlerHideShow = Handler(Looper.getMainLooper())
                        // After 300 ms the card is brought back only if it was moved;
                        // activity?.apply skips the work when the fragment is no longer attached.
                        handlerHideShow.postDelayed({
                            if (checkScrollUp) {
                                activity?.apply {
                                    findViewById<CardView?>(R.id.cvShowHide)?.animate()
                                        ?.translationYBy(230f)?.translationY(0f)?.setDuration(600)
                                        ?.start()
                                }
                                checkScrollUp = false
                            }
                        }, 300)

                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> println("Scrolling now")
                    RecyclerView.SCROLL_STATE_SETTLING -> println("Scroll Settling")
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Empties the favorites held by this fragment once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        listFavorite.clear()
    }
}
