/*
 * Runs the app end to end under Robolectric with native graphics, so views draw real pixels. It
 * launches the main screen from the package's launcher intent, grants the overlay permission and
 * presses Show pet. It then starts the recorded service intent, prints the pet window's position
 * once a second for 20 s, and saves PNGs of the main screen and the pet.
 */
package com.example.fingermonkey

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.WindowManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import java.io.File

/**
 * Starts the app with Robolectric as its host: `mvn -B test -Dtest=RunApp`. Not part of the test
 * run; it asserts nothing and writes screenshots under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun run() {
        // Frames then run only while idleMs turns the looper.
        ShadowChoreographer.setPaused(true)
        val application = RuntimeEnvironment.getApplication()
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        idleMs(100)
        screenshot(activity.window.decorView, "main-screen.png")

        // The user grants the overlay permission in Settings, then presses "Show pet".
        ShadowSettings.setCanDrawOverlays(true)
        activity.findViewById<View>(R.id.show_pet)!!.performClick()
        val started: Intent = shadowOf(application).nextStartedService
        // The click only records the start, so the service is built and started here with the same
        // intent.
        Robolectric.buildService(MonkeyOverlayService::class.java, started).create().startCommand(0, 1)

        val screen = application.resources.displayMetrics
        println("screen ${screen.widthPixels} x ${screen.heightPixels}")
        var pet: View? = null
        repeat(20) { second ->
            idleMs(1000)
            pet = overlayViews().last()
            val params = pet!!.layoutParams as WindowManager.LayoutParams
            println("after ${second + 1} s the pet's window is at (${params.x}, ${params.y})")
        }
        screenshot(pet!!, "pet.png")
    }

    private fun screenshot(view: View, name: String) {
        // createBitmap throws when the view has zero width or height, so the view must be laid out
        // first.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory.
        val file = File("target", name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote ${file.absolutePath}")
    }
}
