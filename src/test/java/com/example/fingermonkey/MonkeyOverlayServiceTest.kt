/*
 * Robolectric tests that start MonkeyOverlayService and check its overlay: window type and flags,
 * wandering inside the screen, dragging, tapping, sound cues, a shrinking screen, swapping pets
 * and hiding. The Choreographer is paused, so the view's frames run only when idleMs drives the
 * main looper; overlayViews reads the windows back from the window manager shadow.
 */
package com.example.fingermonkey

import android.content.Intent
import android.media.SoundPool
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.example.fingermonkey.sound.SoundEffects
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MonkeyOverlayServiceTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Built once, on the first startPet, so later starts in a test reach the same service
     * instance, as a second real start would.
     */
    private lateinit var controller: ServiceController<MonkeyOverlayService>

    @Before
    fun pauseChoreographer() {
        ShadowChoreographer.setPaused(true)
    }

    private fun startPet(petId: String): MonkeyOverlayView {
        val intent = Intent(application, MonkeyOverlayService::class.java)
            .putExtra(MonkeyOverlayService.EXTRA_PET_ID, petId)
        if (!::controller.isInitialized) {
            controller = Robolectric.buildService(MonkeyOverlayService::class.java, intent).create()
        }
        // The 16 ms idle lets one frame run after the view is added.
        controller.withIntent(intent).startCommand(0, 1)
        idleMs(16)
        return overlayViews().single()
    }

    private fun windowOf(view: View): Pair<Int, Int> =
        (view.layoutParams as WindowManager.LayoutParams).let { params -> params.x to params.y }

    private fun touch(view: View, action: Int, x: Float, y: Float, downTime: Long) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    private fun drag(view: View, toX: Float, toY: Float) {
        val (x, y) = windowOf(view)
        val downTime = SystemClock.uptimeMillis()
        // The finger keeps the same 10 px offset from the window origin at down and at move, so
        // the window is expected at exactly toX, toY.
        touch(view, MotionEvent.ACTION_DOWN, x + 10f, y + 10f, downTime)
        touch(view, MotionEvent.ACTION_MOVE, toX + 10f, toY + 10f, downTime)
        // Half a second held still: the pet must not wander off the finger while the drag lasts.
        idleMs(500)
        assertEquals(toX.toInt() to toY.toInt(), windowOf(view))
        touch(view, MotionEvent.ACTION_UP, toX + 10f, toY + 10f, downTime)
    }

    private fun maxPosition(view: View): Pair<Int, Int> {
        val screen = application.resources.displayMetrics
        // The largest window x and y that keep the whole view on the screen.
        return (screen.widthPixels - view.width) to (screen.heightPixels - view.height)
    }

    @Test
    fun showsThePetInAnOverlayWindowThatMovesAndStaysOnTheScreen() {
        val pet = startPet(PetCatalog.PANDA_PET_ID)
        val params = pet.layoutParams as WindowManager.LayoutParams
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type)
        assertTrue(params.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE != 0)
        assertSame(PandaSpriteAnimation.spriteAnimation, privateField(pet, "spriteAnimation"))

        val (maxX, maxY) = maxPosition(pet)
        val seen = mutableSetOf<Pair<Int, Int>>()
        // 600 frames of 16 ms is about 9.6 s; more than 100 distinct positions shows the pet keeps
        // moving.
        repeat(10 * 60) {
            idleMs(16)
            val (x, y) = windowOf(pet)
            assertTrue("($x, $y) is off the screen", x in 0..maxX && y in 0..maxY)
            seen += x to y
        }
        assertTrue(seen.size > 100)
    }

    @Test
    fun aDragMovesTheWindowWithTheFingerAndThePetWandersAfterRelease() {
        val pet = startPet(PetCatalog.GRIM_PET_ID)
        drag(pet, 150f, 200f)
        idleMs(500)
        // After release, the pet walks on from the drop point.
        assertNotEquals(150 to 200, windowOf(pet))
    }

    @Test
    fun aTapBringsTheMainScreenToTheFront() {
        val pet = startPet(PetCatalog.DEFAULT_PET_ID)
        val (x, y) = windowOf(pet)
        val downTime = SystemClock.uptimeMillis()
        // A down and an up 5 px and 4 px apart, with no delay, count as a tap and not a drag.
        touch(pet, MotionEvent.ACTION_DOWN, x + 20f, y + 20f, downTime)
        touch(pet, MotionEvent.ACTION_UP, x + 25f, y + 24f, downTime)

        val started = shadowOf(application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun aSoundCuePlaysOneOfTheLoadedSkitters() {
        startPet(PetCatalog.SCARAB_PET_ID)
        val soundEffects: SoundEffects = privateField(controller.get(), "soundEffects")
        val pool = shadowOf(privateField<SoundPool>(soundEffects, "soundPool"))
        // The cache paths SoundEffects loads from; marking all three as loaded lets playRandom
        // pick any of them.
        val paths = (0..2).map { index -> File(application.cacheDir, "finger_monkey_skitter_$index.wav").path }
        paths.forEach { path -> pool.notifyPathLoaded(path, true) }

        // A cue comes with a 35% chance every 2.5 s; two minutes make a miss all but impossible.
        var seconds = 0
        // Stops at the first played skitter or after 120 s of frames.
        while (paths.none { path -> pool.wasPathPlayed(path) } && seconds++ < 120) {
            idleMs(1000)
        }
        assertTrue(paths.any { path -> pool.wasPathPlayed(path) })
    }

    @Test
    fun aSmallerScreenAfterAConfigurationChangePullsThePetInside() {
        val pet = startPet(PetCatalog.AXOLOTL_PET_ID)
        val (maxX, maxY) = maxPosition(pet)
        drag(pet, maxX.toFloat(), maxY.toFloat())

        // Shrinks the screen to 200 by 300 dp while the pet sits in the old bottom-right corner.
        RuntimeEnvironment.setQualifiers("w200dp-h300dp")
        controller.get().onConfigurationChanged(application.resources.configuration)
        val (smallMaxX, smallMaxY) = maxPosition(pet)
        // The pet is pulled to the new corner, not back to its start.
        assertEquals(smallMaxX to smallMaxY, windowOf(pet))
    }

    @Test
    fun aSecondStartSwapsThePetInPlace() {
        val first = startPet(PetCatalog.CALICO_CAT_ID)
        // Lets the pet wander first, so the place checked is not just the start position.
        idleMs(1000)
        val place = windowOf(first)

        // startId 2 on the same controller: the service replaces the Calico Cat view rather than
        // adding a second one.
        controller.withIntent(Intent().putExtra(MonkeyOverlayService.EXTRA_PET_ID, PetCatalog.LUNA_PET_ID))
            .startCommand(0, 2)
        val second = overlayViews().single()
        assertNotSame(first, second)
        assertSame(LunaSpriteAnimation.spriteAnimation, privateField(second, "spriteAnimation"))
        assertEquals(place, windowOf(second))
    }

    @Test
    fun hidePetRemovesTheWindow() {
        startPet(PetCatalog.DEFAULT_PET_ID)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.hide_pet)!!.performClick()
        // The click only records the stop request; destroy then runs onDestroy, which removes the
        // window.
        assertEquals(MonkeyOverlayService::class.java.name, shadowOf(application).nextStoppedService.component?.className)

        controller.destroy()
        idleMs(16)
        assertTrue(overlayViews().isEmpty())
    }
}
