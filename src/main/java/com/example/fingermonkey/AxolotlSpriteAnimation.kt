/*
 * Supplies the axolotl's drawables to the shared PetSpriteAnimation. It gives one still image for
 * each of the eight SpiderSpriteDirection values and an eight-frame walking cycle for each
 * direction, 72 resource IDs in all. The object builds a single PetSpriteAnimation the first time
 * it is accessed and after that only forwards calls to it, so choosing a frame and listing the IDs
 * both happen in that class. No call order is required, because both methods read the same
 * instance held in a val.
 */
package com.example.fingermonkey

/**
 * As a Kotlin object it is initialised once, on first access, so the resource table below is built
 * a single time and shared by every caller. It declares no supertype, so code that handles several
 * pets must name each pet object directly, even though the four pet objects in this package expose
 * the same three public members.
 */
object AxolotlSpriteAnimation {
    /**
     * Each idle entry maps a direction to one drawable. Each walking entry maps it to an array
     * whose index matches the three-digit suffix in the resource name, so index 0 is _000 and
     * index 7 is _007. All eight directions appear in both maps. mapOf keeps only the last value
     * for a repeated key, so a duplicated direction would silently replace an earlier entry. A
     * misspelled drawable name fails at compile time, since R.drawable fields exist only for
     * resources in the project.
     */
    val spriteAnimation = PetSpriteAnimation(
        idleResourceIds = mapOf(
            SpiderSpriteDirection.SOUTH to R.drawable.axolotl_idle_south,
            SpiderSpriteDirection.SOUTH_EAST to R.drawable.axolotl_idle_south_east,
            SpiderSpriteDirection.EAST to R.drawable.axolotl_idle_east,
            SpiderSpriteDirection.NORTH_EAST to R.drawable.axolotl_idle_north_east,
            SpiderSpriteDirection.NORTH to R.drawable.axolotl_idle_north,
            SpiderSpriteDirection.NORTH_WEST to R.drawable.axolotl_idle_north_west,
            SpiderSpriteDirection.WEST to R.drawable.axolotl_idle_west,
            SpiderSpriteDirection.SOUTH_WEST to R.drawable.axolotl_idle_south_west
        ),
        walkingResourceIds = mapOf(
            SpiderSpriteDirection.SOUTH to intArrayOf(
                R.drawable.axolotl_walk_south_000,
                R.drawable.axolotl_walk_south_001,
                R.drawable.axolotl_walk_south_002,
                R.drawable.axolotl_walk_south_003,
                R.drawable.axolotl_walk_south_004,
                R.drawable.axolotl_walk_south_005,
                R.drawable.axolotl_walk_south_006,
                R.drawable.axolotl_walk_south_007
            ),
            SpiderSpriteDirection.SOUTH_EAST to intArrayOf(
                R.drawable.axolotl_walk_south_east_000,
                R.drawable.axolotl_walk_south_east_001,
                R.drawable.axolotl_walk_south_east_002,
                R.drawable.axolotl_walk_south_east_003,
                R.drawable.axolotl_walk_south_east_004,
                R.drawable.axolotl_walk_south_east_005,
                R.drawable.axolotl_walk_south_east_006,
                R.drawable.axolotl_walk_south_east_007
            ),
            SpiderSpriteDirection.EAST to intArrayOf(
                R.drawable.axolotl_walk_east_000,
                R.drawable.axolotl_walk_east_001,
                R.drawable.axolotl_walk_east_002,
                R.drawable.axolotl_walk_east_003,
                R.drawable.axolotl_walk_east_004,
                R.drawable.axolotl_walk_east_005,
                R.drawable.axolotl_walk_east_006,
                R.drawable.axolotl_walk_east_007
            ),
            SpiderSpriteDirection.NORTH_EAST to intArrayOf(
                R.drawable.axolotl_walk_north_east_000,
                R.drawable.axolotl_walk_north_east_001,
                R.drawable.axolotl_walk_north_east_002,
                R.drawable.axolotl_walk_north_east_003,
                R.drawable.axolotl_walk_north_east_004,
                R.drawable.axolotl_walk_north_east_005,
                R.drawable.axolotl_walk_north_east_006,
                R.drawable.axolotl_walk_north_east_007
            ),
            SpiderSpriteDirection.NORTH to intArrayOf(
                R.drawable.axolotl_walk_north_000,
                R.drawable.axolotl_walk_north_001,
                R.drawable.axolotl_walk_north_002,
                R.drawable.axolotl_walk_north_003,
                R.drawable.axolotl_walk_north_004,
                R.drawable.axolotl_walk_north_005,
                R.drawable.axolotl_walk_north_006,
                R.drawable.axolotl_walk_north_007
            ),
            SpiderSpriteDirection.NORTH_WEST to intArrayOf(
                R.drawable.axolotl_walk_north_west_000,
                R.drawable.axolotl_walk_north_west_001,
                R.drawable.axolotl_walk_north_west_002,
                R.drawable.axolotl_walk_north_west_003,
                R.drawable.axolotl_walk_north_west_004,
                R.drawable.axolotl_walk_north_west_005,
                R.drawable.axolotl_walk_north_west_006,
                R.drawable.axolotl_walk_north_west_007
            ),
            SpiderSpriteDirection.WEST to intArrayOf(
                R.drawable.axolotl_walk_west_000,
                R.drawable.axolotl_walk_west_001,
                R.drawable.axolotl_walk_west_002,
                R.drawable.axolotl_walk_west_003,
                R.drawable.axolotl_walk_west_004,
                R.drawable.axolotl_walk_west_005,
                R.drawable.axolotl_walk_west_006,
                R.drawable.axolotl_walk_west_007
            ),
            SpiderSpriteDirection.SOUTH_WEST to intArrayOf(
                R.drawable.axolotl_walk_south_west_000,
                R.drawable.axolotl_walk_south_west_001,
                R.drawable.axolotl_walk_south_west_002,
                R.drawable.axolotl_walk_south_west_003,
                R.drawable.axolotl_walk_south_west_004,
                R.drawable.axolotl_walk_south_west_005,
                R.drawable.axolotl_walk_south_west_006,
                R.drawable.axolotl_walk_south_west_007
            )
        )
    )

    /**
     * Returns the shared instance's allResourceIds unchanged; this object adds, removes and
     * reorders nothing. The table above supplies 8 idle IDs and 8 × 8 = 64 walking IDs, 72 in all.
     */
    fun getAllResourceIds(): List<Int> = spriteAnimation.allResourceIds

    /**
     * Passes direction, crawlPhase and isWalking unchanged and in the same order to the shared
     * instance. How the phase picks one of the eight walking frames, and whether an idle or a
     * walking drawable comes back, is decided there. Changing frame selection therefore means
     * changing PetSpriteAnimation, which every pet object here is built on.
     */
    fun resourceFor(
        direction: SpiderSpriteDirection,
        crawlPhase: Float,
        isWalking: Boolean
    ): Int = spriteAnimation.resourceFor(direction, crawlPhase, isWalking)
}
