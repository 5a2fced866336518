package com.example.myapplication

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): MyApplication from the manifest, then the launcher activity and each activity it
 * starts, with the main looper run in step with real time (the network calls run on other threads). Leaves a PNG
 * of each screen in target/screens and prints the activity it ends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class StartApp : AppTest() {

    @Test
    fun start() {
        val screens = File(System.getProperty("screens", "target/screens")).apply { mkdirs() }
        var shown = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var count = 1
        snap(shown, File(screens, "1-${shown.javaClass.simpleName}.png"))
        var quiet = 0
        val seconds = Integer.getInteger("seconds", 30)
        for (step in 1..seconds * 10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(app).nextStartedActivity
            if (next == null) {
                if (++quiet > 100) break
                continue
            }
            quiet = 0
            shown = launch(next)
            snap(shown, File(screens, "${++count}-${shown.javaClass.simpleName}.png"))
        }
        shadowOf(Looper.getMainLooper()).idle()
        snap(shown, File(screens, "${count}-${shown.javaClass.simpleName}.png"))
        println("Ended on: ${shown.javaClass.name}")
    }

    private fun launch(intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        println("Shown: ${type.name}")
        return activity
    }

    private fun snap(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: $file")
    }
}
