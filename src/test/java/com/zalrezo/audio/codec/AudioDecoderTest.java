package com.zalrezo.audio.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrezo.audio.AudioFiles;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioDecoderTest {

    @Test
    public void deliversChunksOfTheAskedSizeForTheWholeFileThenFinishes() throws Exception {
        // The decoder hands out 512 bytes at a time, more than two 200-byte chunks.
        byte[] pcm = AudioFiles.pcm(3000, i -> i * 7);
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
        decoder.start2();

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        decoder.release();
        assertArrayEquals(pcm, got.toByteArray());
    }
}
