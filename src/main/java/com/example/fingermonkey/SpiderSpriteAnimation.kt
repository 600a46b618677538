/*
 * Supplies the spider's sprites in the same shape as the scarab's. A private table of eight-frame
 * walking cycles per direction is combined with idle drawables into one PetSpriteAnimation, and
 * resourceFor delegates to it. Unlike the scarab, allResourceIds is rebuilt on every read. It
 * draws on the direction enum's own idle ids and the walking table rather than on the animation's
 * precomputed list.
 */
package com.example.fingermonkey

object SpiderSpriteAnimation {
    /**
     * Kept as a separate field so that spriteAnimation and allResourceIds read the same arrays. It
     * must stay declared above spriteAnimation. Object properties initialise in textual order, so
     * reading this table before its initialiser runs would pass null into the constructor.
     */
    private val walkingResourceIds = mapOf(
        SpiderSpriteDirection.SOUTH to intArrayOf(
            R.drawable.spider_walk_south_000,
            R.drawable.spider_walk_south_001,
            R.drawable.spider_walk_south_002,
            R.drawable.spider_walk_south_003,
            R.drawable.spider_walk_south_004,
            R.drawable.spider_walk_south_005,
            R.drawable.spider_walk_south_006,
            R.drawable.spider_walk_south_007
        ),
        SpiderSpriteDirection.SOUTH_EAST to intArrayOf(
            R.drawable.spider_walk_south_east_000,
            R.drawable.spider_walk_south_east_001,
            R.drawable.spider_walk_south_east_002,
            R.drawable.spider_walk_south_east_003,
            R.drawable.spider_walk_south_east_004,
            R.drawable.spider_walk_south_east_005,
            R.drawable.spider_walk_south_east_006,
            R.drawable.spider_walk_south_east_007
        ),
        SpiderSpriteDirection.EAST to intArrayOf(
            R.drawable.spider_walk_east_000,
            R.drawable.spider_walk_east_001,
            R.drawable.spider_walk_east_002,
            R.drawable.spider_walk_east_003,
            R.drawable.spider_walk_east_004,
            R.drawable.spider_walk_east_005,
            R.drawable.spider_walk_east_006,
            R.drawable.spider_walk_east_007
        ),
        SpiderSpriteDirection.NORTH_EAST to intArrayOf(
            R.drawable.spider_walk_north_east_000,
            R.drawable.spider_walk_north_east_001,
            R.drawable.spider_walk_north_east_002,
            R.drawable.spider_walk_north_east_003,
            R.drawable.spider_walk_north_east_004,
            R.drawable.spider_walk_north_east_005,
            R.drawable.spider_walk_north_east_006,
            R.drawable.spider_walk_north_east_007
        ),
        SpiderSpriteDirection.NORTH to intArrayOf(
            R.drawable.spider_walk_north_000,
            R.drawable.spider_walk_north_001,
            R.drawable.spider_walk_north_002,
            R.drawable.spider_walk_north_003,
            R.drawable.spider_walk_north_004,
            R.drawable.spider_walk_north_005,
            R.drawable.spider_walk_north_006,
            R.drawable.spider_walk_north_007
        ),
        SpiderSpriteDirection.NORTH_WEST to intArrayOf(
            R.drawable.spider_walk_north_west_000,
            R.drawable.spider_walk_north_west_001,
            R.drawable.spider_walk_north_west_002,
            R.drawable.spider_walk_north_west_003,
            R.drawable.spider_walk_north_west_004,
            R.drawable.spider_walk_north_west_005,
            R.drawable.spider_walk_north_west_006,
            R.drawable.spider_walk_north_west_007
        ),
        SpiderSpriteDirection.WEST to intArrayOf(
            R.drawable.spider_walk_west_000,
            R.drawable.spider_walk_west_001,
            R.drawable.spider_walk_west_002,
            R.drawable.spider_walk_west_003,
            R.drawable.spider_walk_west_004,
            R.drawable.spider_walk_west_005,
            R.drawable.spider_walk_west_006,
            R.drawable.spider_walk_west_007
        ),
        SpiderSpriteDirection.SOUTH_WEST to intArrayOf(
            R.drawable.spider_walk_south_west_000,
            R.drawable.spider_walk_south_west_001,
            R.drawable.spider_walk_south_west_002,
            R.drawable.spider_walk_south_west_003,
            R.drawable.spider_walk_south_west_004,
            R.drawable.spider_walk_south_west_005,
            R.drawable.spider_walk_south_west_006,
            R.drawable.spider_walk_south_west_007
        )
    )

    /**
     * This idle map repeats the ids each SpiderSpriteDirection constant already carries.
     * resourceFor draws idle frames from this map, but allResourceIds draws them from the enum, so
     * changing one without the other makes the two disagree.
     */
    val spriteAnimation = PetSpriteAnimation(
        idleResourceIds =
            mapOf(
                SpiderSpriteDirection.SOUTH to R.drawable.spider_idle_south,
                SpiderSpriteDirection.SOUTH_EAST to R.drawable.spider_idle_south_east,
                SpiderSpriteDirection.EAST to R.drawable.spider_idle_east,
                SpiderSpriteDirection.NORTH_EAST to R.drawable.spider_idle_north_east,
                SpiderSpriteDirection.NORTH to R.drawable.spider_idle_north,
                SpiderSpriteDirection.NORTH_WEST to R.drawable.spider_idle_north_west,
                SpiderSpriteDirection.WEST to R.drawable.spider_idle_west,
                SpiderSpriteDirection.SOUTH_WEST to R.drawable.spider_idle_south_west
            ),
        walkingResourceIds = walkingResourceIds
    )

    /**
     * Computed anew on each access, with no caching.
     */
    val allResourceIds: List<Int>
        get() {
            return buildList {
                // Visits the eight directions in declaration order, SOUTH through SOUTH_WEST. For
                // each one it adds the idle id and then that direction's eight walking ids, giving
                // 72 entries before distinct removes repeats.
                SpiderSpriteDirection.entries.forEach { direction ->
                    add(direction.idleResourceId)
                    // getValue throws if a constant is added to the enum without a matching
                    // walking entry, so this table must cover every direction.
                    addAll(walkingResourceIds.getValue(direction).asList())
                }
            }.distinct()
        }

    /**
     * A stopped spider shows its idle frame. A walking one shows a frame picked from the wrapped
     * crawl phase; for example, phase 0.3 times 8 truncates to index 2, frame 002 of that
     * direction.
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
