package com.example.myapplication.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.myapplication.AppTest
import com.example.myapplication.R
import com.example.myapplication.objectbox.ObjectBoxHelper
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.ui.activity.BottomNavigationActivity
import com.example.myapplication.ui.activity.ChooseLocationActivity
import com.example.myapplication.ui.activity.SplashMainActivity
import com.example.myapplication.ui.activity.VPNCleanUserConsentActivity
import com.example.myapplication.ui.fragment.FavoriteLocationFragment
import com.example.myapplication.ui.fragment.StateNetworkDetailsFragment
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Server lists (backend and SDK stand-ins), the location screen and the recent servers on the home screen. */
@Config(qualifiers = "w360dp-h720dp")
class ServerListsTest : AppTest() {

    /**
     * A new ObjectBoxHelper on each access, so no query result is cached between checks.
     */
    private val box get() = ObjectBoxHelper()

    /** Taps within a second of the last one are dropped by the app. */
    private fun tap(v: View) {
        // Pumping before the click, not only after it, is what spaces it a second from the
        // previous tap.
        pump(1)
        v.performClick()
        pump(1)
    }

    /**
     * Only rows the RecyclerView has laid out (childCount) are read, so a long list gives just its
     * visible part.
     */
    private fun texts(rv: RecyclerView, id: Int = R.id.tvCountryName) =
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** The start: the splash screen syncs both lists, then the home screen. */
    private fun start(): BottomNavigationActivity {
        Robolectric.buildActivity(SplashMainActivity::class.java).setup()
        // Start is done once both getFreeServerIsActiveTrue and getRenlaLinDataIsTrue return rows,
        // or after 30 seconds.
        pump(30) { box.getFreeServerIsActiveTrue().isNotEmpty() && box.getRenlaLinDataIsTrue().isNotEmpty() }
        // Drops the activities the splash queued, so a later started() call sees only those the
        // home screen launches.
        shadowOf(app).clearNextStartedActivities()
        return Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get().also { pump(2) }
    }

    /** The activity that parent started for a result, checked to be of that type, shown. */
    private fun <T : Activity> started(parent: Activity, type: Class<T>): T {
        // Taking the pending start consumes it, so successive calls return the launched activities
        // in order.
        val intent = shadowOf(parent).nextStartedActivityForResult.intent
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { pump(2) }
    }

    /** The finished child's result handed to the activity that started it. */
    private fun answer(child: Activity, parent: Activity) {
        assertTrue(child.isFinishing)
        // Robolectric delivers no activity result on its own; this replays it to the parent with
        // the child's code and data.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        pump(1)
    }

    @Test
    fun startSyncsBasicListSinceStoredTimestampAndPremiumListFromSdk() {
        // A stored timestamp makes the basic-list sync ask only for servers changed after it.
        app.sharedPref.putString("timeStamp", "1705000000")
        Robolectric.buildActivity(SplashMainActivity::class.java).setup()
        pump(30) { box.getBasicSeverForBasicClass().isNotEmpty() && box.getRenlaLinDataIsTrue().isNotEmpty() }

        // only the servers changed after the stored timestamp come back
        assertEquals(listOf(202, 301), box.getBasicSeverForBasicClass().map { it.serverId }.sorted())
        // After the sync, the stored timestamp must have moved past the seeded one.
        assertTrue(app.sharedPref.getString("timeStamp", "0").toLong() > 1705000000)
        assertTrue(app.sharedPref.getString("prefsBasicCountryList", "").contains("\"serverId\":301"))
        assertEquals(listOf("de-frankfurt-1", "us-newyork-1"), box.getRenlaLinDataIsTrue().map { it.serverName }.sorted())
        assertTrue(app.sharedPref.getString("prefsPremiumCountryList", "").contains("us-newyork-1"))
    }

    @Test
    fun locationsListSearchAndPickReturnToHome() {
        val home = start()
        // IsPrivacyPolicyAgree is not set in this test, so See all goes through the consent screen
        // first.
        tap(home.findViewById(R.id.tvSeeAll))
        val consent = started(home, VPNCleanUserConsentActivity::class.java)
        tap(consent.findViewById(R.id.btIAgree))
        val screen = started(consent, ChooseLocationActivity::class.java)
        val basic = screen.findViewById<RecyclerView>(R.id.rvBasicCountry)
        assertEquals(listOf("Germany", "Japan", "United States"), texts(basic))
        // The third basic row, United States, reports two servers.
        assertEquals("2 servers", texts(basic, R.id.tvTotalServer)[2])
        assertEquals(listOf("United States", "Germany"), texts(screen.findViewById(R.id.rvAllVpn)))

        tap(screen.findViewById(R.id.imageSearch))
        // Setting the text runs the filter; "ger" matches Germany in both lists, ignoring case.
        screen.binding.svCountryName.setText("ger")
        pump(1)
        assertEquals(listOf("Germany"), texts(screen.findViewById(R.id.rvBasicCountry)))
        assertEquals(listOf("Germany"), texts(screen.findViewById(R.id.rvAllVpn)))
        screen.binding.svCountryName.setText("xyz")
        pump(1)
        // With no match for "xyz", the empty-state text is shown.
        assertEquals(View.VISIBLE, screen.binding.tvNoFavoriteData.visibility)
        tap(screen.findViewById(R.id.tvCancel))

        // Tapping a country row swaps in StateNetworkDetailsFragment with that country's servers.
        tap(screen.findViewById<RecyclerView>(R.id.rvBasicCountry).getChildAt(0))
        val state = screen.supportFragmentManager.findFragmentById(R.id.frameLayout) as StateNetworkDetailsFragment
        val servers = state.requireView().findViewById<RecyclerView>(R.id.rvAllVpn)
        assertEquals(listOf("Germany 201"), texts(servers, R.id.tvStateName))
        tap(servers.getChildAt(0))
        // The pick finishes the screen with code 333, which answer() carries back through consent
        // to home.
        assertEquals(333, shadowOf(screen).resultCode)
        answer(screen, consent)
        answer(consent, home)
        assertEquals("Germany", home.findViewById<TextView>(R.id.tvOptimalLocation).text.toString())
        // The pick is remembered in IsServerConnecting as BASIC.
        assertEquals("BASIC", app.sharedPref.getString("IsServerConnecting", ""))
    }

