/*
 * Keeps one pet view in an overlay window above other apps. Each start command picks a pet,
 * preferring the intent's EXTRA_PET_ID over the saved id, and replaces any shown view with one for
 * that pet at the old window position. The view reports its position through onPositionChanged,
 * which moves the window. A configuration change with new screen pixels passes the new bounds to
 * the view, and onDestroy removes the window and releases the sounds loaded in onCreate.
 */
package com.example.fingermonkey

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import com.example.fingermonkey.sound.SoundEffects

/**
 * Shows the picked pet in an overlay window above other apps, until the service is stopped.
 */
class MonkeyOverlayService : Service() {
    private lateinit var windowManager: WindowManager
    private lateinit var soundEffects: SoundEffects
    /**
     * Null while nothing is shown; overlayParams holds the window's position, which the next
     * showPet reuses.
     */
    private var overlayView: MonkeyOverlayView? = null
    private var overlayParams: WindowManager.LayoutParams? = null
    private var overlayBounds: OverlayBounds? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        soundEffects = SoundEffects(this)
        soundEffects.load()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val savedPetId = getSharedPreferences(PetSelection.PREFERENCES_NAME, MODE_PRIVATE)
            .getString(PetSelection.KEY_SELECTED_PET_ID, null)
        showPet(PetSelection.selectedPetForIntent(intent?.getStringExtra(EXTRA_PET_ID), savedPetId))
        // If the process is killed, the service is not restarted, so the overlay stays gone.
        return START_NOT_STICKY
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val bounds = screenBounds()
        if (bounds != overlayBounds) {
            overlayBounds = bounds
            overlayView?.refreshMotionBounds(bounds.width, bounds.height)
        }
    }

    override fun onDestroy() {
        removeOverlay()
        soundEffects.release()
        super.onDestroy()
    }

    private fun showPet(pet: Pet) {
        // A pet already showing is replaced by the new one at the same place.
        val previousParams = overlayParams
        removeOverlay()
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
        }
        // Declared first so the onPositionChanged lambda can refer to the view it is passed into.
        lateinit var view: MonkeyOverlayView
        view = MonkeyOverlayView(
            this,
            pet.spriteAnimation,
            onPositionChanged = { x, y -> moveWindow(view, params, x, y) },
            onSoundCue = { soundEffects.playRandom() },
            onTap = {
                startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        )
        val bounds = screenBounds()
        overlayBounds = bounds
        view.setMotionBounds(bounds.width, bounds.height)
        if (previousParams != null) {
            view.setPosition(previousParams.x.toFloat(), previousParams.y.toFloat())
        }
        windowManager.addView(view, params)
        // Assigned only after addView, so position reports made while the view is built or added
        // change the params alone.
        overlayView = view
        overlayParams = params
    }

    private fun moveWindow(view: MonkeyOverlayView, params: WindowManager.LayoutParams, x: Float, y: Float) {
        params.x = x.toInt()
        params.y = y.toInt()
        // Before addView, and after the view is removed, only the params change.
        if (overlayView === view) {
            // The identity check also keeps a replaced view's late reports from moving the new
            // window.
            windowManager.updateViewLayout(view, params)
        }
    }

    private fun removeOverlay() {
        overlayView?.let { view -> windowManager.removeView(view) }
        overlayView = null
        overlayParams = null
    }

    /**
     * The whole display in pixels, width by height; equality with overlayBounds decides whether
     * onConfigurationChanged refreshes the view.
     */
    private fun screenBounds(): OverlayBounds =
        resources.displayMetrics.let { metrics -> OverlayBounds(metrics.widthPixels, metrics.heightPixels) }

    companion object {
        const val EXTRA_PET_ID = "com.example.fingermonkey.extra.PET_ID"
    }
}
