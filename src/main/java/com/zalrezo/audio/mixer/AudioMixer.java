package com.zalrezo.audio.mixer;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.zalrezo.audio.AudioFilter;
import com.zalrezo.audio.AudioJni;

/**
 * Records PCM on its own thread in frames of frameSize bytes (10 ms, from setFormat). Each frame is
 * scaled by volume (percent) times gain and handed to the filter's deliver.
 */
public class AudioMixer {
    private AudioFilter filter;
    private MixerConfig config;
    private AudioJni jni;
    private int sampleRate;
    private int bitDepth;
    private int channels;
    private int frameSize;
    private volatile int volume = 100;
    private volatile float gain = 1f;
    private volatile boolean paused;
    private volatile Thread thread;

    public void init() {
        config = new MixerConfig();
    }

    public void setFilter(AudioFilter filter) {
        this.filter = filter;
    }

    public void setConfig(MixerConfig config) {
        this.config = config;
    }

    public void setFormat(int sampleRate, int bitDepth, int channels, int frameSize) {
        this.sampleRate = sampleRate;
        this.bitDepth = bitDepth;
        this.channels = channels;
        this.frameSize = frameSize;
    }

    public void setJni(AudioJni jni) {
        this.jni = jni;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    /** Starts recording, or resumes after pause. */
    public void start() {
        paused = false;
        if (thread == null) {
            thread = new Thread(new Runnable() {
                public void run() {
                    record(Thread.currentThread());
                }
            });
            thread.start();
        }
    }

    /** Frames are still read, but none is handed on. */
    public void pause() {
        paused = true;
    }

    public void stop() {
        thread = null;
    }

    public void release() {
        stop();
    }

    private void record(Thread self) {
        int channelMask = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int encoding = bitDepth == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        // AudioRecord takes whole frames only: the minimum is rounded up to channels * 2 bytes.
        int frameBytes = channels * 2;
        int minSize = (AudioRecord.getMinBufferSize(sampleRate, channelMask, encoding) + frameBytes - 1) / frameBytes * frameBytes;
        AudioRecord recorder = new AudioRecord(config.audioSource, sampleRate, channelMask, encoding,
                Math.max(minSize, 2 * frameSize));
        recorder.startRecording();
        byte[] frame = new byte[frameSize];
        while (thread == self) {
            int read = recorder.read(frame, 0, frameSize);
            if (read > 0 && !paused) {
                byte[] scaled = jni.nativeVolumeForCopy(frame, gain * volume / 100f);
                filter.deliver(scaled, read, sampleRate, channels, bitDepth);
            }
        }
        recorder.stop();
        recorder.release();
    }
}
