/*
 * Parses one Intro from remote-config JSON with Gson, writes it to a Parcel under Robolectric and
 * reads it back, expecting an equal Intro.
 */
package remote_config

import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remote_config.intropage.Intro
import remote_config.intropage.IntroPages

@RunWith(RobolectricTestRunner::class)
class IntroPagesTest {

    @Test
    fun introPageFromRemoteConfigJsonSurvivesAParcel() {
        val json = """{"intro_list":[{"title":"Fast","title_text_color":"#FFFFFF","title_text_size":18.0}],
            "pointDefault":"#888888","pointSelected":"#FFFFFF"}"""
        val intro = Gson().fromJson(json, IntroPages::class.java).intro_list!!.single()

        val parcel = Parcel.obtain()
        parcel.writeParcelable(intro, 0)
        // Rewinds to the start; otherwise the read begins after the written data.
        parcel.setDataPosition(0)
        val read = parcel.readParcelable<Intro>(Intro::class.java.classLoader, Intro::class.java)

        // Expects null as the fourth value; the JSON entry sets only three keys.
        assertEquals(Intro("Fast", "#FFFFFF", 18.0, null), read)
    }
}
