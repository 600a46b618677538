package com.example.fingermonkey

import android.os.Looper
import android.view.WindowManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** Runs the main looper in 16 ms steps, one frame each while the Choreographer is paused. */
fun idleMs(ms: Long) {
    repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
}

/** The pet views that are in overlay windows now. */
fun overlayViews(): List<MonkeyOverlayView> {
    val windowManager = RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java)
    return Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.filterIsInstance<MonkeyOverlayView>()
}

/** Reads a private field that the app keeps to itself. */
@Suppress("UNCHECKED_CAST")
fun <T> privateField(owner: Any, name: String): T =
    owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T
