/*
 * Holds an integer width and height as a value-equal record.
 */
package com.example.fingermonkey

internal data class OverlayBounds(val width: Int, val height: Int)
