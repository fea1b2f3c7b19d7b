/*
 * Min and max levels that AudioEffects binds for noise suppression.
 */
package com.zalrezo.audio.effects;

public class NoiseSuppressionConfig {
	/** 最小噪音.*/
	public float minLevel;
	
	/** 最大噪音.*/
	public float maxLevel;
}
