/*
 * Runs a swipeable intro and sales flow in a ViewPager2 whose page texts come from JSON stored in
 * shared preferences, falling back to the built-in INTRO_PAGES. onCreate builds the adapter first,
 * then positions and wires the pager, then disables touches on the tabs; each step needs the
 * result of the one before it. The page count, the start page and whether swiping is allowed
 * depend on the IS_PREMIUM_USER, NotRepeatThree and Firebase_launch_sales_page_show_hide
 * preferences. Every page change goes through handlePageSelection, which updates the fragment
 * data, the bar colours and the skip and close controls. The last page stores NotRepeatThree, so
 * later launches jump straight to it.
 */
package com.example.myapplication.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.example.myapplication.R
import com.example.myapplication.databinding.ActivitySalesScreenBinding
import com.example.myapplication.ui.adapter.SwipeAdapter
import com.example.myapplication.ui.fragment.IntroFragment
import com.example.myapplication.utils.gone
import com.example.myapplication.utils.invisible
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.visible
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import remote_config.intropage.Intro
import remote_config.intropage.IntroPages

@AndroidEntryPoint
class SalesScreenActivity : Hilt_SalesScreenActivity(), View.OnClickListener {

    /**
     * Receives the Intro for each selected page from handlePageSelection.
     */
    private var introFragment = IntroFragment()

    val binding by lazy { ActivitySalesScreenBinding.inflate(layoutInflater) }

