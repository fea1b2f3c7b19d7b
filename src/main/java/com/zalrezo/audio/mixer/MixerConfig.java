package com.zalrezo.audio.mixer;

import android.media.MediaRecorder;

/**
 * Settings the mixer reads when it starts: where it records from.
 */
public class MixerConfig {
    public int audioSource = MediaRecorder.AudioSource.MIC;
}
