/*
 * Builds a complete mono 16-bit PCM WAV file in memory: a 44-byte little-endian RIFF header
 * followed by the samples. createSkitterSamples spreads between three and six decaying noise
 * bursts evenly through the clip. Each summed sample is clipped to the 16-bit range as it is
 * written. The same duration, rate and seed always produce the same bytes.
 */
package com.example.fingermonkey.sound

import java.nio.ByteBuffer
import java.nio.ByteOrder

object SkitterWavFactory {
    private const val PCM_SUBCHUNK_SIZE = 16
    private const val PCM_AUDIO_FORMAT: Short = 1
    private const val MONO_CHANNELS: Short = 1
    private const val DEFAULT_SAMPLE_RATE = 22_050
    private const val DEFAULT_SEED = 1
    private const val BITS_PER_SAMPLE: Short = 16
    private const val BYTES_PER_SAMPLE = 2
    private const val WAV_HEADER_SIZE = 44
    private const val WAV_FORMAT_SIZE = 36
    private const val MIN_BURSTS = 3
    private const val MAX_BURSTS = 6
    private const val NOISE_STEP = 0x45d9f3b
    private const val MIN_BURST_SAMPLES = 8
    private const val BURST_DURATION_SECONDS = 0.014
    private const val MAX_AMPLITUDE = 11_000
    private const val NOISE_MIX = 0.78
    private const val SCRAPE_MIX = 0.22
    private const val BURST_SPACING_SECONDS = 0.045
    private const val BURST_START_OFFSET = 0.15

    fun createSkitter(
        durationSeconds: Double,
        sampleRate: Int = DEFAULT_SAMPLE_RATE,
        seed: Int = DEFAULT_SEED,
    ): ByteArray {
        require(durationSeconds.isFinite() && durationSeconds > 0.0) {
            "durationSeconds must be positive and finite"
        }
        require(sampleRate > 0) { "sampleRate must be positive" }

        // At 0.21 s and 22050 Hz this truncates 4630.5 to 4630 samples, which is 9260 audio bytes
        // in a 9304-byte buffer; a duration too short for one whole sample is rejected.
        val sampleCount = (sampleRate * durationSeconds).toInt()
        require(sampleCount > 0) { "durationSeconds must produce at least one sample" }

        val audioBytes = sampleCount * BYTES_PER_SAMPLE
        val wav = ByteBuffer.allocate(WAV_HEADER_SIZE + audioBytes)
            .order(ByteOrder.LITTLE_ENDIAN)

        wav.putAscii("RIFF")
        // The RIFF size counts everything after this field: the remaining 36 header bytes plus the
        // audio.
        wav.putInt(WAV_FORMAT_SIZE + audioBytes)
        wav.putAscii("WAVE")
        wav.putAscii("fmt ")
        wav.putInt(PCM_SUBCHUNK_SIZE)
        wav.putShort(PCM_AUDIO_FORMAT)
        wav.putShort(MONO_CHANNELS)
        wav.putInt(sampleRate)
        // The byte rate and block align follow from one channel of two-byte samples.
        wav.putInt(sampleRate * BYTES_PER_SAMPLE)
        wav.putShort(BYTES_PER_SAMPLE.toShort())
        wav.putShort(BITS_PER_SAMPLE)
        wav.putAscii("data")
        wav.putInt(audioBytes)

        createSkitterSamples(
            sampleCount = sampleCount,
            sampleRate = sampleRate,
            seed = seed,
        ).forEach { sample ->
            wav.putShort(sample.clipToPcm16().toShort())
        }

        return wav.array()
    }

    private fun createSkitterSamples(sampleCount: Int, sampleRate: Int, seed: Int): IntArray {
        val samples = IntArray(sampleCount)
        // This gives about one burst per 45 ms, clamped to 3..6. For 4630 samples at 22050 Hz,
        // 0.21 / 0.045 yields 4 bursts of 308 samples each (22050 × 0.014 = 308.7, truncated).
        val burstCount = ((sampleCount.toDouble() / sampleRate / BURST_SPACING_SECONDS).toInt())
            .coerceIn(MIN_BURSTS, MAX_BURSTS)
        val burstSamples = (sampleRate * BURST_DURATION_SECONDS).toInt().coerceAtLeast(MIN_BURST_SAMPLES)

        repeat(burstCount) { burstIndex ->
            val start = ((burstIndex + BURST_START_OFFSET) * sampleCount / burstCount).toInt()
                .coerceIn(0, sampleCount - 1)
            // Each burst seeds its own generator from the seed and its index, so bursts sound
            // different but stay reproducible; a state of zero would stay zero through every step.
            var current = seed xor ((burstIndex + 1) * NOISE_STEP)
            val length = minOf(burstSamples, sampleCount - start)

            repeat(length) { offset ->
                current = nextNoiseState(current)
                val progress = offset.toDouble() / length
                val envelope = 1.0 - progress
                // The low 16 bits of the state are mapped to roughly -1..1; the scrape is a square
                // wave that flips every two samples and is shifted by the burst index.
                val noise = ((current and 0xffff) - 32_768) / 32_768.0
                val scrape = if ((offset / 2 + burstIndex) % 2 == 0) 1.0 else -1.0
                val mix = NOISE_MIX * noise + SCRAPE_MIX * scrape
                // The mix weights add up to 1 and the envelope falls linearly from 1 toward 0, so
                // one burst peaks near 11000. Overlapping bursts add together and are clipped on
                // output.
                samples[start + offset] += (MAX_AMPLITUDE * mix * envelope).toInt()
            }
        }

        return samples
    }

    // One xorshift step of the noise generator.
    private fun nextNoiseState(value: Int): Int {
        var state = value
        state = state xor (state shl 13)
        state = state xor (state ushr 17)
        state = state xor (state shl 5)
        return state
    }

    private fun Int.clipToPcm16(): Int = coerceIn(-32_768, 32_767)

    private fun ByteBuffer.putAscii(value: String) {
        put(value.encodeToByteArray())
    }
}