    /**
     * Parsed once, on first access: the stored Firebase_intro_page string is used unless it is
     * null or empty, in which case INTRO_PAGES is parsed instead.
     */
    private val introPage by lazy {
        val gson = Gson()
        var introPages1 = myApplication.sharedPref.getString(
            "Firebase_intro_page",
            INTRO_PAGES
        )
        if (introPages1.isNullOrEmpty()) {
            introPages1 = INTRO_PAGES
        }
        gson.fromJson(introPages1, IntroPages::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // setupUI must run before setupViewPager, because setCurrentItem and
        // TabLayoutMediator.attach need the adapter it assigns; configureTabs runs last because
        // the tab views exist only after attach.
        setupUI()
        setupViewPager()
        setOnClick()
        configureTabs()
    }

    private lateinit var userAdapter: SwipeAdapter
    private fun setupUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        binding.imageCross.gone()
        try {
            userAdapter =
                SwipeAdapter(supportFragmentManager, lifecycle)
            logger("SM", "introPage.intro_list := " + introPage)
            // A NullPointerException or IndexOutOfBoundsException thrown here is only logged, and
            // the page count below is still applied.
            userAdapter.setDataList(introPage?.intro_list)
        } catch (e: NullPointerException) {
            logger("SB", "SalesActivity NullPointerException := " + e)
        } catch (e: IndexOutOfBoundsException) {
            logger("SB", "SalesActivity IndexOutOfBoundsException := " + e)
        }
        val isPremiumUser = myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)
        val firebaseHideFragment = myApplication.sharedPref.getBoolean("Firebase_launch_sales_page_show_hide", false)
        // Four pages only for a non-premium user with the remote flag on. For example, premium
        // false with the flag true gives 4, while premium true gives 3 whatever the flag is. Page
        // index 3 exists only in the 4-page case.
        val size = if (!isPremiumUser && firebaseHideFragment) 4 else 3
        userAdapter.setList(size, this)
        binding.vpSwipe.adapter = userAdapter
    }

    private fun setOnClick() {
        binding.imageCross.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Skip stores both NotRepeat and NotRepeatThree before leaving, so a later non-premium
            // launch is handled by the early branch in setupViewPager.
            R.id.tvSkip -> {
                myApplication.sharedPref.putBoolean("NotRepeat", true)
                myApplication.sharedPref.putBoolean("NotRepeatThree", true)
                startActivity(Intent(this, BottomNavigationActivity::class.java))
                finish()
            }
            // The close icon leaves without storing any flag.
            R.id.imageCross -> {
                startActivity(Intent(this, BottomNavigationActivity::class.java))
                finish()
            }
        }
    }

    private fun setupViewPager() {
        val isPremiumUser = myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)
        val repeatThree = myApplication.sharedPref.getBoolean("NotRepeatThree", false)
        // Only a returning non-premium user takes this branch. With the flag on, the pager opens
        // directly on page 3 without animation and with swiping disabled, and the tabs, the skip
        // text and the close icon are hidden. With the flag off, the intro is skipped and
        // BottomNavigationActivity opens.
        if (!isPremiumUser && repeatThree) {
            val firebaseHideBr = myApplication.sharedPref.getBoolean(
                "Firebase_launch_sales_page_show_hide",
                false
            )
            if (firebaseHideBr) {
                binding.vpSwipe.setCurrentItem(3, false)
                binding.vpSwipe.isUserInputEnabled = false
                binding.tabLayout.getTabAt(3)
                window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                this.window.statusBarColor =
                    ContextCompat.getColor(applicationContext, R.color.black)
                this.window.navigationBarColor =
                    ContextCompat.getColor(this, R.color.purple_background)
                binding.tabLayout.invisible()
                binding.tvSkip.gone()
                binding.imageCross.gone()
            } else {
                startActivity(Intent(this, BottomNavigationActivity::class.java))
                finish()
            }

        }

        // Keeps the tab indicator in step with swipes and applies the per-page UI through
        // handlePageSelection.
        binding.vpSwipe.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
                handlePageSelection(position)
            }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
      if (tab != null) {
          // When the selection comes from onPageSelected, the pager is already on this position; a
          // touch on a tab is consumed by the listener set in configureTabs and never selects it.
          binding.vpSwipe.setCurrentItem(tab.position, true)
          binding.tabLayout.getChildAt(tab.position)
      }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The empty configuration block creates one tab per adapter page, with no text or icon.
        TabLayoutMediator(binding.tabLayout, binding.vpSwipe)
        { _, _ ->
        }.attach()
    }

    /**
     * The built-in Intro covers a null list, a null entry or a missing entry.
     */
    private fun handlePageSelection(position: Int) {
        // Pages 0 to 2 fill introFragment from the parsed list by index.
        when (position) {
            0 -> {
                introFragment.setData(
                    introPage?.intro_list?.getOrNull(0)
                        ?: Intro(
                            getString(R.string.vpn_clean_1_million_users),
                            "#FFFFFF",
                            23.0,
                            26.0
                        )
                )
                updateStatusBar(R.color.orange_background, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

            }
            1 -> {
                introFragment.setData(
                    introPage?.intro_list?.getOrNull(1)
                        ?: Intro(
                            getString(R.string.anonymous_the_world),
                            "#FFFFFF",
                            23.0,
                            26.0
                        )
                )
                updateStatusBar(R.color.purple_background, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                myApplication.sharedPref.getBoolean("Firebase_launch_sales_page_show_hide", false)
                // Returning to page 1 restores the Skip label that page 2 may have replaced with
                // Done.
                binding.tvSkip.text = getString(R.string.skip)
            }
            2 -> {
                introFragment.setData(
                    introPage?.intro_list?.getOrNull(2)
                        ?: Intro(
                            getString(R.string.get_the_fasted_vpn_speed),
                            "#FFFFFF",
                            23.0,
                            26.0
                        )
                )
                updateStatusBar(R.color.orange_background, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                binding.tvSkip.visible()
                binding.imageCross.gone()
                logger(
                    "SB",
                    "FIREBASE_LAUNCH_SALES_PAGE_SHOW_HIDE 3 := " + myApplication.sharedPref.getBoolean(
                        "Firebase_launch_sales_page_show_hide",
                        false
                    )
                )

                // Done replaces Skip on page 2 when it is the last page. With the flag off there
                // are 3 pages, and a premium user with the flag on also gets 3 from setupUI. A
                // non-premium user with the flag on keeps the current text, because page 3
                // follows.
                if (!myApplication.sharedPref.getBoolean("Firebase_launch_sales_page_show_hide", false)) {
                    binding.tvSkip.text = getString(R.string.done)
                } else if ((myApplication.sharedPref.getBoolean("IS_PREMIUM_USER", false)) && (myApplication.sharedPref.getBoolean("Firebase_launch_sales_page_show_hide", false))) {
                    binding.tvSkip.text = getString(R.string.done)
                }
            }
            // Page 3 exists only when setupUI chose 4 pages, so this branch runs only with the
            // flag on.
            3 -> {
                if (myApplication.sharedPref.getBoolean(
                        "Firebase_launch_sales_page_show_hide",
                        false
                    )
                ) {
                    updateStatusBar(R.color.black, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    // These calls must follow updateStatusBar, which always makes the tab layout
                    // visible again.
                    binding.tabLayout.invisible()
                    binding.tvSkip.gone()
                    binding.imageCross.gone()
                    binding.vpSwipe.isUserInputEnabled = false
                    // Storing NotRepeatThree makes the next non-premium launch open straight on
                    // this page through setupViewPager.
                    myApplication.sharedPref.putBoolean("NotRepeatThree", true)
                }

            }
        }
    }

    /**
     * Called on every page change: it sets the system UI flags, tints the status bar and always
     * shows the tab layout again, which page 3 then reverses.
     */
    private fun updateStatusBar(colorResId: Int, systemUiVisibility: Int) {
        window.decorView.systemUiVisibility = systemUiVisibility
        this.window.statusBarColor = ContextCompat.getColor(applicationContext, colorResId)
        binding.tabLayout.visible()
    }

    // Tabs swallow touches so that pages can only be changed through the pager.
    private fun configureTabs() {
        // Treats the first child of the TabLayout as the LinearLayout that holds the tab views;
        // only tabs present at call time get the touch listener.
        val slidingTabStrip = binding.tabLayout.getChildAt(0) as LinearLayout
        for (i in 0 until slidingTabStrip.childCount) {
            // Returning true consumes every touch event on the tab view.
            slidingTabStrip.getChildAt(i).setOnTouchListener { _, _ -> true }
        }
    }

    companion object {
        // Fallback intro pages used when the remote value is missing or empty.
        private const val INTRO_PAGES =
            "{\n  \"pointSelected\": \"#ff0000\",\n  \"pointDefault\": \"#FFFFFF\",\n  \"intro_list\": [\n    {\n      \"title\": \"VPN Clean. Trusted by\\n1+ million users\",\n      \"title_text_color\": \"#FFFFFF\",\n      \"title_text_size\": 23,\n      \"title_text_tablet_size\": 26\n    },\n    {\n      \"title\": \"Anonymous surfing\\nall over the world\",\n      \"title_text_color\": \"#FFFFFF\",\n      \"title_text_size\": 23,\n      \"title_text_tablet_size\": 26\n    },\n    {\n      \"title\": \"Get the fasted VPN speed\",\n      \"title_text_color\": \"#FFFFFF\",\n      \"title_text_size\": 23,\n      \"title_text_tablet_size\": 26\n    }\n  ]\n}"
    }
}
