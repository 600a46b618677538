/*
 * Picks a drawable resource id for a pet facing one of eight directions. A still pet gets that
 * direction's single idle frame. A walking pet gets one frame of that direction's walking cycle,
 * chosen from a crawl phase. The class also lists every distinct id it was given.
 */
package com.example.fingermonkey

class PetSpriteAnimation(
    private val idleResourceIds: Map<SpiderSpriteDirection, Int>,
    private val walkingResourceIds: Map<SpiderSpriteDirection, IntArray>,
    deadIdleResourceIds: List<Int> = emptyList()
) {
    val allResourceIds: List<Int> = (
        idleResourceIds.values +
            walkingResourceIds.values.flatMap { frames -> frames.asIterable() } +
            deadIdleResourceIds
        ).distinct()

    fun resourceFor(
        direction: SpiderSpriteDirection,
        crawlPhase: Float,
        isWalking: Boolean
    ): Int {
        // getValue throws for a direction with no idle entry, even if that direction has walking
        // frames.
        val idleResourceId = idleResourceIds.getValue(direction)
        if (!isWalking) {
            return idleResourceId
        }

        val walkingFrames = walkingResourceIds[direction]
            ?.takeIf { frames -> frames.isNotEmpty() }
            ?: return idleResourceId

        // With 8 frames, phase 1.3 wraps to 0.3 and gives index 2, while phase -0.25 wraps to 0.75
        // and gives index 6.
        val frameIndex = frameIndex(crawlPhase = crawlPhase, frameCount = walkingFrames.size)
        return walkingFrames[frameIndex]
    }

    private fun frameIndex(
        crawlPhase: Float,
        frameCount: Int
    ): Int {
        // Wraps the phase into [0, 1) so negative phases also pick a valid frame.
        val wrappedPhase = (crawlPhase % 1f + 1f) % 1f
        return (wrappedPhase * frameCount).toInt().coerceIn(0, frameCount - 1)
    }
}
