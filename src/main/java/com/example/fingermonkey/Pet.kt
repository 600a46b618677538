/*
 * Immutable record tying a pet ID to its name, images and sprites.
 */
package com.example.fingermonkey

data class Pet(
    val id: String,
    val displayNameResId: Int,
    val previewResourceId: Int,
    val mainPhotoResourceId: Int,
    val spriteAnimation: PetSpriteAnimation
)
