package com.zalrezo.audio.decoder;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.zalrezo.audio.AudioJni;
import com.zalrezo.audio.effect.AudioEffect;
import com.zalrezo.audio.effect.NativeAudioEffect;
import com.zalrezo.audio.effects.AudioEffects;

import java.util.ArrayList;
import java.util.List;

/**
 * Reduces stereo chunks to one channel and runs them through a native effect. While recording, it
 * gathers output into bufferSize chunks that pollChunk hands out.
 */
public class PcmSink implements PcmProcessor {
    private int sampleRate;
    private int channels;
    private int bitDepth;
    private boolean recording;
    private int bufferSize;
    private MediaDecoder decoder;
    private byte[] buffer;
    private List<byte[]> chunks;
    private int bufferPos;
    private AudioEffect effect = new NativeAudioEffect();

    public PcmSink() {
        this.chunks = new ArrayList<byte[]>();
    }

    /**
     * Fills the current buffer and recurses on the remainder. With bufferSize 4096, bufferPos 4000
     * and 300 bytes, it copies 96, queues the full buffer, then copies the other 204 into a new
     * one.
     */
    private void appendChunk(byte[] data, int totalSize, int sampleRate, int bitDepth, int channels, int offset) {
        try {
            if (recording && chunks != null) {
                if (buffer == null)
                    buffer = new byte[bufferSize];
                int remaining = bufferSize - bufferPos;

                int dataSize = totalSize - offset;

                if (dataSize <= remaining) {
                    System.arraycopy(data, offset, buffer, bufferPos, dataSize);
                    bufferPos += dataSize;
                } else {
                    System.arraycopy(data, offset, buffer, bufferPos, remaining);
                    bufferPos += remaining;
                    if (bufferPos >= bufferSize) {
                        chunks.add(buffer);
                        bufferPos = 0;
                        buffer = new byte[bufferSize];
                    }
                    appendChunk(data, totalSize, sampleRate, bitDepth, channels, offset + remaining);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the second 2-byte sample of each 4-byte frame. For 8 input bytes, i=1 copies bytes
     * 2..3 to 0..1 and i=3 copies bytes 6..7 to 2..3.
     */
    private byte[] extractChannel(byte[] data) {
        int length = data.length / 2;
        byte[] result = new byte[length];

        for (int i = 0; i < length; ++i)
            if (i % 2 != 0)
                System.arraycopy(data, i * 2, result, i - 1, 2);
        return result;
    }

    public void onPcm(byte[] data, int totalSize, int sampleRate, int bitDepth, int channels) {
        // Passes 1 as the channel count because process() has already reduced stereo to one
        // channel.
        if (data != null && totalSize != 0)
            this.appendChunk(data, totalSize, sampleRate, bitDepth, 1, 0);
    }

    public byte[] process(byte[] data, int bufferSize, int sampleRate, int bitDepth, int channels) {
        if (data != null && bufferSize != 0) {
            if (channels == 2) {
                data = extractChannel(data);
                channels = 1;
            }

            data = effect.process(data, bufferSize, sampleRate, bitDepth, channels);
        }
        return data;
    }

    public void clear() {
        if (chunks != null) {
            chunks.clear();
        }
        buffer = null;
        bufferPos = 0;
    }

    public boolean isRecording() {
        return recording;
    }

    public void release() {
        if (decoder != null) {
            decoder.stop();
            decoder = null;
        }
        this.effect.release();
    }

    /**
     * Oldest full chunk first; returns null when none is queued.
     */
    public byte[] pollChunk() {
        if (chunks != null && chunks.size() != 0) {
            return chunks.remove(0);
        }
        return null;
    }

    public void attach(MediaDecoder decoder) {
        this.decoder = decoder;
        decoder.setProcessor(this);
    }

    public void setFormat(int sampleRate, int bitDepth, int channels, int bufferSize) {
        this.sampleRate = sampleRate;
        this.bitDepth = bitDepth;
        this.channels = channels;
        this.bufferSize = bufferSize;
    }

    public void startPlayback(AudioJni jni) {
        // Mono 16-bit, matching the single-channel output of process(). The effect gets the
        // format from setFormat, with that one channel.
        int minBufferSize = AudioTrack.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioEffects effects = new AudioEffects();
        effects.setVolume(1.0f);
        effects.setEffect(0);
        this.effect.setConfig(this.sampleRate, this.bitDepth, 1, minBufferSize);
        this.effect.initWithOffset(jni, effects, 1, minBufferSize);
    }

    public void setParameters(int level) {
        this.effect.setParameters(level);
    }

    /**
     * Starts a fresh list and buffer, dropping unpolled chunks. setFormat must run first so the
     * buffer gets the intended size.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
        this.chunks = new ArrayList<byte[]>();
        this.buffer = new byte[this.bufferSize];
        this.bufferPos = 0;
    }

    public void setVolume(float volume) {
        this.effect.setVolume(volume);
    }

    public void detach() {
        if (decoder != null) {
            decoder.setProcessor(null);
            decoder = null;
        }
    }

    public void flush() {
    }
}
