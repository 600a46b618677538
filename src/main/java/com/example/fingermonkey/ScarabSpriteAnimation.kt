/*
 * Defines the scarab's sprites: one idle drawable and an eight-frame walking cycle for each of the
 * eight directions, all wrapped in one PetSpriteAnimation. allResourceIds and resourceFor both
 * delegate to that single instance. So the scarab gets the same frame selection, phase wrapping
 * and idle fallback that PetSpriteAnimation gives any pet. No dead idle frames are passed, so the
 * constructor's empty default applies.
 */
package com.example.fingermonkey

/**
 * As a Kotlin object, its maps and its precomputed id list are built once, on first access, and
 * every caller shares them.
 */
object ScarabSpriteAnimation {
    /**
     * Every SpiderSpriteDirection constant has an entry in both maps, so the idle getValue lookup
     * cannot throw for the scarab. The frames in each array play in order as the phase rises from
     * 0 to 1. Each walking array holds eight frames, so phase 0.5 selects frame 004 and phase 0.9
     * gives 7.2, which truncates to frame 007.
     */
    val spriteAnimation = PetSpriteAnimation(
        idleResourceIds =
            mapOf(
                SpiderSpriteDirection.SOUTH to R.drawable.scarab_idle_south,
                SpiderSpriteDirection.SOUTH_EAST to R.drawable.scarab_idle_south_east,
                SpiderSpriteDirection.EAST to R.drawable.scarab_idle_east,
                SpiderSpriteDirection.NORTH_EAST to R.drawable.scarab_idle_north_east,
                SpiderSpriteDirection.NORTH to R.drawable.scarab_idle_north,
                SpiderSpriteDirection.NORTH_WEST to R.drawable.scarab_idle_north_west,
                SpiderSpriteDirection.WEST to R.drawable.scarab_idle_west,
                SpiderSpriteDirection.SOUTH_WEST to R.drawable.scarab_idle_south_west
            ),
        walkingResourceIds =
            mapOf(
                SpiderSpriteDirection.SOUTH to intArrayOf(
                    R.drawable.scarab_walk_south_000,
                    R.drawable.scarab_walk_south_001,
                    R.drawable.scarab_walk_south_002,
                    R.drawable.scarab_walk_south_003,
                    R.drawable.scarab_walk_south_004,
                    R.drawable.scarab_walk_south_005,
                    R.drawable.scarab_walk_south_006,
                    R.drawable.scarab_walk_south_007
                ),
                SpiderSpriteDirection.SOUTH_EAST to intArrayOf(
                    R.drawable.scarab_walk_south_east_000,
                    R.drawable.scarab_walk_south_east_001,
                    R.drawable.scarab_walk_south_east_002,
                    R.drawable.scarab_walk_south_east_003,
                    R.drawable.scarab_walk_south_east_004,
                    R.drawable.scarab_walk_south_east_005,
                    R.drawable.scarab_walk_south_east_006,
                    R.drawable.scarab_walk_south_east_007
                ),
                SpiderSpriteDirection.EAST to intArrayOf(
                    R.drawable.scarab_walk_east_000,
                    R.drawable.scarab_walk_east_001,
                    R.drawable.scarab_walk_east_002,
                    R.drawable.scarab_walk_east_003,
                    R.drawable.scarab_walk_east_004,
                    R.drawable.scarab_walk_east_005,
                    R.drawable.scarab_walk_east_006,
                    R.drawable.scarab_walk_east_007
                ),
                SpiderSpriteDirection.NORTH_EAST to intArrayOf(
                    R.drawable.scarab_walk_north_east_000,
                    R.drawable.scarab_walk_north_east_001,
                    R.drawable.scarab_walk_north_east_002,
                    R.drawable.scarab_walk_north_east_003,
                    R.drawable.scarab_walk_north_east_004,
                    R.drawable.scarab_walk_north_east_005,
                    R.drawable.scarab_walk_north_east_006,
                    R.drawable.scarab_walk_north_east_007
                ),
                SpiderSpriteDirection.NORTH to intArrayOf(
                    R.drawable.scarab_walk_north_000,
                    R.drawable.scarab_walk_north_001,
                    R.drawable.scarab_walk_north_002,
                    R.drawable.scarab_walk_north_003,
                    R.drawable.scarab_walk_north_004,
                    R.drawable.scarab_walk_north_005,
                    R.drawable.scarab_walk_north_006,
                    R.drawable.scarab_walk_north_007
                ),
                SpiderSpriteDirection.NORTH_WEST to intArrayOf(
                    R.drawable.scarab_walk_north_west_000,
                    R.drawable.scarab_walk_north_west_001,
                    R.drawable.scarab_walk_north_west_002,
                    R.drawable.scarab_walk_north_west_003,
                    R.drawable.scarab_walk_north_west_004,
                    R.drawable.scarab_walk_north_west_005,
                    R.drawable.scarab_walk_north_west_006,
                    R.drawable.scarab_walk_north_west_007
                ),
                SpiderSpriteDirection.WEST to intArrayOf(
                    R.drawable.scarab_walk_west_000,
                    R.drawable.scarab_walk_west_001,
                    R.drawable.scarab_walk_west_002,
                    R.drawable.scarab_walk_west_003,
                    R.drawable.scarab_walk_west_004,
                    R.drawable.scarab_walk_west_005,
                    R.drawable.scarab_walk_west_006,
                    R.drawable.scarab_walk_west_007
                ),
                SpiderSpriteDirection.SOUTH_WEST to intArrayOf(
                    R.drawable.scarab_walk_south_west_000,
                    R.drawable.scarab_walk_south_west_001,
                    R.drawable.scarab_walk_south_west_002,
                    R.drawable.scarab_walk_south_west_003,
                    R.drawable.scarab_walk_south_west_004,
                    R.drawable.scarab_walk_south_west_005,
                    R.drawable.scarab_walk_south_west_006,
                    R.drawable.scarab_walk_south_west_007
                )
            )
    )

    /**
     * Reads the list PetSpriteAnimation computed once at construction. Map values keep insertion
     * order and distinct keeps first occurrences. So the list holds the eight idle ids first, then
     * the 64 walking ids in direction order, with any duplicates dropped.
     */
    val allResourceIds: List<Int>
        get() = spriteAnimation.allResourceIds

    /**
     * When isWalking is false, the crawl phase is ignored and the direction's idle drawable comes
     * back. When it is true, the phase picks one of the eight walking frames. For example, phase
     * 2.125 wraps to 0.125, which times 8 is 1, so walk frame 001 is returned.
     */
    fun resourceFor(
        direction: SpiderSpriteDirection,
        crawlPhase: Float,
        isWalking: Boolean
    ): Int = spriteAnimation.resourceFor(
        direction = direction,
        crawlPhase = crawlPhase,
        isWalking = isWalking
    )
}
