package com.zalrezo.audio.decoder;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

/**
 * Plays one raw resource in an endless loop through SoundPool. Playback begins in onLoadComplete.
 */
public class SoundEffectPlayer implements SoundPool.OnLoadCompleteListener {
    private SoundPool pool;
    private int soundId;
    private int streamId;

    private void ensurePool() {
        if (pool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                pool = new SoundPool.Builder().setMaxStreams(16).setAudioAttributes(attributes).build();
            } else {
                pool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
            }
            pool.setOnLoadCompleteListener(this);
        }
    }

    public void release() {
        if (pool != null) {
            pool.autoPause();
            pool.unload(soundId);
            soundId = 0;
            pool.release();
            pool = null;
        }
    }

    public void pause() {
        if (pool != null) {
            pool.pause(streamId);
        }
    }

    public void load(Context ctx, int resId) {
        ensurePool();
        // Once soundId is set, a later load() calls onLoadComplete directly and ignores resId.
        if (soundId == 0) {
            soundId = pool.load(ctx, resId, 1);
        } else {
            onLoadComplete(pool, 0, 0);
        }
    }

    public void resume() {
        if (pool != null) {
            pool.resume(streamId);
        }
    }

    public void stop() {
        if (pool != null) {
            pool.stop(streamId);
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // A loop count of -1 repeats forever. The stream id that play() returns is kept in
        // streamId, which pause, resume and stop use.
        streamId = pool.play(soundId, 1.0f, 1.0f, 16, -1, 1.0f);
    }
}
