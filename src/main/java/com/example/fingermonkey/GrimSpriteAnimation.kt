/*
 * Hands the grim character's drawables to the shared PetSpriteAnimation. These are a single idle
 * image per direction and an eight-frame walk per direction across all eight SpiderSpriteDirection
 * values, 72 IDs in total. Frame selection and ID listing live in PetSpriteAnimation; this object
 * only builds one instance on first access and forwards its two methods to it. Because no
 * deadIdleResourceIds argument is passed, the constructor runs without one.
 */
package com.example.fingermonkey

/**
 * A singleton initialised lazily on first reference, so the table is constructed at most once and
 * every caller sees the same instance.
 */
object GrimSpriteAnimation {
    /**
     * In the walking map, every direction's array has exactly eight entries, and an entry's
     * position is the number in its name, so grim_walk_east_003 sits at index 3. The idle map
     * pairs each direction with one still drawable. Adding a direction twice would leave only the
     * later pair, because that is how mapOf treats repeated keys. Referencing a drawable that is
     * not in the project stops the build, since R.drawable is generated from existing resources.
     */
    val spriteAnimation = PetSpriteAnimation(
        idleResourceIds = mapOf(
            SpiderSpriteDirection.SOUTH to R.drawable.grim_idle_south,
            SpiderSpriteDirection.SOUTH_EAST to R.drawable.grim_idle_south_east,
            SpiderSpriteDirection.EAST to R.drawable.grim_idle_east,
            SpiderSpriteDirection.NORTH_EAST to R.drawable.grim_idle_north_east,
            SpiderSpriteDirection.NORTH to R.drawable.grim_idle_north,
            SpiderSpriteDirection.NORTH_WEST to R.drawable.grim_idle_north_west,
            SpiderSpriteDirection.WEST to R.drawable.grim_idle_west,
            SpiderSpriteDirection.SOUTH_WEST to R.drawable.grim_idle_south_west
        ),
        walkingResourceIds = mapOf(
            SpiderSpriteDirection.SOUTH to intArrayOf(
                R.drawable.grim_walk_south_000,
                R.drawable.grim_walk_south_001,
                R.drawable.grim_walk_south_002,
                R.drawable.grim_walk_south_003,
                R.drawable.grim_walk_south_004,
                R.drawable.grim_walk_south_005,
                R.drawable.grim_walk_south_006,
                R.drawable.grim_walk_south_007
            ),
            SpiderSpriteDirection.SOUTH_EAST to intArrayOf(
                R.drawable.grim_walk_south_east_000,
                R.drawable.grim_walk_south_east_001,
                R.drawable.grim_walk_south_east_002,
                R.drawable.grim_walk_south_east_003,
                R.drawable.grim_walk_south_east_004,
                R.drawable.grim_walk_south_east_005,
                R.drawable.grim_walk_south_east_006,
                R.drawable.grim_walk_south_east_007
            ),
            SpiderSpriteDirection.EAST to intArrayOf(
                R.drawable.grim_walk_east_000,
                R.drawable.grim_walk_east_001,
                R.drawable.grim_walk_east_002,
                R.drawable.grim_walk_east_003,
                R.drawable.grim_walk_east_004,
                R.drawable.grim_walk_east_005,
                R.drawable.grim_walk_east_006,
                R.drawable.grim_walk_east_007
            ),
            SpiderSpriteDirection.NORTH_EAST to intArrayOf(
                R.drawable.grim_walk_north_east_000,
                R.drawable.grim_walk_north_east_001,
                R.drawable.grim_walk_north_east_002,
                R.drawable.grim_walk_north_east_003,
                R.drawable.grim_walk_north_east_004,
                R.drawable.grim_walk_north_east_005,
                R.drawable.grim_walk_north_east_006,
                R.drawable.grim_walk_north_east_007
            ),
            SpiderSpriteDirection.NORTH to intArrayOf(
                R.drawable.grim_walk_north_000,
                R.drawable.grim_walk_north_001,
                R.drawable.grim_walk_north_002,
                R.drawable.grim_walk_north_003,
                R.drawable.grim_walk_north_004,
                R.drawable.grim_walk_north_005,
                R.drawable.grim_walk_north_006,
                R.drawable.grim_walk_north_007
            ),
            SpiderSpriteDirection.NORTH_WEST to intArrayOf(
                R.drawable.grim_walk_north_west_000,
                R.drawable.grim_walk_north_west_001,
                R.drawable.grim_walk_north_west_002,
                R.drawable.grim_walk_north_west_003,
                R.drawable.grim_walk_north_west_004,
                R.drawable.grim_walk_north_west_005,
                R.drawable.grim_walk_north_west_006,
                R.drawable.grim_walk_north_west_007
            ),
            SpiderSpriteDirection.WEST to intArrayOf(
                R.drawable.grim_walk_west_000,
                R.drawable.grim_walk_west_001,
                R.drawable.grim_walk_west_002,
                R.drawable.grim_walk_west_003,
                R.drawable.grim_walk_west_004,
                R.drawable.grim_walk_west_005,
                R.drawable.grim_walk_west_006,
                R.drawable.grim_walk_west_007
            ),
            SpiderSpriteDirection.SOUTH_WEST to intArrayOf(
                R.drawable.grim_walk_south_west_000,
                R.drawable.grim_walk_south_west_001,
                R.drawable.grim_walk_south_west_002,
                R.drawable.grim_walk_south_west_003,
                R.drawable.grim_walk_south_west_004,
                R.drawable.grim_walk_south_west_005,
                R.drawable.grim_walk_south_west_006,
                R.drawable.grim_walk_south_west_007
            )
        )
    )

    /**
     * Exposes the shared instance's allResourceIds directly. The arguments above contain 8 idle
     * plus 64 walking IDs, 72 altogether.
     */
    fun getAllResourceIds(): List<Int> = spriteAnimation.allResourceIds

    /**
     * Thin forwarder: the three arguments go to the shared instance untouched and in the same
     * order, and its result is returned as is. The mapping from crawlPhase to a frame index, and
     * the choice between idle and walking images, happens only inside PetSpriteAnimation.
     */
    fun resourceFor(
        direction: SpiderSpriteDirection,
        crawlPhase: Float,
        isWalking: Boolean
    ): Int = spriteAnimation.resourceFor(direction, crawlPhase, isWalking)
}
