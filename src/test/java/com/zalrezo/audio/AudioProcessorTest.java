/*
 * Tests AudioProcessor end to end on Robolectric's audio shadows, along with its JNI mixing
 * helpers and its preset code mappings. A fake microphone and a decoded preset track feed the
 * processor. Results are seen through the arrays process returns, AudioTrack writes caught by a
 * data listener, and chunks given to the PCM listener. This work runs on the processor's own
 * threads, so checks poll with short sleeps. The first test ends by releasing the processor and
 * waiting for its threads to leave.
 */
package com.zalrezo.audio;

import static com.zalrezo.audio.AudioFiles.pcm;
import static com.zalrezo.audio.AudioFiles.sample;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrezo.audio.mixer.MixerConfig;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import media.pcm.output.PcmListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class AudioProcessorTest {

    /**
     * A copy-on-write list, because chunks may be added from another thread while await reads the
     * list.
     */
    private final List<byte[]> heard = new CopyOnWriteArrayList<>();
    private final PcmListener listener = (data, rate, channels, bits, length) -> heard.add(data);

    @Test
    public void processesMixesEchoesAndDeliversRecordedChunks() throws Exception {
        // The microphone gives a steady 100 every 10 ms.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                System.arraycopy(pcm(size / 2, i -> 100), 0, buf, offset, size);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with 0 bytes instead of waiting out the sleep.
                    return 0;
                }
                return size;
            }
        });
        List<byte[]> played = new CopyOnWriteArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(data));
        // The README's format: 44100 Hz, 16 bit, stereo, 10 ms frames of 1764 bytes.
        byte[] mic = pcm(882, i -> 100);

        AudioProcessor processor = new AudioProcessor();
        processor.init();
        processor.setFormat(44100, 16, 2);
        processor.setListener(listener);
        processor.setTrebleLevel(2f);
        processor.setBassLevel(100);
        processor.setMixEnabled(true);
        // 8820 samples of 1000 are 4410 stereo frames, which is 0.1 s of preset at 44100 Hz,
        // decoded in 256-byte buffers.
        processor.loadPresetFile(AudioFiles.track(pcm(8820, i -> 1000), 44100, 2, 256));

        // A preset sample of 1000, bass doubled and then times 2, is mixed into the microphone's 100.
        byte[] mixed = mic;
        // Until the preset has been decoded, process returns the very array it was given; the loop
        // polls for about 5 s for a new one.
        for (int i = 0; i < 500 && mixed == mic; i++) {
            Thread.sleep(10);
            mixed = processor.process(mic, mic.length, 44100, 2, 16);
        }
        assertEquals(1764, mixed.length);
        // Sample 881 is the last of the frame's 882 samples, and 2 is the allowed tolerance.
        assertEquals(4100, sample(mixed, 881), 2);

        processor.setMixEnabled(false);
        // With mixing off, the input array itself is returned, not a copy.
        assertSame(mic, processor.process(mic, mic.length, 44100, 2, 16));

        processor.setEchoEnabled(true);
        processor.setEchoLevel(0.5f);
        processor.process(mic, mic.length, 44100, 2, 16);
        // An echo level of 0.5 plays the microphone's 100 as 50 on the echo track.
        assertTrue(await(played, data -> data.length > 0 && sample(data, 0) == 50));

        // Recorded frames at half volume and a gain of 4 reach the listener.
        processor.setMixerVolume(50);
        processor.setGainScale(0.8f);
        processor.configureMixer(new MixerConfig());
        assertTrue(await(heard, data -> data.length == 1764 && sample(data, 0) == 200));
        processor.release();
        assertTrue(audioThreadsEnd());
    }

    @Test
    public void aStereoPresetPlaysOnTheMonoTrackItsProcessorFeeds() throws Exception {
        List<Integer> trackChannels = new CopyOnWriteArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> trackChannels.add(format.getChannelCount()));
        AudioProcessor processor = new AudioProcessor();
        processor.init();
        processor.setFormat(44100, 16, 2);
        processor.loadPresetFile(AudioFiles.track(pcm(8820, i -> 1000), 44100, 2, 256));
        for (int i = 0; i < 500 && trackChannels.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // Every write reaches a mono track, although both the preset and the set format are
        // stereo.
        assertEquals(Arrays.asList(1), trackChannels.stream().distinct().collect(Collectors.toList()));
        processor.release();
    }

    @Test
    public void mixingAndScalingSaturateAtThe16BitLimits() {
        AudioJni jni = new AudioJni();
        // Sample by sample, 30000+10000 clamps to 32767, 0+0 stays 0, and -30000-10000 clamps to
        // -32768; 6 is the byte length of three samples.
        byte[] mixed = jni.nativeMixAudios(pcm(3, i -> 30000 - 30000 * i), pcm(3, i -> 10000 - 10000 * i), 6);
        assertEquals(32767, sample(mixed, 0));
        assertEquals(0, sample(mixed, 1));
        assertEquals(-32768, sample(mixed, 2));
        // Doubling 20000 and -20000 would give ±40000, which clamps to 32767 and -32768.
        byte[] louder = jni.nativeVolumeForCopy(pcm(2, i -> i == 0 ? 20000 : -20000), 2f);
        assertEquals(32767, sample(louder, 0));
        assertEquals(-32768, sample(louder, 1));
    }

    @Test
    public void presetCodesMapToTheirPresetOrNone() {
        assertEquals(EffectPreset.rock, EffectPreset.mapIntToValue(3));
        // Unknown codes such as 42 or -1 map to none instead of failing.
        assertEquals(EffectPreset.none, EffectPreset.mapIntToValue(42));
        assertEquals(EqualizerPreset.jazz, EqualizerPreset.mapIntToValue(7));
        assertEquals(EqualizerPreset.none, EqualizerPreset.mapIntToValue(-1));
    }

    /** The recorder, echo player and decoder threads all leave once released. */
    private static boolean audioThreadsEnd() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Polls for about 1 s, and succeeds once no thread but the test's own has a stack
            // frame in a com.zalrezo.audio class.
            if (Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey() != Thread.currentThread()
                    && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.zalrezo.audio")))) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static boolean await(List<byte[]> chunks, Predicate<byte[]> wanted) throws InterruptedException {
        // Polls for about 5 s for a chunk that matches wanted.
        for (int i = 0; i < 500; i++) {
            if (chunks.stream().anyMatch(wanted)) return true;
            Thread.sleep(10);
        }
        return false;
    }
}
