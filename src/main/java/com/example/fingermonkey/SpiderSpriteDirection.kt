/*
 * Names the eight compass facings used to pick sprites and gives each one the spider's idle
 * drawable. It also maps a velocity vector to the nearest facing, using 45-degree sectors.
 */
package com.example.fingermonkey

enum class SpiderSpriteDirection(
    val idleResourceId: Int
) {
    SOUTH(R.drawable.spider_idle_south),
    SOUTH_EAST(R.drawable.spider_idle_south_east),
    EAST(R.drawable.spider_idle_east),
    NORTH_EAST(R.drawable.spider_idle_north_east),
    NORTH(R.drawable.spider_idle_north),
    NORTH_WEST(R.drawable.spider_idle_north_west),
    WEST(R.drawable.spider_idle_west),
    SOUTH_WEST(R.drawable.spider_idle_south_west);

    companion object {
        fun fromVelocity(
            vx: Float,
            vy: Float
        ): SpiderSpriteDirection {
            // A zero vector has no heading, so it maps straight to SOUTH rather than going through
            // atan2(0, 0).
            if (vx == 0f && vy == 0f) {
                return SOUTH
            }

            // Positive y points down the screen, so positive angles face south.
            val angle = Math.toDegrees(kotlin.math.atan2(vy.toDouble(), vx.toDouble()))
            return when {
                angle >= -22.5 && angle < 22.5 -> EAST
                angle >= 22.5 && angle < 67.5 -> SOUTH_EAST
                angle >= 67.5 && angle < 112.5 -> SOUTH
                angle >= 112.5 && angle < 157.5 -> SOUTH_WEST
                // vx = -1, vy = 0.1 gives about 174 degrees, which is WEST. An angle of exactly
                // -157.5 fails this test and falls to NORTH_WEST. The else branch covers -67.5 up
                // to -22.5.
                angle >= 157.5 || angle < -157.5 -> WEST
                angle >= -157.5 && angle < -112.5 -> NORTH_WEST
                angle >= -112.5 && angle < -67.5 -> NORTH
                else -> NORTH_EAST
            }
        }
    }
}
