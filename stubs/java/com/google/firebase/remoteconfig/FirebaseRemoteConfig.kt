// Stand-in for Firebase Remote Config (firebase-config is not served): defaults from an XML resource, overlaid by the JSON file that the system property remoteconfig.file names.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.io.File
import java.util.WeakHashMap
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

/**
 * getString answers from the values of the last fetch, then from the defaults, then "". A fetch
 * reads a JSON object (key to value; a value that is not a string is kept as its JSON text) from
 * the file that -Dremoteconfig.file names; without that property a fetch fails, as one without
 * network does.
 */
class FirebaseRemoteConfig private constructor(private val context: Context) {
    private val defaults = HashMap<String, String>()
    private var activeValues = mapOf<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var lastFetchMillis = 0L

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** The resource holds a <defaultsMap> of <entry><key>…</key><value>…</value></entry>. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> = try {
        defaults.putAll(readDefaults(resourceId))
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /**
     * Result true when fetched values were made active; false when the last fetch is younger than
     * minimumFetchIntervalInSeconds and the active values stay.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val now = System.currentTimeMillis()
        if (lastFetchMillis != 0L && now - lastFetchMillis < settings.minimumFetchIntervalInSeconds * 1000) {
            return Tasks.forResult(false)
        }
        val path = System.getProperty(FILE_PROPERTY)
            ?: return Tasks.forException(FirebaseException("No remote config source: -D$FILE_PROPERTY is not set"))
        return try {
            val json = JSONObject(File(path).readText())
            activeValues = json.keys().asSequence().associateWith { json.get(it).toString() }
            lastFetchMillis = now
            Tasks.forResult(true)
        } catch (e: Exception) {
            Tasks.forException(FirebaseException("Fetch from $path failed", e))
        }
    }

    fun getString(key: String): String = activeValues[key] ?: defaults[key] ?: ""

    private fun readDefaults(resourceId: Int): Map<String, String> {
        val values = HashMap<String, String>()
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var value = ""
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "key") {
                    key = parser.nextText()
                } else if (parser.eventType == XmlPullParser.START_TAG && parser.name == "value") {
                    value = parser.nextText()
                } else if (parser.eventType == XmlPullParser.END_TAG && parser.name == "entry") {
                    key?.let { values[it] = value }
                    key = null
                    value = ""
                }
            }
        } finally {
            parser.close()
        }
        return values
    }

    companion object {
        private const val FILE_PROPERTY = "remoteconfig.file"
        private val instances = WeakHashMap<FirebaseApp, FirebaseRemoteConfig>()

        /** One instance per Firebase app. */
        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseRemoteConfig = synchronized(instances) {
            instances.getOrPut(app) { FirebaseRemoteConfig(app.applicationContext) }
        }
    }
}