    @Test
    fun favouriteToggleFillsFavouritesAndInfoSheetShows() {
        val home = start()
        // Set after start, so this flow skips the consent screen and opens ChooseLocationActivity
        // directly.
        app.sharedPref.putBoolean("IsPrivacyPolicyAgree", true)
        tap(home.findViewById(R.id.cardViewChangeLocation))
        val screen = started(home, ChooseLocationActivity::class.java)
        // In rvAllVpn's order (United States, Germany), the second row opens Germany's servers.
        tap(screen.findViewById<RecyclerView>(R.id.rvAllVpn).getChildAt(1))
        val servers = screen.supportFragmentManager.findFragmentById(R.id.frameLayout)!!.requireView()
            .findViewById<RecyclerView>(R.id.rvAllVpn)
        tap(servers.getChildAt(0).findViewById(R.id.imageExclamationMarkRound))
        // The info icon on a server row opens the screen's bottom sheet.
        assertTrue(screen.bottomSheet.isShowing)
        screen.bottomSheet.dismiss()
        tap(servers.getChildAt(0).findViewById(R.id.imageFavorite))
        // Marking the row as a favourite stores it, so timeStampToFindListFavorite5 returns just
        // that server.
        assertEquals(listOf("de-frankfurt-1"), box.timeStampToFindListFavorite5().map { it.serverName })

        screen.onBackPressedDispatcher.onBackPressed()
        pump(1)
        // After back closes the server fragment, the main screen's favourites list shows the
        // country of the new favourite.
        assertEquals(listOf("Germany"), texts(screen.findViewById(R.id.rvFavouriteNetwork)))
        tap(screen.findViewById(R.id.tvSeeAll))
        val favourites = screen.supportFragmentManager.findFragmentById(R.id.frameLayout) as FavoriteLocationFragment
        val rows = favourites.requireView().findViewById<RecyclerView>(R.id.rvFavorite)
        assertEquals(listOf("de-frankfurt-1"), texts(rows, R.id.tvStateName))
        // Tapping the heart again in the favourites screen removes the entry from the store.
        tap(rows.getChildAt(0).findViewById(R.id.imageFavorite))
        assertTrue(box.timeStampToFindListFavorite5().isEmpty())
    }

    @Test
    fun optimalLocationReturnsRandomFreeServer() {
        val home = start()
        app.sharedPref.putBoolean("IsPrivacyPolicyAgree", true)
        tap(home.findViewById(R.id.tvSeeAll))
        val screen = started(home, ChooseLocationActivity::class.java)
        tap(screen.findViewById(R.id.viewOvpnConnection))
        // Optimal location finishes with code 111 and the chosen server as JSON in idDataTransfer.
        assertEquals(111, shadowOf(screen).resultCode)
        val server = Gson().fromJson(shadowOf(screen).resultIntent.getStringExtra("idDataTransfer"), VpnServerDbData::class.java)
        assertTrue(server.serverId in listOf(101, 102, 201, 301) && !server.isPremium)
        answer(screen, home)
        assertEquals("FREE", app.sharedPref.getString("IsServerConnecting", ""))
    }

    @Test
    fun optimalLocationWithoutFreeServersGives1212() {
        // No splash runs here, so no free servers are stored; the test only waits until the app
        // has stored Firebase_unique_page.
        pump(10) { app.sharedPref.getString("Firebase_unique_page", "").isNotEmpty() }
        val screen = Robolectric.buildActivity(ChooseLocationActivity::class.java).setup().get()
        tap(screen.findViewById(R.id.viewOvpnConnection))
        // Without free servers, the same tap finishes with 1212 instead of 111.
        assertEquals(1212, shadowOf(screen).resultCode)
    }

    @Test
    fun recentServersPutLastUsedFirst() {
        Robolectric.buildActivity(SplashMainActivity::class.java).setup()
        // Waits until getRenlaLinDataIsTrue holds exactly two servers.
        pump(30) { box.getRenlaLinDataIsTrue().size == 2 }
        box.timeStamp("127.0.0.3")
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        pump(2)
        assertEquals(listOf("Germany", "United States"), texts(home.findViewById(R.id.rvRecentNetwork)))
    }
}
