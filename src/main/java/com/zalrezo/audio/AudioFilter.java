/*
 * Hooks for a chunk of PCM bytes with its length and format: process returns bytes, deliver
 * returns none.
 */
package com.zalrezo.audio;

public interface AudioFilter {
	
	byte[] process(byte[] chunk, int length, int rate, int channels, int bitDepth);
	
	void deliver(byte[] chunk, int length, int rate, int channels, int bitDepth);

}
