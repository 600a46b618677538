/*
 * Unit tests of MonkeyMotionController with a fixed random value, in a 200 by 300 area for a 50 px
 * pet, so positions range over 0..150 by 0..250.
 */
package com.example.fingermonkey.motion

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MonkeyMotionControllerTest {
    // A random of 1 never wanders and never cues a sound; 0.1 cues one each time but never wanders.
    private fun controller(random: Float) = MonkeyMotionController(200, 300, 50, random = { random })

    @Test
    fun bouncesOffEachEdgeAndStaysInsideTheBounds() {
        val motion = controller(random = 1f)
        val xs = mutableSetOf<Float>()
        val ys = mutableSetOf<Float>()
        repeat(1_000) {
            motion.advance(16)
            val position = motion.snapshot()
            assertTrue(position.x in 0f..150f && position.y in 0f..250f)
            xs += position.x
            ys += position.y
        }
        // Both ends of each range occur, not just values between them.
        assertTrue(0f in xs && 150f in xs && 0f in ys && 250f in ys)
    }

    @Test
    fun clampsEachTimeStepToSixtyFourMilliseconds() {
        val motion = controller(random = 1f)
        motion.advance(1_000)
        // A 1000 ms step counts as 64 ms: x goes from 32 to 32 + 92 × 0.064 = 37.888.
        assertEquals(32f + 92f * 0.064f, motion.snapshot().x, 0.001f)
        assertEquals(0.4f, motion.snapshot().crawlPhase, 0.001f)

        // A negative step moves nothing.
        motion.advance(-500)
        assertEquals(32f + 92f * 0.064f, motion.snapshot().x, 0.001f)
    }

    @Test
    fun dragIsClampedToTheBoundsAndHoldsThePetStill() {
        val motion = controller(random = 1f)
        motion.beginDrag()
        motion.dragTo(-40f, 900f)
        // While dragging, the passing time leaves the pet at the clamped point.
        motion.advance(64)
        assertEquals(0f, motion.snapshot().x)
        assertEquals(250f, motion.snapshot().y)

        motion.endDrag()
        motion.advance(64)
        assertTrue(motion.snapshot().x > 0f)
    }

    @Test
    fun cuesASoundAfterTwoAndAHalfSecondsOfUndraggedTimeAndReportsItOnce() {
        val motion = controller(random = 0.1f)
        motion.beginDrag()
        // Dragged time does not count toward the cue.
        motion.advance(5_000)
        motion.endDrag()
        motion.advance(2_499)
        assertFalse(motion.consumeSoundCue())
        // The cue comes at exactly 2500 ms.
        motion.advance(1)
        assertTrue(motion.consumeSoundCue())
        assertFalse(motion.consumeSoundCue())

        val quiet = controller(random = 0.5f)
        // A random value of 0.5 is too high to cue a sound.
        quiet.advance(2_500)
        assertFalse(quiet.consumeSoundCue())
    }
}
