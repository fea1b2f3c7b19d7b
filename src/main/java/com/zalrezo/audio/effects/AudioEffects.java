/*
 * Collects optional noise suppression, volume and bass settings for a native audio session. Each
 * setter replaces its config with a new object and returns this, so calls can be chained.
 * bindEffects then binds only the configs that were set to the given session id.
 */
package com.zalrezo.audio.effects;

import com.zalrezo.audio.AudioJni;

/**
 * 音频效果。聚合音频效果配置信息。
 *
 */
public class AudioEffects {
	public NoiseSuppressionConfig noiseSuppression;
        public VolumeConfig volume;
        public BassConfig bass;

        /**
         * Stores the level in a new BassConfig, dropping any earlier one.
         */
        public AudioEffects setEffect(int level){
           bass = new BassConfig();
           bass.level = level;
           return this;
        }

        public AudioEffects setNoiseSuppression(float minLevel,float maxLevel) {
		NoiseSuppressionConfig config = new NoiseSuppressionConfig();
		noiseSuppression = config;
		config.minLevel = minLevel;
		config.maxLevel = maxLevel;
		return this;
	}
        
        public AudioEffects setVolume(float volume){
    		VolumeConfig config = new VolumeConfig();
                this.volume = config;
		config.gain = volume;
                return this;
        }

	/**
	 * 绑定配置的效果.
	 * @param jni
	 * @param sessionId
	 */
	public void bindEffects(AudioJni jni,long sessionId){
		// Configs that were never set stay null and are skipped, so a fresh AudioEffects binds
		// nothing.
		if (noiseSuppression != null) {
			jni.nativeAudioBindNoiseSuppression(sessionId,
					noiseSuppression.minLevel,
					noiseSuppression.maxLevel);
		}
                if (volume != null) {
			jni.nativeAudioBindVolume(sessionId,
					volume.gain);
		}
                if(bass != null){
               jni.nativeAudioBindEffect(sessionId, bass.level);
               }
	}
}
