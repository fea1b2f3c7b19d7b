/*
 * Tests AudioDecoder, which reads an audio track and hands its PCM to a DecodeCallback in chunks
 * of a set size, then calls onFinish. Tracks and decoders are registered with Robolectric's
 * MediaExtractor and MediaCodec shadows. Some tests replace the pass-through decoder with one that
 * delays or slows its output. Each test prepares with a path and a chunk size, starts, waits on a
 * latch for the finish, and compares the collected bytes with the input.
 */
package com.zalrezo.audio.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.zalrezo.audio.AudioFiles;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioDecoderTest {

    @Test
    public void deliversChunksOfTheAskedSizeForTheWholeFileThenFinishes() throws Exception {
        // The decoder hands out 512 bytes at a time, more than two 200-byte chunks.
        byte[] pcm = AudioFiles.pcm(3000, i -> i * 7);
        // 3000 samples are 6000 bytes, exactly 30 chunks of 200, so no short last chunk is
        // expected; since 200 does not divide 512, chunks must be cut across buffers.
        String path = AudioFiles.track(pcm, 8000, 1, 512);
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        CountDownLatch finished = new CountDownLatch(1);
        AudioDecoder decoder = new AudioDecoder();
        decoder.setListener(new DecodeCallback() {
            public void onPcmChunk(byte[] chunk) {
                assertEquals(200, chunk.length);
                got.write(chunk, 0, chunk.length);
            }

            public void onStart() { }

            public void onFinish() {
                finished.countDown();
            }
        });
        decoder.prepare(path, 200);
        decoder.start();

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        decoder.release();
        assertArrayEquals(pcm, got.toByteArray());
    }

    /** Collects the chunks and counts the first chunk and the finish. */
    private static class Collect implements DecodeCallback {
        final ByteArrayOutputStream got = new ByteArrayOutputStream();
        final CountDownLatch firstChunk = new CountDownLatch(1);
        final CountDownLatch finished = new CountDownLatch(1);

        public void onPcmChunk(byte[] chunk) {
            got.write(chunk, 0, chunk.length);
            // Only the first chunk counts; later countDown calls on a spent latch do nothing.
            firstChunk.countDown();
        }

        public void onStart() { }

        public void onFinish() {
            finished.countDown();
        }
    }

    private static Collect decode(String path, int chunkSize) throws Exception {
        Collect collect = new Collect();
        AudioDecoder decoder = new AudioDecoder();
        decoder.setListener(collect);
        decoder.prepare(path, chunkSize);
        decoder.start();
        assertTrue(collect.finished.await(10, TimeUnit.SECONDS));
        decoder.release();
        return collect;
    }

    @Test
    public void aCodecThatHoldsBackOneBufferGivesItUpAtTheEnd() throws Exception {
        // 1024 samples are 2048 bytes, or four 512-byte inputs. With the codec's first output
        // empty, the last input only comes out once the stream ends, and the test needs it
        // delivered.
        byte[] pcm = AudioFiles.pcm(1024, i -> i);
        String path = AudioFiles.track(pcm, 8000, 1, 512);
        // Each output is the previous input, as with a decoder's delay.
        byte[][] held = {new byte[0]};
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(512, 512, (in, out) -> {
            out.put(held[0]);
            held[0] = new byte[in.remaining()];
            in.get(held[0]);
        }));
        assertArrayEquals(pcm, decode(path, 256).got.toByteArray());
    }

    @Test
    public void picksTheAudioTrackAfterAVideoTrackAndWithoutDuration() throws Exception {
        byte[] pcm = AudioFiles.pcm(1000, i -> i);
        // The default test codec copies 512-byte buffers through.
        String path = "video-then-audio.raw";
        // No file exists at this path; registering the data source is enough for the shadow
        // extractor. The audio format here has no duration set.
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 16, 16), new byte[0]);
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/raw", 8000, 1), pcm);
        assertArrayEquals(pcm, decode(path, 200).got.toByteArray());
    }

    @Test
    public void aFileWithoutAudioFinishesWithNoChunks() throws Exception {
        // A path with no registered track still ends with onFinish and no chunks.
        assertEquals(0, decode("/no/such/file.raw", 200).got.size());
    }

    @Test
    public void releaseWhileDecodingEndsTheLoop() throws Exception {
        String path = AudioFiles.track(AudioFiles.pcm(20000, i -> i), 8000, 1, 512);
        // A 2 ms sleep per 512-byte buffer makes 40000 bytes take long enough that release comes
        // in the middle of decoding.
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(512, 512, (in, out) -> {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            out.put(in);
        }));
        Collect collect = new Collect();
        AudioDecoder decoder = new AudioDecoder();
        decoder.setListener(collect);
        decoder.prepare(path, 200);
        decoder.start();
        assertTrue(collect.firstChunk.await(10, TimeUnit.SECONDS));
        decoder.release();
        // A release after the first chunk must still lead to onFinish within 10 s.
        assertTrue(collect.finished.await(10, TimeUnit.SECONDS));
    }
}
