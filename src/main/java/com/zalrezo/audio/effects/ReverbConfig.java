/*
 * Holds a single integer level, like BassConfig.
 */
package com.zalrezo.audio.effects;

public class ReverbConfig {
	public int level;
}
