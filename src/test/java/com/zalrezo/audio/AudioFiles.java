package com.zalrezo.audio;

import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.IntUnaryOperator;

import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** Small PCM data and files that Robolectric's extractor and a pass-through decoder play. */
public final class AudioFiles {

    private AudioFiles() { }

    /** count 16-bit little-endian samples, sample i being sample.applyAsInt(i). */
    public static byte[] pcm(int count, IntUnaryOperator sample) {
        byte[] pcm = new byte[2 * count];
        for (int i = 0; i < count; i++) {
            int v = sample.applyAsInt(i);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

    public static int sample(byte[] pcm, int i) {
        return (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
    }

    /**
     * Writes pcm to a file and registers it as one "audio/raw" track, read in samples of
     * bufferSize bytes by a decoder that copies them through.
     */
    public static String track(byte[] pcm, int sampleRate, int channels, int bufferSize) throws IOException {
        File file = File.createTempFile("track", ".raw");
        file.deleteOnExit();
        Files.write(file.toPath(), pcm);
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", sampleRate, channels);
        format.setLong(MediaFormat.KEY_DURATION, pcm.length * 1000000L / (2L * channels * sampleRate));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, pcm);
        ShadowMediaCodec.addDecoder("audio/raw",
                new ShadowMediaCodec.CodecConfig(bufferSize, bufferSize, (in, out) -> out.put(in)));
        return file.getPath();
    }
}
