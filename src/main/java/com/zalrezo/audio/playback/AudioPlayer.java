package com.zalrezo.audio.playback;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays PCM byte arrays handed in through setPendingData on its own thread, with an AudioTrack
 * created on that thread.
 */
public class AudioPlayer {
    private int sampleRate;
    private int channelConfig;
    private int audioFormat;
    private int bufferSize;
    private volatile boolean running;
    private volatile boolean paused;
    private AudioTrack track;
    private Thread playThread;
    private Runnable playRunnable = new Runnable() {
        public void run() {
            playLoop();
        }
    };
    /**
     * Single slot that the loop takes and clears under the lock before it writes, so if data is set
     * twice before a write, only the latest array plays, and data set during a write plays next.
     */
    private volatile byte[] pendingData;

    private void playLoop() {
        try {
            // Urgent audio priority keeps the write loop ahead of ordinary work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            // The buffer is twice the minimum from configure(), so configure() must run before
            // start().
            track = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, this.channelConfig, this.audioFormat, this.bufferSize * 2, AudioTrack.MODE_STREAM);
            track.play();
            while (running) {
                byte[] data;
                synchronized (this) {
                    data = pendingData;
                    pendingData = null;
                }
                if (data != null) {
                    track.write(data, 0, data.length);
                }
                if (paused) {
                    try {
                        synchronized (this) {
                            while (paused)
                                wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            releaseTrack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseTrack() {
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }

    /**
     * A channelCount of 2 selects stereo and anything else mono; a bitDepth of 8 selects 8-bit PCM
     * and anything else 16-bit.
     */
    public void configure(int sampleRateHz, int bitDepth, int channelCount) {
        sampleRate = sampleRateHz;
        channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        if (channelCount == 2)
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        if (bitDepth == 8)
            audioFormat = AudioFormat.ENCODING_PCM_8BIT;
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isRunning() {
        return running;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused) {
            paused = false;
            synchronized (this) {
                notify();
            }
        }
    }

    public synchronized void setPendingData(byte[] data) {
        pendingData = data;
    }

    /**
     * Starts paused, so the thread blocks in wait() until resume(). A second call does nothing
     * once playThread is set.
     */
    public void start() {
        if (playThread == null) {
            paused = true;
            running = true;
            playThread = new Thread(playRunnable);
            playThread.start();
        }
    }

    /**
     * When not paused the loop sees running cleared and releases the track itself. When paused the
     * thread is blocked, so the track is released here and the thread is woken so it can leave the
     * loop.
     */
    public void stop() {
        running = false;
        if (paused) {
            paused = false;
            releaseTrack();
            synchronized (this) {
                notify();
            }
        }
    }
}
