/*
 * Checks that SoundEffectPlayer starts a looping playback once its sample reports loaded and again
 * on each later load, using Robolectric's shadow SoundPool to read the playbacks. The second test
 * puts a pool in which another sound already took the first sample id, so a stream id equal to a
 * sample id cannot pick the wrong sound.
 */
package com.zalrezo.audio.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundEffectPlayerTest {

    @Test
    public void loopsTheSoundOnceLoadedAndAgainOnTheNextLoad() {
        // A framework raw resource gives the shadow pool a real id to load and report on.
        int sound = android.R.raw.loaderror;
        SoundEffectPlayer player = new SoundEffectPlayer();
        player.load(RuntimeEnvironment.getApplication(), sound);
        // Reads the player's private pool so the shadow can fire the load-complete event.
        SoundPool pool = ReflectionHelpers.getField(player, "pool");
        // Simulates the load finishing, which starts the first playback.
        shadowOf(pool).notifyResourceLoaded(sound, true);
        // The sample is already loaded, so this second load yields a second playback.
        player.load(RuntimeEnvironment.getApplication(), sound);

        List<ShadowSoundPool.Playback> plays = shadowOf(pool).getResourcePlaybacks(sound);
        assertEquals(2, plays.size());
        // A loop count of -1 makes SoundPool repeat the sound until it is stopped.
        assertEquals(-1, plays.get(0).loop);
        player.release();
    }

    @Test
    public void replaysItsOwnSampleWhenTheStreamIdDiffers() {
        int sound = android.R.raw.loaderror;
        int other = sound + 1;
        SoundEffectPlayer player = new SoundEffectPlayer();
        // A pool whose sample 1 is another sound; stream ids start at 1 as well.
        SoundPool pool = new SoundPool.Builder().build();
        pool.load(RuntimeEnvironment.getApplication(), other, 1);
        // The player is registered as the listener and put in place of its own pool, so its loads
        // go into this prepared pool.
        pool.setOnLoadCompleteListener(player);
        ReflectionHelpers.setField(player, "pool", pool);
        player.load(RuntimeEnvironment.getApplication(), sound);
        shadowOf(pool).notifyResourceLoaded(sound, true);
        player.load(RuntimeEnvironment.getApplication(), sound);

        assertEquals(2, shadowOf(pool).getResourcePlaybacks(sound).size());
        // Only this player's sample was started, never the one loaded first.
        assertFalse(shadowOf(pool).wasResourcePlayed(other));
        player.release();
    }
}
