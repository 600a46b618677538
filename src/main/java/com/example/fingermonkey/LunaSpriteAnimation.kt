/*
 * Provides Luna's sprite drawables to the shared PetSpriteAnimation: one idle frame per direction
 * and an eight-frame walking cycle per direction, covering all eight directions for 72 IDs. On
 * first access the object constructs that single instance, then its two functions simply forward
 * to it. Like the axolotl and grim objects, it omits deadIdleResourceIds. Nothing here keeps state
 * beyond the one val, so the methods may be called in any order.
 */
package com.example.fingermonkey

/**
 * A Kotlin object, so its one PetSpriteAnimation is built the first time Luna's object is
 * referenced and reused afterwards.
 */
object LunaSpriteAnimation {
    /**
     * Idle entries map each direction to one drawable, and walking entries map it to an
     * eight-element array ordered by the _000 to _007 suffix, so index n holds frame n. Every
     * direction is present once in each map. A repeated key would keep only its last value under
     * mapOf. A name with no matching drawable is a compile error, because R.drawable fields are
     * generated only for resources that exist.
     */
    val spriteAnimation = PetSpriteAnimation(
        idleResourceIds = mapOf(
            SpiderSpriteDirection.SOUTH to R.drawable.luna_idle_south,
            SpiderSpriteDirection.SOUTH_EAST to R.drawable.luna_idle_south_east,
            SpiderSpriteDirection.EAST to R.drawable.luna_idle_east,
            SpiderSpriteDirection.NORTH_EAST to R.drawable.luna_idle_north_east,
            SpiderSpriteDirection.NORTH to R.drawable.luna_idle_north,
            SpiderSpriteDirection.NORTH_WEST to R.drawable.luna_idle_north_west,
            SpiderSpriteDirection.WEST to R.drawable.luna_idle_west,
            SpiderSpriteDirection.SOUTH_WEST to R.drawable.luna_idle_south_west
        ),
        walkingResourceIds = mapOf(
            SpiderSpriteDirection.SOUTH to intArrayOf(
                R.drawable.luna_walk_south_000,
                R.drawable.luna_walk_south_001,
                R.drawable.luna_walk_south_002,
                R.drawable.luna_walk_south_003,
                R.drawable.luna_walk_south_004,
                R.drawable.luna_walk_south_005,
                R.drawable.luna_walk_south_006,
                R.drawable.luna_walk_south_007
            ),
            SpiderSpriteDirection.SOUTH_EAST to intArrayOf(
                R.drawable.luna_walk_south_east_000,
                R.drawable.luna_walk_south_east_001,
                R.drawable.luna_walk_south_east_002,
                R.drawable.luna_walk_south_east_003,
                R.drawable.luna_walk_south_east_004,
                R.drawable.luna_walk_south_east_005,
                R.drawable.luna_walk_south_east_006,
                R.drawable.luna_walk_south_east_007
            ),
            SpiderSpriteDirection.EAST to intArrayOf(
                R.drawable.luna_walk_east_000,
                R.drawable.luna_walk_east_001,
                R.drawable.luna_walk_east_002,
                R.drawable.luna_walk_east_003,
                R.drawable.luna_walk_east_004,
                R.drawable.luna_walk_east_005,
                R.drawable.luna_walk_east_006,
                R.drawable.luna_walk_east_007
            ),
            SpiderSpriteDirection.NORTH_EAST to intArrayOf(
                R.drawable.luna_walk_north_east_000,
                R.drawable.luna_walk_north_east_001,
                R.drawable.luna_walk_north_east_002,
                R.drawable.luna_walk_north_east_003,
                R.drawable.luna_walk_north_east_004,
                R.drawable.luna_walk_north_east_005,
                R.drawable.luna_walk_north_east_006,
                R.drawable.luna_walk_north_east_007
            ),
            SpiderSpriteDirection.NORTH to intArrayOf(
                R.drawable.luna_walk_north_000,
                R.drawable.luna_walk_north_001,
                R.drawable.luna_walk_north_002,
                R.drawable.luna_walk_north_003,
                R.drawable.luna_walk_north_004,
                R.drawable.luna_walk_north_005,
                R.drawable.luna_walk_north_006,
                R.drawable.luna_walk_north_007
            ),
            SpiderSpriteDirection.NORTH_WEST to intArrayOf(
                R.drawable.luna_walk_north_west_000,
                R.drawable.luna_walk_north_west_001,
                R.drawable.luna_walk_north_west_002,
                R.drawable.luna_walk_north_west_003,
                R.drawable.luna_walk_north_west_004,
                R.drawable.luna_walk_north_west_005,
                R.drawable.luna_walk_north_west_006,
                R.drawable.luna_walk_north_west_007
            ),
            SpiderSpriteDirection.WEST to intArrayOf(
                R.drawable.luna_walk_west_000,
                R.drawable.luna_walk_west_001,
                R.drawable.luna_walk_west_002,
                R.drawable.luna_walk_west_003,
                R.drawable.luna_walk_west_004,
                R.drawable.luna_walk_west_005,
                R.drawable.luna_walk_west_006,
                R.drawable.luna_walk_west_007
            ),
            SpiderSpriteDirection.SOUTH_WEST to intArrayOf(
                R.drawable.luna_walk_south_west_000,
                R.drawable.luna_walk_south_west_001,
                R.drawable.luna_walk_south_west_002,
                R.drawable.luna_walk_south_west_003,
                R.drawable.luna_walk_south_west_004,
                R.drawable.luna_walk_south_west_005,
                R.drawable.luna_walk_south_west_006,
                R.drawable.luna_walk_south_west_007
            )
        )
    )

    /**
     * Returns the list the shared instance builds, untouched. Luna's tables hold 8 idle and 8 × 8
     * = 64 walking IDs, 72 in all.
     */
    fun getAllResourceIds(): List<Int> = spriteAnimation.allResourceIds

    /**
     * Sends direction, crawlPhase and isWalking unchanged to the shared instance and returns its
     * drawable ID. All frame-selection logic, including how the phase maps to one of the eight
     * walking frames, lives in PetSpriteAnimation, so a change there affects all four pets in this
     * package at once.
     */
    fun resourceFor(
        direction: SpiderSpriteDirection,
        crawlPhase: Float,
        isWalking: Boolean
    ): Int = spriteAnimation.resourceFor(direction, crawlPhase, isWalking)
}
