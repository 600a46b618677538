/*
 * Plays short generated skitter sounds through a SoundPool. load writes each SKITTERS entry to a
 * WAV file in the cache and queues it on a fresh pool. Sample ids are added only when the
 * load-complete listener reports success, so playRandom stays silent until then. The pool
 * reference and loaded ids are shared under lock, while play and release calls on the pool run
 * outside it.
 */
package com.example.fingermonkey.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.Log
import java.io.File
import java.io.IOException
import kotlin.random.Random

class SoundEffects(private val context: Context) {
    /**
     * Guards soundPool and loadedSoundIds, which the load-complete listener also updates from the
     * pool's callback.
     */
    private val lock = Any()
    private var soundPool: SoundPool? = null
    private val loadedSoundIds = mutableListOf<Int>()

    fun load() {
        // Releasing any previous pool first means repeated load calls do not pile up pools. If
        // creation then fails, soundPool stays null and playRandom does nothing.
        release()
        val pool = try {
            createSoundPool()
        } catch (exception: RuntimeException) {
            Log.w(TAG, "Failed to initialize sound effects.", exception)
            return
        }
        // The pool is stored before any pool.load call, so the listener's identity check accepts
        // this pool's completions.
        synchronized(lock) {
            soundPool = pool
        }

        try {
            SKITTERS.forEachIndexed { index, spec ->
                val file = File(context.cacheDir, "finger_monkey_skitter_$index.wav")
                file.writeBytes(
                    SkitterWavFactory.createSkitter(
                        durationSeconds = spec.durationSeconds,
                        seed = spec.seed,
                    ),
                )
                pool.load(file.absolutePath, LOAD_PRIORITY)
            }
        } catch (exception: IOException) {
            Log.w(TAG, "Failed to load generated sound effects.", exception)
            // Releasing here discards the pool along with any sounds already loaded, which leaves
            // the object silent.
            release()
        } catch (exception: RuntimeException) {
            Log.w(TAG, "Failed to load generated sound effects.", exception)
            release()
        }
    }

    fun playRandom() {
        val playback = synchronized(lock) {
            val pool = soundPool ?: return
            if (loadedSoundIds.isEmpty()) return
            // Picks uniformly among the samples that loaded successfully. The pool is captured so
            // that play runs without holding the lock.
            pool to loadedSoundIds[Random.nextInt(loadedSoundIds.size)]
        }
        val (pool, soundId) = playback
        try {
            pool.play(soundId, VOLUME, VOLUME, PLAY_PRIORITY, NO_LOOP, PLAYBACK_RATE)
        } catch (exception: RuntimeException) {
            Log.w(TAG, "Failed to play sound effect.", exception)
        }
    }

    fun release() {
        // Clearing under the lock makes later playRandom calls return early; the pool itself is
        // released after the lock is dropped.
        val current = synchronized(lock) {
            val current = soundPool
            soundPool = null
            loadedSoundIds.clear()
            current
        }
        current?.release()
    }

    private fun createSoundPool(): SoundPool {
        val pool = SoundPool.Builder()
            .setMaxStreams(MAX_STREAMS)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build(),
            )
            .build()
        try {
            pool.setOnLoadCompleteListener { _, sampleId, status ->
                synchronized(lock) {
                    // Completions from a pool that has since been released or replaced are
                    // ignored.
                    if (soundPool !== pool) return@setOnLoadCompleteListener
                    // A status of 0 means the sample loaded successfully.
                    if (status == 0 && sampleId !in loadedSoundIds) {
                        loadedSoundIds += sampleId
                    } else if (status != 0) {
                        Log.w(
                            TAG,
                            "Sound effect load completed with status $status for sample $sampleId.",
                        )
                    }
                }
            }
        } catch (exception: RuntimeException) {
            // The pool is released before rethrowing so a failed listener setup does not leave it
            // open.
            pool.release()
            throw exception
        }
        return pool
    }

    private data class SkitterSpec(val durationSeconds: Double, val seed: Int)

    private companion object {
        const val TAG = "SoundEffects"

        const val MAX_STREAMS = 3
        const val LOAD_PRIORITY = 1
        const val NO_LOOP = 0
        const val PLAY_PRIORITY = 1
        const val PLAYBACK_RATE = 1f
        const val VOLUME = 0.35f

        val SKITTERS = listOf(
            SkitterSpec(durationSeconds = 0.18, seed = 17),
            SkitterSpec(durationSeconds = 0.21, seed = 43),
            SkitterSpec(durationSeconds = 0.16, seed = 71),
        )
    }
}
