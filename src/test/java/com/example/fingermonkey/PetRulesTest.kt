/*
 * Plain JVM tests of the pet rules: which of eight directions a velocity faces, which frame a
 * phase picks, how many frames each pet hands on, and how pet ids resolve.
 */
package com.example.fingermonkey

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PetRulesTest {
    @Test
    fun directionFollowsTheVelocitySectors() {
        // No velocity faces south.
        assertEquals(SpiderSpriteDirection.SOUTH, SpiderSpriteDirection.fromVelocity(0f, 0f))
        // Positive y is south. The east sector ends at 22.5 degrees, where y/x is about 0.414, so
        // 0.41 stays east and 0.42 turns south-east.
        assertEquals(SpiderSpriteDirection.EAST, SpiderSpriteDirection.fromVelocity(1f, 0.41f))
        assertEquals(SpiderSpriteDirection.SOUTH_EAST, SpiderSpriteDirection.fromVelocity(1f, 0.42f))
        assertEquals(SpiderSpriteDirection.SOUTH, SpiderSpriteDirection.fromVelocity(0f, 1f))
        assertEquals(SpiderSpriteDirection.SOUTH_WEST, SpiderSpriteDirection.fromVelocity(-1f, 1f))
        assertEquals(SpiderSpriteDirection.NORTH_WEST, SpiderSpriteDirection.fromVelocity(-1f, -1f))
        assertEquals(SpiderSpriteDirection.NORTH, SpiderSpriteDirection.fromVelocity(0f, -1f))
        assertEquals(SpiderSpriteDirection.NORTH_EAST, SpiderSpriteDirection.fromVelocity(1f, -1f))
        // Both sides of the wrap at 180 degrees face west.
        assertEquals(SpiderSpriteDirection.WEST, SpiderSpriteDirection.fromVelocity(-1f, 0.01f))
        assertEquals(SpiderSpriteDirection.WEST, SpiderSpriteDirection.fromVelocity(-1f, -0.01f))
    }

    @Test
    fun resourceForPicksIdleOrAWalkFrameByPhaseAndFallsBackToIdle() {
        // South has eight walk frames, east has an empty walk array, and west has no walk entry at
        // all.
        val animation = PetSpriteAnimation(
            idleResourceIds = mapOf(
                SpiderSpriteDirection.SOUTH to 1,
                SpiderSpriteDirection.EAST to 2,
                SpiderSpriteDirection.WEST to 3
            ),
            walkingResourceIds = mapOf(
                SpiderSpriteDirection.SOUTH to IntArray(8) { frame -> 10 + frame },
                SpiderSpriteDirection.EAST to IntArray(0)
            )
        )
        assertEquals(1, animation.resourceFor(SpiderSpriteDirection.SOUTH, 0.3f, isWalking = false))
        // Phase 0.3 of 8 frames is 2.4, so frame 2, which is resource 12.
        assertEquals(12, animation.resourceFor(SpiderSpriteDirection.SOUTH, 0.3f, isWalking = true))
        // A negative phase wraps: -0.1 acts as 0.9, which gives 7.2, so frame 7 and resource 17.
        assertEquals(17, animation.resourceFor(SpiderSpriteDirection.SOUTH, -0.1f, isWalking = true))
        // An empty or missing walk array falls back to that direction's idle frame.
        assertEquals(2, animation.resourceFor(SpiderSpriteDirection.EAST, 0.3f, isWalking = true))
        assertEquals(3, animation.resourceFor(SpiderSpriteDirection.WEST, 0.3f, isWalking = true))
    }

    @Test
    fun everyPetHandsOnAllItsFramesTheCatsYawnIncluded() {
        PetCatalog.ownedPets.forEach { pet ->
            val frames = pet.spriteAnimation.allResourceIds
            // The cat's 11 extra frames include its yawn.
            assertEquals(if (pet.id == PetCatalog.CALICO_CAT_ID) 83 else 72, frames.size)
            assertTrue(pet.previewResourceId in frames)
        }
        assertTrue(R.drawable.calico_cat_yawn_south_010 in CalicoCatSpriteAnimation.getAllResourceIds())
    }

    @Test
    fun unknownAndNullIdsFallBackToTheDefaultAndAnIntentIdWins() {
        assertNull(PetCatalog.petForId(null))
        // Ids are matched exactly: "Luna" is not "luna".
        assertNull(PetCatalog.petForId("Luna"))
        assertEquals(PetCatalog.defaultPet, PetCatalog.selectedPetForSavedId("removed_pet"))
        assertEquals(PetCatalog.LUNA_PET_ID, PetSelection.selectedPetForIntent("luna", "grim").id)
        assertEquals(PetCatalog.GRIM_PET_ID, PetSelection.selectedPetForIntent(null, "grim").id)
        // An unknown intent id gives the default, not the saved grim.
        assertEquals(PetCatalog.defaultPet, PetSelection.selectedPetForIntent("parrot", "grim"))
    }
}
