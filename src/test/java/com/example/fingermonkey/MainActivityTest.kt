/*
 * Robolectric tests of MainActivity against the real preferences file: the row list and its
 * default, saving and restoring a pick, and the overlay permission check before the service
 * starts. Helpers read the rows back from the RadioGroup, the checked pet from the row's tag, and
 * the photo from the drawable's resource id.
 */
package com.example.fingermonkey

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val application = RuntimeEnvironment.getApplication()
    private val preferences = application.getSharedPreferences(PetSelection.PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * setup runs create, start and resume, so the rows from onCreate exist.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun rows(activity: MainActivity): List<RadioButton> {
        val group = activity.findViewById<RadioGroup>(R.id.pet_list)!!
        return (0 until group.childCount).map { index -> group.getChildAt(index) as RadioButton }
    }

    /**
     * single fails unless exactly one row is checked.
     */
    private fun checkedPet(activity: MainActivity): Pet = rows(activity).single { row -> row.isChecked }.tag as Pet

    /**
     * createdFromResId is the resource passed to setImageResource, so drawables are compared by
     * id.
     */
    private fun shownPhoto(activity: MainActivity): Int =
        shadowOf(activity.findViewById<ImageView>(R.id.pet_photo)!!.drawable).createdFromResId

    @Test
    fun launchListsSevenPetsInCatalogOrderWithTheDefaultCheckedWhenNothingOrAnUnknownIdIsSaved() {
        val activity = launch()
        assertEquals(
            listOf("Finger Monkey", "Calico Cat", "Scarab", "Axolotl", "Panda", "Luna", "Grim"),
            rows(activity).map { row -> row.text.toString() }
        )
        assertEquals(PetCatalog.defaultPet, checkedPet(activity))
        assertEquals(R.drawable.main_raven_photo, shownPhoto(activity))

        // commit writes the value before the next launch reads it; "parrot" is not a catalog id,
        // so the default pet is checked.
        preferences.edit().putString(PetSelection.KEY_SELECTED_PET_ID, "parrot").commit()
        assertEquals(PetCatalog.defaultPet, checkedPet(launch()))
    }

    @Test
    fun choosingAPetSavesItAndANewLaunchRestoresIt() {
        val activity = launch()
        // Index 2 is Scarab in the catalog order checked above; the click fires the group's
        // listener.
        rows(activity)[2].performClick()

        assertEquals(PetCatalog.SCARAB_PET_ID, preferences.getString(PetSelection.KEY_SELECTED_PET_ID, null))
        assertEquals(R.drawable.main_scarab_photo, shownPhoto(activity))
        val relaunched = launch()
        // A new activity reads the id that the listener saved.
        assertEquals(PetCatalog.SCARAB_PET_ID, checkedPet(relaunched).id)
        assertEquals(R.drawable.main_scarab_photo, shownPhoto(relaunched))
    }

    @Test
    fun showPetAsksForTheOverlayPermissionFirstThenStartsTheServiceWithThePet() {
        preferences.edit().putString(PetSelection.KEY_SELECTED_PET_ID, PetCatalog.LUNA_PET_ID).commit()
        val activity = launch()
        val showPet = activity.findViewById<View>(R.id.show_pet)!!

        // Overrides what Settings.canDrawOverlays reports to showPet.
        ShadowSettings.setCanDrawOverlays(false)
        showPet.performClick()
        val permissionScreen = shadowOf(application).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permissionScreen.action)
        assertEquals("package:${application.packageName}", permissionScreen.dataString)
        // Without the permission, only the settings screen opens.
        assertNull(shadowOf(application).nextStartedService)

        ShadowSettings.setCanDrawOverlays(true)
        showPet.performClick()
        val started: Intent = shadowOf(application).nextStartedService
        assertEquals(MonkeyOverlayService::class.java.name, started.component?.className)
        // The extra is the saved Luna id, which was read at launch into selectedPet.
        assertEquals(PetCatalog.LUNA_PET_ID, started.getStringExtra(MonkeyOverlayService.EXTRA_PET_ID))
    }
}
