package com.zalrezo.audio.decoder;

/**
 * process runs before the track write, and onPcm gets its result afterwards.
 */
public interface PcmProcessor {
    void onPcm(byte[] data, int length, int sampleRate, int bitDepth, int channels);

    byte[] process(byte[] data, int length, int sampleRate, int bitDepth, int channels);
}
