/*
 * Creates a NativeAudioEffect for 16-bit mono audio at 8000 Hz and checks through process that
 * quiet input comes back silent, louder input passes unchanged, and a large volume gives clamped
 * samples.
 */
package com.zalrezo.audio.effect;

import static com.zalrezo.audio.AudioFiles.pcm;
import static com.zalrezo.audio.AudioFiles.sample;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zalrezo.audio.AudioJni;

import org.junit.Test;

public class NativeAudioEffectTest {

    @Test
    public void createdEffectSilencesNoiseAndClampsItsVolume() {
        NativeAudioEffect effect = new NativeAudioEffect();
        // 320 bytes are 160 16-bit mono samples, 20 ms at 8000 Hz.
        effect.setConfig(8000, 16, 1, 320);
        effect.create(new AudioJni());
        // Noise suppression (1, -25) silences a buffer peaking at -30 dB; one at -21 dB passes.
        byte[] quiet = pcm(160, i -> i % 2 == 0 ? 1000 : -1000);
        byte[] loud = pcm(160, i -> i % 2 == 0 ? 3000 : -3000);
        // A silenced buffer comes back as all zero bytes of the same length.
        assertArrayEquals(new byte[320], effect.process(quiet, 320, 8000, 16, 1));
        assertArrayEquals(loud, effect.process(loud, 320, 8000, 16, 1));

        effect.setVolume(12f);
        // At volume 12 a sample of 3000 would reach 36000, past the 16-bit range; the test expects
        // ±30000 instead.
        byte[] out = effect.process(loud, 320, 8000, 16, 1);
        assertEquals(30000, sample(out, 0));
        assertEquals(-30000, sample(out, 1));
        effect.release();
    }
}
