package com.zalrezo.audio.decoder;

import java.io.IOException;

/**
 * Holds one shared MediaDecoder. Every call except open() does nothing or returns 0 or false while
 * no decoder exists.
 */
public class DecoderManager {
    private volatile static DecoderManager instance;
    private MediaDecoder decoder;

    public DecoderManager() {
    }

    /**
     * Double-checked locking. Because instance is volatile, no thread sees a partly built object.
     */
    public static DecoderManager getInstance() {
        DecoderManager manager = DecoderManager.instance;
        if (DecoderManager.instance == null) {
            synchronized (DecoderManager.class) {
                manager = DecoderManager.instance;
                if (manager == null) {
                    manager = new DecoderManager();
                    DecoderManager.instance = manager;
                }
            }
        }
        return manager;

    }

    /**
     * Stops the previous decoder so its loop is told to finish before a new decoder replaces it.
     */
    public void reset() {
        if (decoder != null) {
            decoder.stop();
        }
        decoder = new MediaDecoder();
    }

    public long getCurrentTime() {
        if (decoder == null) {
            return 0;
        }
        return decoder.getPosition();
    }

    public long getDuration() {
        if (decoder == null) {
            return 0;
        }
        return this.decoder.getDuration();
    }

    public MediaDecoder getDecoder() {
        return this.decoder;
    }


    public boolean isPaused() {
        if (decoder != null) {
            return this.decoder.isPaused();
        }
        return false;
    }

    public boolean isPlaying() {
        if (decoder != null) {
            return this.decoder.isPlaying();
        }
        return false;
    }

    public void pause() {
        if (decoder != null) {
            this.decoder.pause();
        }
    }

    public void setProcessor(PcmProcessor processor) {
        if (decoder != null) {
            this.decoder.setProcessor(processor);
        }
    }

    public void setListener(PlaybackListener listener) {
        if (decoder != null) {
            decoder.setListener(listener);
        }
    }

    public void resume() {
        if (decoder != null) {
            decoder.resume();
        }
    }

    /**
     * reset() must have run first, since decoder is used without a null check. IOExceptions are
     * printed and dropped, so the caller gets no failure signal.
     */
    public void open(String audioPath, long startTime, boolean startPaused) {
        try {
            decoder.prepare(audioPath, startTime, startPaused);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (decoder != null) {
            decoder.stop();
            decoder = null;
        }
    }

}
