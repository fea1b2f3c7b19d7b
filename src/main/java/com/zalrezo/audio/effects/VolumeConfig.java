/*
 * Gain that AudioEffects passes to the native volume binding.
 */
package com.zalrezo.audio.effects;

public class VolumeConfig {
	public float gain;
}
