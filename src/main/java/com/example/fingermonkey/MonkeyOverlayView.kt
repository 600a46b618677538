/*
 * Draws a draggable, animated pet sprite as a fixed-size square view and drives a
 * MonkeyMotionController from an animation-frame loop. While the view is attached, tick advances
 * the controller by the elapsed milliseconds, reports its position through onPositionChanged,
 * fires onSoundCue when the controller has a cue pending, and redraws. onDraw then picks an idle
 * or walking frame from the controller's velocity and crawl phase. Touches put the controller into
 * drag mode and move it with the finger, and a short, nearly still press counts as a tap that
 * calls onTap. Every sprite bitmap is decoded once, at construction, and looked up by resource ID
 * when drawing.
 */
package com.example.fingermonkey

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.example.fingermonkey.motion.MonkeyMotionController
import kotlin.math.abs

@Suppress("DEPRECATION")
class MonkeyOverlayView(
    context: Context,
    private val spriteAnimation: PetSpriteAnimation,
    private val onPositionChanged: (Float, Float) -> Unit,
    private val onSoundCue: () -> Unit,
    private val onTap: () -> Unit
) : View(context) {

    private val monkeySizePx = MonkeyOverlayGeometry.sizePxForDensity(resources.displayMetrics.density)
    /**
     * The single size value is passed for all three constructor arguments.
     */
    private val motion = MonkeyMotionController(monkeySizePx, monkeySizePx, monkeySizePx)
    private val frameCallback = Runnable { tick() }
    private val spriteDestination = RectF()
    /**
     * Decodes every frame up front into a map keyed by resource ID, so drawing never decodes.
     * inScaled = false keeps the file's pixel size instead of applying density scaling, and a
     * failed decode throws while the view is being built.
     */
    private val spriteFrames = spriteAnimation.allResourceIds.associateWith { resourceId ->
        BitmapFactory.Options()
            .apply {
                inPreferredConfig = Bitmap.Config.ARGB_8888
                inScaled = false
            }
            .let { options ->
                BitmapFactory.decodeResource(resources, resourceId, options)
                    ?: error("Unable to decode pet sprite resource: $resourceId")
            }
    }
    private val spritePaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        isFilterBitmap = true
        isDither = true
    }

    /**
     * Raw screen coordinates and time of the touch-down, used only to decide whether the gesture
     * was a tap.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Offset from the finger to the controller position at touch-down. It is subtracted on each
     * move, so the sprite keeps its grab point instead of jumping under the finger.
     */
    private var dragOffsetX = 0f
    private var dragOffsetY = 0f
    private var downMs = 0L
    private var lastFrameMs = SystemClock.uptimeMillis()
    /**
     * Cleared on detach. tick checks it after each outside callback, since a callback may detach
     * the view mid-frame.
     */
    private var attached = false

    init {
        isClickable = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // Resetting the time here keeps the first tick after attaching from counting the detached
        // period as one large step.
        lastFrameMs = SystemClock.uptimeMillis()
        // Starts the frame loop; each tick reposts itself.
        postOnAnimation(frameCallback)
    }

    override fun onDetachedFromWindow() {
        attached = false
        // Drops a pending frame so that no tick runs after detach.
        removeCallbacks(frameCallback)
        super.onDetachedFromWindow()
    }

    /**
     * Updates the controller's bounds without reporting a position or redrawing;
     * refreshMotionBounds does both.
     */
    fun setMotionBounds(width: Int, height: Int) {
        motion.updateBounds(width, height)
    }

    /**
     * Applies the new bounds, reports the position the controller holds afterwards, then redraws.
     */
    fun refreshMotionBounds(width: Int, height: Int) {
        val position = motion.updateBoundsAndSnapshot(width, height)
        onPositionChanged(position.x, position.y)
        invalidate()
    }

    fun setPosition(x: Float, y: Float) {
        updateMotionPosition(x, y)
        invalidate()
    }

    /**
     * Ignores the parent's measure specs, so the view is always a monkeySizePx square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(monkeySizePx, monkeySizePx)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val position = motion.snapshot()
        canvas.save()
        // Frame drawing works in a fixed 128-unit box, and this scale maps that box onto the
        // view's actual width.
        val drawingScale = MonkeyOverlayGeometry.drawingScaleForSize(width)
        canvas.scale(drawingScale, drawingScale)
        // Walking frames are used only when not dragging and |vx| + |vy| exceeds the threshold.
        // For example, vx 0.3 and vy -0.3 sum to 0.6 and walk, while vx 0.4 alone shows the idle
        // frame.
        drawPetFrame(
            canvas,
            spriteAnimation.resourceFor(
                direction = SpiderSpriteDirection.fromVelocity(position.vx, position.vy),
                crawlPhase = position.crawlPhase,
                isWalking = !position.isDragging &&
                    (abs(position.vx) + abs(position.vy)) > WALKING_SPEED_THRESHOLD_PX_PER_SECOND
            )
        )
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the parent from taking over the gesture once the drag starts.
                parent?.requestDisallowInterceptTouchEvent(true)
                downMs = SystemClock.uptimeMillis()
                downX = event.rawX
                downY = event.rawY
                val position = motion.snapshot()
                dragOffsetX = event.rawX - position.x
                dragOffsetY = event.rawY - position.y
                motion.beginDrag()
                invalidate()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                updateMotionPosition(event.rawX - dragOffsetX, event.rawY - dragOffsetY)
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val elapsed = SystemClock.uptimeMillis() - downMs
                val movement = abs(event.rawX - downX) + abs(event.rawY - downY)
                // A tap needs an UP rather than a CANCEL, under 250 ms, and under 16 px of summed
                // x and y travel. For example, moving 10 px right and 5 px down sums to 15 and
                // still counts as a tap.
                val isTap = event.actionMasked == MotionEvent.ACTION_UP &&
                    elapsed < TAP_TIMEOUT_MS &&
                    movement < TAP_MOVE_LIMIT_PX
                // Only a drag applies the release point; a tap leaves the position where the last
                // move put it.
                if (!isTap) {
                    updateMotionPosition(event.rawX - dragOffsetX, event.rawY - dragOffsetY)
                }
                // Drag mode ends before the click, so the controller is out of drag mode when
                // onTap runs.
                motion.endDrag()
                invalidate()
                if (isTap) {
                    performClick()
                }
                return true
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * The super call keeps the standard click handling and accessibility event. onTap then runs,
     * and the click is always reported as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        onTap()
        return true
    }

    /**
     * Fits the bitmap inside the 128 box, keeping its aspect ratio, and centres it. For example, a
     * 64x32 frame scales by min(2, 4) = 2 to 128x64 and sits at top 32. getValue throws for an ID
     * that was not preloaded.
     */
    private fun drawPetFrame(canvas: Canvas, resourceId: Int) {
        val bitmap = spriteFrames.getValue(resourceId)
        val drawSize = 128f
        val scale = minOf(drawSize / bitmap.width, drawSize / bitmap.height)
        val scaledWidth = bitmap.width * scale
        val scaledHeight = bitmap.height * scale
        val left = (drawSize - scaledWidth) / 2f
        val top = (drawSize - scaledHeight) / 2f
        spriteDestination.set(left, top, left + scaledWidth, top + scaledHeight)
        canvas.drawBitmap(bitmap, null, spriteDestination, spritePaint)
    }

    /**
     * Reports the controller's snapshot after dragTo rather than the requested x and y.
     */
    private fun updateMotionPosition(x: Float, y: Float) {
        motion.dragTo(x, y)
        val position = motion.snapshot()
        onPositionChanged(position.x, position.y)
    }

    private fun tick() {
        if (!attached) {
            return
        }
        val now = SystemClock.uptimeMillis()
        // The milliseconds since the previous frame, or since attach, set the size of the
        // controller step.
        val dt = now - lastFrameMs
        lastFrameMs = now
        motion.advance(dt)
        val position = motion.snapshot()
        val shouldPlaySound = motion.consumeSoundCue()
        onPositionChanged(position.x, position.y)
        // Callbacks can detach the view, so attachment is checked again before playing sound,
        // redrawing or reposting.
        if (!attached) {
            return
        }
        if (shouldPlaySound) {
            onSoundCue()
            if (!attached) {
                return
            }
        }
        invalidate()
        // Reposting schedules the next frame; nothing reposts once attached is false.
        postOnAnimation(frameCallback)
    }

    private companion object {
        const val TAP_MOVE_LIMIT_PX = 16f
        const val TAP_TIMEOUT_MS = 250L
        const val WALKING_SPEED_THRESHOLD_PX_PER_SECOND = 0.5f
    }
}
