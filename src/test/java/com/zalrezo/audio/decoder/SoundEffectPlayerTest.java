package com.zalrezo.audio.decoder;

import static org.junit.Assert.assertEquals;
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
        int sound = android.R.raw.loaderror;
        SoundEffectPlayer player = new SoundEffectPlayer();
        player.load(RuntimeEnvironment.getApplication(), sound);
        SoundPool pool = ReflectionHelpers.getField(player, "pool");
        shadowOf(pool).notifyResourceLoaded(sound, true);
        player.load(RuntimeEnvironment.getApplication(), sound);

        List<ShadowSoundPool.Playback> plays = shadowOf(pool).getResourcePlaybacks(sound);
        assertEquals(2, plays.size());
        assertEquals(-1, plays.get(0).loop);
        player.release();
    }
}
