/*
 * Receives each complete PCM chunk, plus notices when decoding starts and finishes.
 */
package com.zalrezo.audio.codec;

public interface DecodeCallback {

	void onPcmChunk(byte[] pcmChunk);
	
	void onStart();

	void onFinish();

}
