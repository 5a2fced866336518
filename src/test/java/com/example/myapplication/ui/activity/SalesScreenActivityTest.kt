/*
 * Robolectric tests of the intro pager, which words its pages from the Firebase_intro_page JSON in
 * the prefs. Each test idles first and only then writes that JSON, so the app's stored defaults
 * come before the test's own list. The test then builds the activity, makes each of the first
 * three pages current in turn and reads the title it shows. One test stores three texts and
 * follows Skip to home; the other stores one and expects built-in strings on the pages after it.
 */
package com.example.myapplication.ui.activity

import android.os.Looper
import android.widget.TextView
import com.example.myapplication.AppTest
import com.example.myapplication.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SalesScreenActivityTest : AppTest() {

    /**
     * One intro_list entry; only the title changes between calls, the colour and sizes stay fixed.
     */
    private fun page(title: String) =
        """{"title":"$title","title_text_color":"#FFFFFF","title_text_size":23.0,"title_text_tablet_size":26.0}"""

    /**
     * Each page is made current and the looper idled before its title is read, so the three reads
     * come back in page order 0, 1, 2.
     */
    private fun titlesOfThreePages(activity: SalesScreenActivity) = (0..2).map {
        activity.binding.vpSwipe.currentItem = it
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TextView>(R.id.tvVpnClean).text.toString()
    }

    /** A new free user swipes the intro pages, worded by the stored remote config, and Skip opens home. */
    @Test
    fun introPagesShowTheStoredTextsAndSkipOpensHome() {
        shadowOf(Looper.getMainLooper()).idle() // the app stores its remote-config defaults first
        app.sharedPref.putBoolean("Firebase_launch_sales_page_show_hide", true)
        app.sharedPref.putString("Firebase_intro_page",
            """{"intro_list":[${page("Page one")},${page("Page two")},${page("Page three")}]}""")

        val activity = Robolectric.buildActivity(SalesScreenActivity::class.java).setup().get()
        val pager = activity.binding.vpSwipe
        val titles = titlesOfThreePages(activity)
        // Four pages while the list holds three entries: the page count does not follow the list's
        // length.
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(listOf("Page one", "Page two", "Page three"), titles)
        assertEquals(activity.getString(R.string.skip), activity.binding.tvSkip.text.toString()) // page 4 follows

        activity.binding.tvSkip.performClick()
        // Skip sets NotRepeat before home is started.
        assertTrue(app.sharedPref.getBoolean("NotRepeat", false))
        assertEquals(BottomNavigationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** A stored intro list shorter than the pages: the pages past its end show the built-in texts. */
    @Test
    fun introPagesPastAShortStoredListShowTheBuiltInTexts() {
        shadowOf(Looper.getMainLooper()).idle()
        app.sharedPref.putString("Firebase_intro_page", """{"intro_list":[${page("Page one")}]}""")

        val activity = Robolectric.buildActivity(SalesScreenActivity::class.java).setup().get()
        // Index 0 takes the one stored entry, and indices 1 and 2 fall back to the app's own
        // strings.
        assertEquals(listOf("Page one", activity.getString(R.string.anonymous_the_world), activity.getString(R.string.get_the_fasted_vpn_speed)),
            titlesOfThreePages(activity))
    }
}
