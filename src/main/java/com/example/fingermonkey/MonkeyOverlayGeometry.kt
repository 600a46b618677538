package com.example.fingermonkey

import kotlin.math.roundToInt

/**
 * Sizes for MonkeyOverlayView: the pet is one fixed size in dp, and its frames are drawn in a
 * 128-unit square that is scaled onto the view.
 */
internal object MonkeyOverlayGeometry {
    private const val PET_SIZE_DP = 72f
    private const val FRAME_UNITS = 128f

    fun sizePxForDensity(density: Float): Int = (PET_SIZE_DP * density).roundToInt()

    fun drawingScaleForSize(size: Int): Float = size / FRAME_UNITS
}
