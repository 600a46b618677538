/*
 * Lets the user pick a pet, remembers the pick in shared preferences, and starts or stops
 * MonkeyOverlayService to show or hide it. onCreate resolves the saved id through PetCatalog,
 * builds one radio row per owned pet with the Pet as its tag, and checks the saved one. A later
 * pick writes the id back and swaps the photo. Show pet passes selectedPet's id to the service in
 * EXTRA_PET_ID.
 */
package com.example.fingermonkey

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * Main screen: the pet picker, with buttons that show and hide the pet over other apps.
 */
class MainActivity : Activity() {
    private lateinit var selectedPet: Pet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val preferences = getSharedPreferences(PetSelection.PREFERENCES_NAME, MODE_PRIVATE)
        selectedPet = PetCatalog.selectedPetForSavedId(
            preferences.getString(PetSelection.KEY_SELECTED_PET_ID, null)
        )
        val photo = findViewById<ImageView>(R.id.pet_photo)!!
        photo.setImageResource(selectedPet.mainPhotoResourceId)

        val petList = findViewById<RadioGroup>(R.id.pet_list)!!
        PetCatalog.ownedPets.forEach { pet ->
            val row = RadioButton(this).apply {
                // Rows built in code have no id, and RadioGroup.check and checkedId work only
                // through ids.
                id = View.generateViewId()
                tag = pet
                setText(pet.displayNameResId)
                setCompoundDrawablesWithIntrinsicBounds(pet.previewResourceId, 0, 0, 0)
            }
            petList.addView(row)
            if (pet == selectedPet) {
                petList.check(row.id)
            }
        }
        // This listener is registered after the loop, so checking the saved row above neither
        // saves it again nor reloads the photo. The picked Pet comes back from the row's tag.
        petList.setOnCheckedChangeListener { group, checkedId ->
            selectedPet = group.findViewById<View>(checkedId)?.tag as Pet
            preferences.edit().putString(PetSelection.KEY_SELECTED_PET_ID, selectedPet.id).apply()
            photo.setImageResource(selectedPet.mainPhotoResourceId)
        }

        findViewById<View>(R.id.show_pet)!!.setOnClickListener { showPet() }
        findViewById<View>(R.id.hide_pet)!!.setOnClickListener {
            stopService(Intent(this, MonkeyOverlayService::class.java))
        }
    }

    private fun showPet() {
        // Without the overlay permission the user is sent to grant it, and nothing starts.
        if (!Settings.canDrawOverlays(this)) {
            // The permission screen is opened for this package only, and because of the return the
            // user must press Show pet again after granting it.
            startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            )
            return
        }
        startService(
            Intent(this, MonkeyOverlayService::class.java)
                .putExtra(MonkeyOverlayService.EXTRA_PET_ID, selectedPet.id)
        )
    }
}
