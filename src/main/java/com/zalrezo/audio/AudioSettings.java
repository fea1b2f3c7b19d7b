/*
 * Plain holder of a session id starting at -1 and a volume starting at 1.
 */
package com.zalrezo.audio;

public class AudioSettings {
	public int sessionId = -1;
	public float volume = 1;
	
}
