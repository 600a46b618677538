/*
 * Lists the seven pets the app offers and resolves a stored or requested pet ID to one of them.
 * When the ID matches none, it falls back to the first entry.
 */
package com.example.fingermonkey

object PetCatalog {
    /**
     * Equals the first entry's id, which is also defaultPet.
     */
    const val DEFAULT_PET_ID = "finger_monkey"
    const val CALICO_CAT_ID = "calico_cat"
    const val SCARAB_PET_ID = "scarab"
    const val AXOLOTL_PET_ID = "axolotl"
    const val PANDA_PET_ID = "panda"
    const val LUNA_PET_ID = "luna"
    const val GRIM_PET_ID = "grim"

    /**
     * Order matters, because the first entry is the fallback pet. Every preview uses the pet's
     * south-east walking frame 000. IDs must stay distinct, since lookups return the first match
     * and a later entry with a repeated ID could never be found.
     */
    val ownedPets: List<Pet> = listOf(
        Pet(
            id = DEFAULT_PET_ID,
            displayNameResId = R.string.pet_finger_monkey_name,
            previewResourceId = R.drawable.spider_walk_south_east_000,
            mainPhotoResourceId = R.drawable.main_raven_photo,
            spriteAnimation = SpiderSpriteAnimation.spriteAnimation
        ),
        Pet(
            id = CALICO_CAT_ID,
            displayNameResId = R.string.pet_calico_cat_name,
            previewResourceId = R.drawable.calico_cat_walk_south_east_000,
            mainPhotoResourceId = R.drawable.main_calico_cat_photo,
            spriteAnimation = CalicoCatSpriteAnimation.spriteAnimation
        ),
        Pet(
            id = SCARAB_PET_ID,
            displayNameResId = R.string.pet_scarab_name,
            previewResourceId = R.drawable.scarab_walk_south_east_000,
            mainPhotoResourceId = R.drawable.main_scarab_photo,
            spriteAnimation = ScarabSpriteAnimation.spriteAnimation
        ),
        Pet(
            id = AXOLOTL_PET_ID,
            displayNameResId = R.string.pet_axolotl_name,
            previewResourceId = R.drawable.axolotl_walk_south_east_000,
            mainPhotoResourceId = R.drawable.main_axolotl_photo,
            spriteAnimation = AxolotlSpriteAnimation.spriteAnimation
        ),
        Pet(
            id = PANDA_PET_ID,
            displayNameResId = R.string.pet_panda_name,
            previewResourceId = R.drawable.panda_walk_south_east_000,
            mainPhotoResourceId = R.drawable.main_panda_photo,
            spriteAnimation = PandaSpriteAnimation.spriteAnimation
        ),
        Pet(
            id = LUNA_PET_ID,
            displayNameResId = R.string.pet_luna_name,
            previewResourceId = R.drawable.luna_walk_south_east_000,
            mainPhotoResourceId = R.drawable.main_chihuahua_photo,
            spriteAnimation = LunaSpriteAnimation.spriteAnimation
        ),
        Pet(
            id = GRIM_PET_ID,
            displayNameResId = R.string.pet_grim_name,
            previewResourceId = R.drawable.grim_walk_south_east_000,
            mainPhotoResourceId = R.drawable.main_grim_photo,
            spriteAnimation = GrimSpriteAnimation.spriteAnimation
        )
    )

    /**
     * first() would throw on an empty list; the list above has seven entries.
     */
    val defaultPet: Pet = ownedPets.first()

    /**
     * Linear search on id. A null or unknown ID gives null, since no entry has a null id.
     */
    fun petForId(id: String?): Pet? = ownedPets.firstOrNull { pet -> pet.id == id }

    /**
     * Never returns null: a null or unmatched saved ID yields defaultPet.
     */
    fun selectedPetForSavedId(savedPetId: String?): Pet = petForId(savedPetId) ?: defaultPet
}
