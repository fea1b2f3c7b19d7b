/*
 * Drives PcmSink with a real MediaDecoder and AudioJni. One test decodes a stereo track while
 * recording and drains the queued chunks, checking that each holds one channel's samples in frame
 * order and that the final partial run is not queued. The other wraps AudioJni to capture the
 * format the sink creates its native effect with when a volume was set before setFormat.
 */
package com.zalrezo.audio.decoder;

import static com.zalrezo.audio.AudioFiles.pcm;
import static com.zalrezo.audio.AudioFiles.sample;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrezo.audio.AudioFiles;
import com.zalrezo.audio.AudioJni;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PcmSinkTest {

    /**
     * Released by onEnd so the test can wait for the decoder thread to finish the track.
     */
    private final CountDownLatch ended = new CountDownLatch(1);
    private final PlaybackListener listener = new PlaybackListener() {
        public void onEnd() {
            ended.countDown();
        }

        public void onProgress(long time, long totalTime) { }

        public void start() { }
    };

    @Test
    public void queuesOneChannelOfADecodedStereoTrackInChunks() throws Exception {
        // 1000 stereo frames: left always 7, right the frame's number.
        String path = AudioFiles.track(pcm(2000, i -> i % 2 == 0 ? 7 : i / 2), 8000, 2, 256);
        PcmSink sink = new PcmSink();
        // The last argument matches the 100-byte chunk length checked below.
        sink.setFormat(8000, 16, 2, 100);
        sink.startPlayback(new AudioJni());
        sink.setRecording(true);
        MediaDecoder decoder = new MediaDecoder();
        decoder.setListener(listener);
        sink.attach(decoder);
        decoder.open(path);
        assertTrue(ended.await(10, TimeUnit.SECONDS));

        int frame = 0;
        // pollChunk returns null once the queue is empty, which ends the drain.
        for (byte[] chunk = sink.pollChunk(); chunk != null; chunk = sink.pollChunk()) {
            // 100 bytes hold 50 16-bit samples, and their values count frames rather than repeat
            // 7, so they come from the right channel.
            assertEquals(100, chunk.length);
            for (int i = 0; i < 50; i++) {
                assertEquals(frame++, sample(chunk, i));
            }
        }
        // The last chunk is queued only when more data follows it.
        assertEquals(950, frame);
        sink.release();
    }

    @Test
    public void theEffectIsMadeInTheSinksFormatAndAnEarlyVolumeIsIgnored() {
        int[] made = new int[3];
        AudioJni jni = new AudioJni() {
            @Override
            public synchronized long nativeAudioOnCreate(int offset, int sampleRate, int bits, int channels, int frameSize) {
                made[0] = sampleRate;
                made[1] = bits;
                made[2] = channels;
                return super.nativeAudioOnCreate(offset, sampleRate, bits, channels, frameSize);
            }
        };
        PcmSink sink = new PcmSink();
        sink.setVolume(2f);
        sink.setFormat(8000, 16, 2, 100);
        sink.startPlayback(jni);
        // process() hands the effect one channel.
        assertArrayEquals(new int[] {8000, 16, 1}, made);
        sink.release();
    }
}
