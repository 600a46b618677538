/*
 * Checks the skitter WAV bytes from SkitterWavFactory field by field, that a seed fixes the
 * output, and which arguments are rejected. It also checks that SoundEffects plays only sounds
 * whose load the SoundPool shadow reports as successful.
 */
package com.example.fingermonkey.sound

import android.media.SoundPool
import com.example.fingermonkey.privateField
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class SoundTest {
    @Test
    fun skitterIsAMonoSixteenBitPcmWave() {
        // WAV header fields are little-endian.
        val wav = ByteBuffer.wrap(SkitterWavFactory.createSkitter(0.21)).order(ByteOrder.LITTLE_ENDIAN)
        fun ascii(at: Int) = String(wav.array(), at, 4, Charsets.US_ASCII)

        // 0.21 s at 22,050 Hz gives 4,630 samples of 2 bytes each, after a 44-byte header.
        assertEquals(44 + 4_630 * 2, wav.capacity())
        assertEquals("RIFF", ascii(0))
        // The RIFF size counts everything after its first 8 bytes.
        assertEquals(36 + 4_630 * 2, wav.getInt(4))
        assertEquals("WAVE", ascii(8))
        assertEquals("fmt ", ascii(12))
        // A 16-byte fmt chunk holds format 1 (PCM), 1 channel, 22,050 Hz, 44,100 bytes per second
        // (22,050 × 2), 2-byte frames and 16 bits.
        assertEquals(16, wav.getInt(16))
        assertEquals(1.toShort(), wav.getShort(20))
        assertEquals(1.toShort(), wav.getShort(22))
        assertEquals(22_050, wav.getInt(24))
        assertEquals(44_100, wav.getInt(28))
        assertEquals(2.toShort(), wav.getShort(32))
        assertEquals(16.toShort(), wav.getShort(34))
        assertEquals("data", ascii(36))
        assertEquals(4_630 * 2, wav.getInt(40))
    }

    @Test
    fun theSameSeedGivesTheSameBytes() {
        // Equal seeds give equal bytes, and different seeds give different ones.
        assertArrayEquals(SkitterWavFactory.createSkitter(0.18, seed = 17), SkitterWavFactory.createSkitter(0.18, seed = 17))
        assertFalse(SkitterWavFactory.createSkitter(0.18, seed = 17).contentEquals(SkitterWavFactory.createSkitter(0.18, seed = 43)))
    }

    @Test
    fun rejectsDurationsAndSampleRatesThatGiveNoSound() {
        // Zero, NaN and infinite durations, 0.00001 s (0.22 of a sample at 22,050 Hz), and a zero
        // sample rate all give no sound.
        listOf<() -> Unit>(
            { SkitterWavFactory.createSkitter(0.0) },
            { SkitterWavFactory.createSkitter(Double.NaN) },
            { SkitterWavFactory.createSkitter(Double.POSITIVE_INFINITY) },
            { SkitterWavFactory.createSkitter(0.00001) },
            { SkitterWavFactory.createSkitter(0.2, sampleRate = 0) }
        ).forEach { create ->
            try {
                create()
                fail("accepted")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }

    @Test
    fun playsOnlySkittersWhoseLoadSucceeded() {
        val application = RuntimeEnvironment.getApplication()
        val soundEffects = SoundEffects(application)
        soundEffects.load()
        val pool: SoundPool = privateField(soundEffects, "soundPool")
        val paths = (0..2).map { index -> File(application.cacheDir, "finger_monkey_skitter_$index.wav").path }

        // playRandom is called once before any load is reported and once after all three loads
        // fail; neither call plays anything.
        soundEffects.playRandom()
        paths.forEach { path -> shadowOf(pool).notifyPathLoaded(path, false) }
        soundEffects.playRandom()
        assertTrue(paths.none { path -> shadowOf(pool).wasPathPlayed(path) })

        // With only path 1 loaded, the random pick must land on it.
        shadowOf(pool).notifyPathLoaded(paths[1], true)
        soundEffects.playRandom()
        assertTrue(shadowOf(pool).wasPathPlayed(paths[1]))
    }
}
