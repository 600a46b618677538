/*
 * Simulates a sprite of monkeySize pixels moving inside a width-by-height area. advance moves it
 * by its velocity, reflects it at the edges, sometimes reverses direction at random, and may raise
 * a sound cue. Drag calls stop the automatic motion and place the sprite directly. The cue flag
 * stays set until consumeSoundCue reads it, so callers poll it after advancing.
 */
package com.example.fingermonkey.motion

import kotlin.math.abs
import kotlin.random.Random

class MonkeyMotionController(
    private var boundsWidth: Int,
    private var boundsHeight: Int,
    private val monkeySize: Int,
    private val random: () -> Float = { Random.nextFloat() },
) {
    data class Snapshot(
        val x: Float,
        val y: Float,
        val vx: Float,
        val vy: Float,
        val crawlPhase: Float,
        val isDragging: Boolean,
        val facingLeft: Boolean,
    )

    // Starting position in pixels and velocity in pixels per second; init clamps the position for
    // areas smaller than these values.
    private var x = 32f
    private var y = 96f
    private var vx = 92f
    private var vy = 64f
    private var crawlPhase = 0f
    private var dragging = false
    private var soundAccumulatorMs = 0L
    private var pendingSoundCue = false

    init {
        x = x.coerceIn(0f, maxX())
        y = y.coerceIn(0f, maxY())
    }

    fun updateBounds(width: Int, height: Int) {
        boundsWidth = width
        boundsHeight = height
        x = x.coerceIn(0f, maxX())
        y = y.coerceIn(0f, maxY())
    }

    fun updateBoundsAndSnapshot(width: Int, height: Int): Snapshot {
        updateBounds(width, height)
        return snapshot()
    }

    fun snapshot(): Snapshot =
        Snapshot(
            x = x,
            y = y,
            vx = vx,
            vy = vy,
            crawlPhase = crawlPhase,
            isDragging = dragging,
            facingLeft = vx < 0f,
        )

    fun advance(deltaMs: Long) {
        // The step is capped at 64 ms so a long pause cannot push the sprite far past an edge. For
        // example, deltaMs 100 moves as 64 and adds 0.4 to crawlPhase, which wraps every 160 ms.
        val dt = deltaMs.coerceIn(0L, 64L)
        crawlPhase = (crawlPhase + dt / 160f) % 1f

        if (!dragging) {
            maybeWander()
            val seconds = dt / 1000f
            x += vx * seconds
            y += vy * seconds
            bounceWithinBounds()
            // The sound timer gets the uncapped delta, so real elapsed time still counts toward
            // the 2.5 s interval.
            maybeQueueSound(deltaMs.coerceAtLeast(0L))
        }
    }

    fun beginDrag() {
        dragging = true
    }

    fun dragTo(newX: Float, newY: Float) {
        x = newX.coerceIn(0f, maxX())
        y = newY.coerceIn(0f, maxY())
    }

    fun endDrag() {
        dragging = false
    }

    fun consumeSoundCue(): Boolean {
        val shouldPlay = pendingSoundCue
        pendingSoundCue = false
        return shouldPlay
    }

    // Velocity signs are set rather than flipped, so a sprite left outside an edge, for instance
    // after a resize, heads back inward instead of oscillating.
    private fun bounceWithinBounds() {
        if (x <= 0f) {
            x = 0f
            vx = abs(vx)
        } else if (x >= maxX()) {
            x = maxX()
            vx = -abs(vx)
        }

        if (y <= 0f) {
            y = 0f
            vy = abs(vy)
        } else if (y >= maxY()) {
            y = maxY()
            vy = -abs(vy)
        }
    }

    private fun maybeWander() {
        // This runs once per advance call, so how often the sprite turns depends on the frame
        // rate.
        if (random() < 0.006f) {
            vx = -vx
        }

        if (random() < 0.004f) {
            vy = -vy
        }
    }

    private fun maybeQueueSound(deltaMs: Long) {
        soundAccumulatorMs += deltaMs
        if (soundAccumulatorMs < 2_500L) return

        soundAccumulatorMs = 0L
        if (random() < 0.35f) {
            pendingSoundCue = true
        }
    }

    // With width 300 and monkeySize 64 the limit is 236; an area narrower than the sprite gives 0,
    // pinning it to the left or top.
    private fun maxX() = maxOf(0, boundsWidth - monkeySize).toFloat()

    private fun maxY() = maxOf(0, boundsHeight - monkeySize).toFloat()
}
