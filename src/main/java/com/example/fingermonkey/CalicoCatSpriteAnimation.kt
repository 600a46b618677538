/*
 * Supplies the calico cat's drawables to the shared PetSpriteAnimation: a still image and an
 * eight-frame walking cycle for each of the eight directions. It also passes an eleven-frame,
 * south-facing sequence as deadIdleResourceIds, an argument the other pet objects here leave out.
 * That makes 8 + 64 + 11 = 83 resource IDs. The single PetSpriteAnimation is built when the object
 * is first touched, and both methods only delegate to it, so the cat differs from the other pets
 * only in the data it hands over.
 */
package com.example.fingermonkey

/**
 * Created once on first access, like the other pet objects, with the same three public members and
 * no shared supertype.
 */
object CalicoCatSpriteAnimation {
    /**
     * The idle and walking tables use the same layout as the other pets. Idle holds one drawable
     * per direction, and walking holds an array whose index equals the _NNN suffix, 000 through
     * 007. Keys must stay unique, since mapOf lets a later duplicate overwrite an earlier entry
     * without error. deadIdleResourceIds is a plain List rather than a per-direction map, and
     * every entry uses a south-facing yawn image, so this sequence has only one facing. Its eleven
     * entries are listed in suffix order from 000 to 010.
     */
    val spriteAnimation = PetSpriteAnimation(
        idleResourceIds = mapOf(
            SpiderSpriteDirection.SOUTH to R.drawable.calico_cat_idle_south,
            SpiderSpriteDirection.SOUTH_EAST to R.drawable.calico_cat_idle_south_east,
            SpiderSpriteDirection.EAST to R.drawable.calico_cat_idle_east,
            SpiderSpriteDirection.NORTH_EAST to R.drawable.calico_cat_idle_north_east,
            SpiderSpriteDirection.NORTH to R.drawable.calico_cat_idle_north,
            SpiderSpriteDirection.NORTH_WEST to R.drawable.calico_cat_idle_north_west,
            SpiderSpriteDirection.WEST to R.drawable.calico_cat_idle_west,
            SpiderSpriteDirection.SOUTH_WEST to R.drawable.calico_cat_idle_south_west
        ),
        walkingResourceIds = mapOf(
            SpiderSpriteDirection.SOUTH to intArrayOf(
                R.drawable.calico_cat_walk_south_000,
                R.drawable.calico_cat_walk_south_001,
                R.drawable.calico_cat_walk_south_002,
                R.drawable.calico_cat_walk_south_003,
                R.drawable.calico_cat_walk_south_004,
                R.drawable.calico_cat_walk_south_005,
                R.drawable.calico_cat_walk_south_006,
                R.drawable.calico_cat_walk_south_007
            ),
            SpiderSpriteDirection.SOUTH_EAST to intArrayOf(
                R.drawable.calico_cat_walk_south_east_000,
                R.drawable.calico_cat_walk_south_east_001,
                R.drawable.calico_cat_walk_south_east_002,
                R.drawable.calico_cat_walk_south_east_003,
                R.drawable.calico_cat_walk_south_east_004,
                R.drawable.calico_cat_walk_south_east_005,
                R.drawable.calico_cat_walk_south_east_006,
                R.drawable.calico_cat_walk_south_east_007
            ),
            SpiderSpriteDirection.EAST to intArrayOf(
                R.drawable.calico_cat_walk_east_000,
                R.drawable.calico_cat_walk_east_001,
                R.drawable.calico_cat_walk_east_002,
                R.drawable.calico_cat_walk_east_003,
                R.drawable.calico_cat_walk_east_004,
                R.drawable.calico_cat_walk_east_005,
                R.drawable.calico_cat_walk_east_006,
                R.drawable.calico_cat_walk_east_007
            ),
            SpiderSpriteDirection.NORTH_EAST to intArrayOf(
                R.drawable.calico_cat_walk_north_east_000,
                R.drawable.calico_cat_walk_north_east_001,
                R.drawable.calico_cat_walk_north_east_002,
                R.drawable.calico_cat_walk_north_east_003,
                R.drawable.calico_cat_walk_north_east_004,
                R.drawable.calico_cat_walk_north_east_005,
                R.drawable.calico_cat_walk_north_east_006,
                R.drawable.calico_cat_walk_north_east_007
            ),
            SpiderSpriteDirection.NORTH to intArrayOf(
                R.drawable.calico_cat_walk_north_000,
                R.drawable.calico_cat_walk_north_001,
                R.drawable.calico_cat_walk_north_002,
                R.drawable.calico_cat_walk_north_003,
                R.drawable.calico_cat_walk_north_004,
                R.drawable.calico_cat_walk_north_005,
                R.drawable.calico_cat_walk_north_006,
                R.drawable.calico_cat_walk_north_007
            ),
            SpiderSpriteDirection.NORTH_WEST to intArrayOf(
                R.drawable.calico_cat_walk_north_west_000,
                R.drawable.calico_cat_walk_north_west_001,
                R.drawable.calico_cat_walk_north_west_002,
                R.drawable.calico_cat_walk_north_west_003,
                R.drawable.calico_cat_walk_north_west_004,
                R.drawable.calico_cat_walk_north_west_005,
                R.drawable.calico_cat_walk_north_west_006,
                R.drawable.calico_cat_walk_north_west_007
            ),
            SpiderSpriteDirection.WEST to intArrayOf(
                R.drawable.calico_cat_walk_west_000,
                R.drawable.calico_cat_walk_west_001,
                R.drawable.calico_cat_walk_west_002,
                R.drawable.calico_cat_walk_west_003,
                R.drawable.calico_cat_walk_west_004,
                R.drawable.calico_cat_walk_west_005,
                R.drawable.calico_cat_walk_west_006,
                R.drawable.calico_cat_walk_west_007
            ),
            SpiderSpriteDirection.SOUTH_WEST to intArrayOf(
                R.drawable.calico_cat_walk_south_west_000,
                R.drawable.calico_cat_walk_south_west_001,
                R.drawable.calico_cat_walk_south_west_002,
                R.drawable.calico_cat_walk_south_west_003,
                R.drawable.calico_cat_walk_south_west_004,
                R.drawable.calico_cat_walk_south_west_005,
                R.drawable.calico_cat_walk_south_west_006,
                R.drawable.calico_cat_walk_south_west_007
            )
        ),
        deadIdleResourceIds = listOf(
            R.drawable.calico_cat_yawn_south_000,
            R.drawable.calico_cat_yawn_south_001,
            R.drawable.calico_cat_yawn_south_002,
            R.drawable.calico_cat_yawn_south_003,
            R.drawable.calico_cat_yawn_south_004,
            R.drawable.calico_cat_yawn_south_005,
            R.drawable.calico_cat_yawn_south_006,
            R.drawable.calico_cat_yawn_south_007,
            R.drawable.calico_cat_yawn_south_008,
            R.drawable.calico_cat_yawn_south_009,
            R.drawable.calico_cat_yawn_south_010
        )
    )

    /**
     * Returns allResourceIds from the shared instance as it is, with nothing added or filtered
     * here. This pet's constructor arguments hold 83 IDs, eleven more than the axolotl, grim or
     * luna tables.
     */
    fun getAllResourceIds(): List<Int> = spriteAnimation.allResourceIds

    /**
     * Delegates its arguments unchanged. The signature takes only direction, crawlPhase and
     * isWalking, the same as the other pets, so nothing passed here selects the yawn list
     * directly. Any use of that list is left to PetSpriteAnimation or to code that reaches the
     * public spriteAnimation property itself.
     */
    fun resourceFor(
        direction: SpiderSpriteDirection,
        crawlPhase: Float,
        isWalking: Boolean
    ): Int = spriteAnimation.resourceFor(direction, crawlPhase, isWalking)
}
