/*
 * Level that AudioEffects passes to the native effect binding.
 */
package com.zalrezo.audio.effects;

public class BassConfig {
	public int level;
}
