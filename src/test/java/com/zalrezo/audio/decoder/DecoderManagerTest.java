/*
 * Runs the shared DecoderManager singleton and a standalone MediaDecoder against generated PCM
 * tracks, waiting on latches and queues filled from the decoder's own threads. The first test
 * installs a listener that pauses the manager from inside its first progress callback and a
 * processor that copies every chunk it is handed. It then checks start, the paused state, resume,
 * end, the duration and that the copied bytes equal the source PCM. The second test prepares and
 * opens the same decoder again and checks that the thread started by the earlier call has died by
 * the time the new call returns.
 */
package com.zalrezo.audio.decoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrezo.audio.AudioFiles;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecoderManagerTest {

    /**
     * Released by start and onEnd so the test thread can wait for events that happen on the
     * decoding thread.
     */
    private final CountDownLatch started = new CountDownLatch(1);
    private final CountDownLatch ended = new CountDownLatch(1);
    private final AtomicInteger progress = new AtomicInteger();
    private final AtomicLong total = new AtomicLong();
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();
    private final PlaybackListener listener = new PlaybackListener() {
        public void start() {
            started.countDown();
        }

        // Only the first callback pauses, so while the manager stays paused the count stays at 1,
        // which the test asserts before resuming.
        public void onProgress(long time, long totalTime) {
            total.set(totalTime);
            // Paused by the caller at the first progress.
            if (progress.incrementAndGet() == 1) DecoderManager.getInstance().pause();
        }

        public void onEnd() {
            ended.countDown();
        }
    };
    private final PcmProcessor processor = new PcmProcessor() {
        public byte[] process(byte[] data, int length, int sampleRate, int bitDepth, int channels) {
            // Copies only the first length bytes, since the buffer may be longer than its valid
            // data.
            seen.write(data, 0, length);
            return data;
        }

        public void onPcm(byte[] data, int length, int sampleRate, int bitDepth, int channels) { }
    };

    @Test
    public void playsAFileWithStartProgressPauseResumeEndAndProcessorSeesEachChunk() throws Exception {
        // 4000 mono samples at 8000 Hz: 500 ms.
        byte[] pcm = AudioFiles.pcm(4000, i -> i);
        String path = AudioFiles.track(pcm, 8000, 1, 256);
        DecoderManager manager = DecoderManager.getInstance();
        // The manager is a process-wide singleton, so it is reset before this test's listener and
        // processor are installed.
        manager.reset();
        manager.setListener(listener);
        manager.setProcessor(processor);

        manager.open(path, 0, false);
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // The start latch fires before any progress, so this gives the first onProgress time to
        // arrive and its pause to take effect.
        Thread.sleep(100);
        assertTrue(manager.isPaused());
        assertEquals(1, progress.get());
        manager.resume();

        assertTrue(ended.await(10, TimeUnit.SECONDS));
        // 4000 samples at 8000 Hz is 0.5 s, so both the manager's duration and the totalTime
        // passed to onProgress are 500 ms.
        assertEquals(500, manager.getDuration());
        assertTrue(progress.get() > 0);
        assertEquals(500, total.get());
        // A byte-for-byte match shows that pausing and resuming neither dropped nor repeated any
        // chunk handed to the processor.
        assertArrayEquals(pcm, seen.toByteArray());
        manager.release();
    }

    /**
     * Collects the thread that calls start for each prepare or open, in call order.
     */
    private final BlockingQueue<Thread> threads = new LinkedBlockingQueue<>();
    private final PlaybackListener slowListener = new PlaybackListener() {
        public void start() {
            threads.add(Thread.currentThread());
        }

        public void onProgress(long time, long totalTime) {
            try {
                // Slows every progress callback so the thread is still running when the next
                // prepare or open is called.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        public void onEnd() { }
    };

    @Test
    public void openingAgainEndsTheThreadOfAPausedOrAPlayingFile() throws Exception {
        // 20000 samples at 8000 Hz last 2.5 s, well beyond the time the test needs.
        String path = AudioFiles.track(AudioFiles.pcm(20000, i -> i), 8000, 1, 256);
        MediaDecoder decoder = new MediaDecoder();
        decoder.setListener(slowListener);
        // The first prepare passes true and the second false; the test's name takes these as a
        // paused and a playing file.
        decoder.prepare(path, 0, true);
        Thread paused = threads.poll(10, TimeUnit.SECONDS);
        decoder.prepare(path, 0, false);
        // Checked right after prepare returns with no wait, so prepare itself must have ended the
        // earlier thread.
        assertFalse(paused.isAlive());
        Thread playing = threads.poll(10, TimeUnit.SECONDS);
        decoder.open(path);
        assertFalse(playing.isAlive());
        // Ends the thread started by open so it does not outlive the test.
        decoder.stop();
    }
}
