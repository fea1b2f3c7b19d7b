/*
 * Has no members, and its private constructor prevents creating instances.
 */
package com.zalrezo.audio;

public final class AudioUtil {
	
	private AudioUtil() { }
	
}
