package com.zalrezo.audio;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The package's PCM processing (16-bit little-endian samples), written in Java. A session holds a
 * gain, a bass level and a noise floor; process applies them to a buffer. Results are clamped to
 * the 16-bit limits.
 */
public class AudioJni {

    /** State of one processing session. */
    private static class Session {
        float gain = 1f;
        int bassLevel;
        /** Peak amplitude below which a whole buffer counts as noise; 0 means off. */
        int noiseFloor;
        /** Running low-pass value that the bass boost adds back. */
        float lowPass;
    }

    private final Map<Long, Session> sessions = new ConcurrentHashMap<Long, Session>();
    private long nextHandle = 1;

    /** Returns a new session handle (never 0). The format arguments are not needed for 16-bit PCM. */
    public synchronized long nativeAudioOnCreate(int offset, int sampleRate, int bits, int channels, int frameSize) {
        long handle = nextHandle++;
        sessions.put(handle, new Session());
        return handle;
    }

    public void nativeAudioOnDestory(long handle) {
        sessions.remove(handle);
    }

    public void nativeAudioVolume(long handle, float gain) {
        Session s = sessions.get(handle);
        if (s != null) s.gain = gain;
    }

    /** The one int parameter is the bass level (0 = off, 100 = low frequencies doubled). */
    public void nativeAudioSetParameters(long handle, int level) {
        nativeAudioBindEffect(handle, level);
    }

    public void nativeAudioBindEffect(long handle, int level) {
        Session s = sessions.get(handle);
        if (s != null) s.bassLevel = level;
    }

    public void nativeAudioBindVolume(long handle, float gain) {
        nativeAudioVolume(handle, gain);
    }

    /** The noise level is the lower of the two bounds, in dB below full scale. */
    public void nativeAudioBindNoiseSuppression(long handle, float minLevel, float maxLevel) {
        Session s = sessions.get(handle);
        if (s != null) s.noiseFloor = (int) (32767 * Math.pow(10, Math.min(minLevel, maxLevel) / 20));
    }

    /**
     * Returns a new buffer: silence if the input's peak is under the noise floor, else each sample
     * with the bass boost added, times the gain. An unknown handle returns the input unchanged.
     */
    public byte[] nativeAudioProcess(long handle, byte[] data) {
        Session s = sessions.get(handle);
        if (s == null) return data;
        byte[] out = new byte[data.length];
        int peak = 0;
        for (int i = 0; i + 1 < data.length; i += 2) {
            peak = Math.max(peak, Math.abs(sample(data, i)));
        }
        if (peak < s.noiseFloor) return out;
        for (int i = 0; i + 1 < data.length; i += 2) {
            int x = sample(data, i);
            s.lowPass += (x - s.lowPass) / 8;
            put(out, i, (x + s.lowPass * s.bassLevel / 100) * s.gain);
        }
        return out;
    }

    /** Adds a and b sample by sample into a new buffer of len bytes; past the end of a, b is copied. */
    public byte[] nativeMixAudios(byte[] a, byte[] b, int len) {
        byte[] out = Arrays.copyOf(b, len);
        for (int i = 0; i + 1 < Math.min(len, Math.min(a.length, b.length)); i += 2) {
            put(out, i, sample(a, i) + sample(b, i));
        }
        return out;
    }

    /** Returns a copy of data with every sample times volume. */
    public byte[] nativeVolumeForCopy(byte[] data, float volume) {
        byte[] out = new byte[data.length];
        for (int i = 0; i + 1 < data.length; i += 2) {
            put(out, i, sample(data, i) * volume);
        }
        return out;
    }

    private static int sample(byte[] pcm, int i) {
        return (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
    }

    private static void put(byte[] pcm, int i, float value) {
        int v = (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
        pcm[i] = (byte) v;
        pcm[i + 1] = (byte) (v >> 8);
    }
}
