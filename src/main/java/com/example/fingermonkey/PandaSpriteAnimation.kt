/*
 * Builds the panda's sprite set: for each of eight compass directions, one idle frame and an
 * ordered run of eight walking frames, handed to PetSpriteAnimation, which makes the frame choice.
 * PetCatalog uses the spriteAnimation value for the panda pet. An overlay view given this set
 * decodes every listed drawable when built, then asks resourceFor for each drawn frame. The
 * object's own allResourceIds and resourceFor only forward to that instance, so they return the
 * same results as calling it directly. Adding or removing frames means editing these maps.
 */
package com.example.fingermonkey

/**
 * As a Kotlin object it is initialised once, on first access, so the maps are built a single time.
 */
object PandaSpriteAnimation {
    /**
     * Directions use the shared SpiderSpriteDirection keys. The two maps hold 8 idle plus 64
     * walking IDs, 72 in all, and each walking array lists frames 000 to 007 in that order.
     */
    val spriteAnimation = PetSpriteAnimation(
        idleResourceIds = mapOf(
            SpiderSpriteDirection.SOUTH to R.drawable.panda_idle_south,
            SpiderSpriteDirection.SOUTH_EAST to R.drawable.panda_idle_south_east,
            SpiderSpriteDirection.EAST to R.drawable.panda_idle_east,
            SpiderSpriteDirection.NORTH_EAST to R.drawable.panda_idle_north_east,
            SpiderSpriteDirection.NORTH to R.drawable.panda_idle_north,
            SpiderSpriteDirection.NORTH_WEST to R.drawable.panda_idle_north_west,
            SpiderSpriteDirection.WEST to R.drawable.panda_idle_west,
            SpiderSpriteDirection.SOUTH_WEST to R.drawable.panda_idle_south_west
        ),
        walkingResourceIds = mapOf(
            SpiderSpriteDirection.SOUTH to intArrayOf(
                R.drawable.panda_walk_south_000,
                R.drawable.panda_walk_south_001,
                R.drawable.panda_walk_south_002,
                R.drawable.panda_walk_south_003,
                R.drawable.panda_walk_south_004,
                R.drawable.panda_walk_south_005,
                R.drawable.panda_walk_south_006,
                R.drawable.panda_walk_south_007
            ),
            SpiderSpriteDirection.SOUTH_EAST to intArrayOf(
                R.drawable.panda_walk_south_east_000,
                R.drawable.panda_walk_south_east_001,
                R.drawable.panda_walk_south_east_002,
                R.drawable.panda_walk_south_east_003,
                R.drawable.panda_walk_south_east_004,
                R.drawable.panda_walk_south_east_005,
                R.drawable.panda_walk_south_east_006,
                R.drawable.panda_walk_south_east_007
            ),
            SpiderSpriteDirection.EAST to intArrayOf(
                R.drawable.panda_walk_east_000,
                R.drawable.panda_walk_east_001,
                R.drawable.panda_walk_east_002,
                R.drawable.panda_walk_east_003,
                R.drawable.panda_walk_east_004,
                R.drawable.panda_walk_east_005,
                R.drawable.panda_walk_east_006,
                R.drawable.panda_walk_east_007
            ),
            SpiderSpriteDirection.NORTH_EAST to intArrayOf(
                R.drawable.panda_walk_north_east_000,
                R.drawable.panda_walk_north_east_001,
                R.drawable.panda_walk_north_east_002,
                R.drawable.panda_walk_north_east_003,
                R.drawable.panda_walk_north_east_004,
                R.drawable.panda_walk_north_east_005,
                R.drawable.panda_walk_north_east_006,
                R.drawable.panda_walk_north_east_007
            ),
            SpiderSpriteDirection.NORTH to intArrayOf(
                R.drawable.panda_walk_north_000,
                R.drawable.panda_walk_north_001,
                R.drawable.panda_walk_north_002,
                R.drawable.panda_walk_north_003,
                R.drawable.panda_walk_north_004,
                R.drawable.panda_walk_north_005,
                R.drawable.panda_walk_north_006,
                R.drawable.panda_walk_north_007
            ),
            SpiderSpriteDirection.NORTH_WEST to intArrayOf(
                R.drawable.panda_walk_north_west_000,
                R.drawable.panda_walk_north_west_001,
                R.drawable.panda_walk_north_west_002,
                R.drawable.panda_walk_north_west_003,
                R.drawable.panda_walk_north_west_004,
                R.drawable.panda_walk_north_west_005,
                R.drawable.panda_walk_north_west_006,
                R.drawable.panda_walk_north_west_007
            ),
            SpiderSpriteDirection.WEST to intArrayOf(
                R.drawable.panda_walk_west_000,
                R.drawable.panda_walk_west_001,
                R.drawable.panda_walk_west_002,
                R.drawable.panda_walk_west_003,
                R.drawable.panda_walk_west_004,
                R.drawable.panda_walk_west_005,
                R.drawable.panda_walk_west_006,
                R.drawable.panda_walk_west_007
            ),
            SpiderSpriteDirection.SOUTH_WEST to intArrayOf(
                R.drawable.panda_walk_south_west_000,
                R.drawable.panda_walk_south_west_001,
                R.drawable.panda_walk_south_west_002,
                R.drawable.panda_walk_south_west_003,
                R.drawable.panda_walk_south_west_004,
                R.drawable.panda_walk_south_west_005,
                R.drawable.panda_walk_south_west_006,
                R.drawable.panda_walk_south_west_007
            )
        )
    )

    /**
     * A getter, so it re-reads spriteAnimation.allResourceIds on each access.
     */
    val allResourceIds: List<Int> get() = spriteAnimation.allResourceIds
    /**
     * Forwards unchanged. Which walking frame a given crawl phase selects is decided inside
     * PetSpriteAnimation.
     */
    fun resourceFor(direction: SpiderSpriteDirection, crawlPhase: Float, isWalking: Boolean): Int {
        return spriteAnimation.resourceFor(direction, crawlPhase, isWalking)
    }
}
