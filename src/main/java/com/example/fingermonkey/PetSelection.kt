/*
 * Picks the pet from a non-null intent ID, otherwise from the saved ID. An unknown intent ID gives
 * the default pet, not the saved one.
 */
package com.example.fingermonkey

object PetSelection {
    const val PREFERENCES_NAME = "pet_selection"
    const val KEY_SELECTED_PET_ID = "selected_pet_id"

    fun selectedPetForIntent(intentPetId: String?, savedPetId: String?): Pet =
        if (intentPetId != null) {
            PetCatalog.selectedPetForSavedId(intentPetId)
        } else {
            PetCatalog.selectedPetForSavedId(savedPetId)
        }
}
