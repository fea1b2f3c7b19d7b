package com.zalrezo.audio.effect;

import com.zalrezo.audio.AudioJni;
import com.zalrezo.audio.effects.AudioEffects;

/**
 * AudioEffect implementation backed by native processing through AudioJni.
 */
public class NativeAudioEffect implements AudioEffect {

    /**
     * A value of 0 means no native instance. release() resets it to 0, so calling release twice
     * does nothing.
     */
    private long handle;
    private int bitsPerSample;
    private int channels;
    private int sampleRate;
    private int bufferSize;
    private AudioJni jni;
    private boolean released;

    @Override
    public void release() {
        if(jni != null && handle != 0) {
            jni.nativeAudioOnDestory(handle);
            handle = 0;
        }
    }

    /**
     * Initialise native audio effect for given PCM format and buffer size.
     *
     * @param jni Native audio interface
     * @param effects Effects config
     * @param bufferSize Buffer size in bytes
     */
    public void initWithSize(AudioJni jni, AudioEffects effects, int bufferSize) {
        initWithOffset(jni, effects, 0, bufferSize);
    }

    /**
     * Create Native audio effects.
     *
     * @param jni Native audio processing interface
     */
    public void create(AudioJni jni) {
        this.jni = jni;

        /* Create native audio handle */
        handle = this.jni.nativeAudioOnCreate(0, sampleRate, bitsPerSample, channels, bufferSize / 2);

        AudioEffects effects = new AudioEffects();
        // These defaults apply only to handles made by create(); the init methods take their
        // effects from the caller.
        effects.setNoiseSuppression(1f, -25f);
        effects.setVolume(1.0f);
        effects.setEffect(0);

        /* Apply effects config to the new native handle */
        effects.bindEffects(this.jni, handle);
    }

    public void setConfig(int sampleRate, int bitDepth, int channelCount, int bufferSize) {
        this.sampleRate = sampleRate;
        this.channels = channelCount;
        this.bitsPerSample = bitDepth;
        this.bufferSize = bufferSize;
    }

    @Override
    public void setVolume(float volume) {
        // Does nothing before jni is set. Clamped to the range 0 to 10, so 12 becomes 10 and -1
        // becomes 0.
        if (jni == null) return;
        if (volume > 10)
            volume = 10;
        if (volume < 0.0f)
            volume = 0.0f;
        jni.nativeAudioVolume(handle, volume);
    }

    public void reset() {

    }

    @Override
    public void setParameters(int level) {
        if (jni == null) return;
        jni.nativeAudioSetParameters(handle, level);
    }

    @Override
    public byte[] process(byte[] data, int length, int sampleRate, int bitDepth, int channels) {
        // Returns the input unchanged when it is null or empty, or before jni is set.
        if (data != null && length != 0 && jni != null) {
            data = jni.nativeAudioProcess(handle, data);
        }

        return data;
    }

    /**
     * Initialise native audio effect for given PCM format.
     *
     * @param jni Native audio interface
     */
    public void initWithOffset(AudioJni jni, AudioEffects effects, int offset, int bufferSize) {
        this.jni = jni;

        /* Create native audio handle */
        handle = this.jni.nativeAudioOnCreate(offset, sampleRate, bitsPerSample, channels, bufferSize / 2);

        /* Apply effects config to the new native handle */
        effects.bindEffects(this.jni, handle);
    }

    public void init(AudioJni jni, AudioEffects effects) {
        // Unlike initWithSize, this uses the bufferSize stored by setConfig.
        initWithOffset(jni, effects, 0, bufferSize);
    }

}
