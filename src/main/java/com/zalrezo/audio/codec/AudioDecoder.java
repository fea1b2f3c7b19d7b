package com.zalrezo.audio.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.rtp.AudioCodec;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Decodes the first audio track of a file with MediaCodec on its own thread. The output is
 * regrouped into PCM chunks of a fixed size for the callback.
 */
public class AudioDecoder {

	private static final String TAG = "AudioCodec";

	private MediaExtractor extractor;
	private MediaCodec decoder;
	private MediaCodec secondaryCodec;
	private ByteBuffer[] inputBuffers, outputBuffers;
	private MediaCodec.BufferInfo bufferInfo;
	private DecodeCallback listener;
	private volatile boolean finished = false;
	/** Set once the end-of-stream flag is queued, after which no more input is dequeued; prepare clears it. */
	private boolean inputEnded;
	private long bytesDecoded;
	private String sourceName, filePath;
	private FileInputStream fileStream;
	private BufferedInputStream bufferedStream;
	private long fileLength;
	private ArrayList<byte[]> pcmChunks;

	/**
	 * pcmBuffer collects one chunk, and carryBuffer holds bytes that did not fit into it.
	 */
	private byte[] pcmBuffer, carryBuffer;
	private int chunkSize, filledCount, carryCount;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initDecoder() {
		try {
			extractor = new MediaExtractor();
			extractor.setDataSource(filePath);
			for (int i = 0; i < extractor.getTrackCount(); i++) {
				MediaFormat format = extractor.getTrackFormat(i);
				String mime = format.getString(MediaFormat.KEY_MIME);
				// Only an audio track has rate and channels; the duration key may be absent (-1).
				if (mime.startsWith("audio")) {
					int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
					int channel = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
					long duration = format.containsKey(MediaFormat.KEY_DURATION)
							? format.getLong(MediaFormat.KEY_DURATION) : -1;
					Log.e("fuck", "mSampleRate=" + sampleRate + "   channel="
							+ channel + "    duration = " + duration);
					extractor.selectTrack(i);
					decoder = MediaCodec.createDecoderByType(mime);
					decoder.configure(format, null, null, 0);
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With no audio track or after an IO failure there is no codec, and the buffer arrays stay
		// null.
		if (decoder == null) {
			Log.e(TAG, "create mediaDecode failed");
			return;
		}
		decoder.start();
		// decodeStep indexes the buffer arrays by the codec's buffer index, and fetches the output
		// array again when the codec reports that its output buffers changed.
		inputBuffers = decoder.getInputBuffers();
		outputBuffers = decoder.getOutputBuffers();
		bufferInfo = new MediaCodec.BufferInfo();

		log("buffers:" + inputBuffers.length);
	}

	private void appendPcm(byte[] pcmChunk) {
		// Locks on a class object, so appends from every decoder instance are serialized.
		synchronized (AudioCodec.class) {
			if (pcmBuffer == null) {
				pcmBuffer = new byte[chunkSize];
			}
			Log.d("fuck", "pcmChunk_length=" + pcmChunk.length);
			Log.d("fuck", "count=" + filledCount);
			Log.d("fuck", "tempCount=" + carryCount);
			// Leftover bytes from the previous call go in first to keep the samples in order.
			if (carryCount != 0) {
				if (chunkSize > carryCount) {
					System.arraycopy(carryBuffer, 0, pcmBuffer, filledCount,
							carryCount);
					filledCount = filledCount + carryCount;
					carryCount = 0;
				} else {
					System.arraycopy(carryBuffer, 0, pcmBuffer, filledCount,
							chunkSize);
					filledCount = filledCount + chunkSize;
					carryCount = carryCount - chunkSize;
					System.arraycopy(carryBuffer, chunkSize, carryBuffer, 0, carryCount);
				}
			}
			if (filledCount < chunkSize) {
				if ((chunkSize - filledCount) >= pcmChunk.length) {
					System.arraycopy(pcmChunk, 0, pcmBuffer, filledCount,
							pcmChunk.length);
					filledCount = filledCount + pcmChunk.length;

				} else {
					// 放不下的部分留到下一块
					int offset = Math.abs(chunkSize - filledCount);
					// Fills the chunk to exactly chunkSize. With a chunk of 4096, 4000 filled and
					// 500 input bytes, 96 bytes go here and 404 carry over.
					System.arraycopy(pcmChunk, 0, pcmBuffer, filledCount, offset);
					carryBuffer = java.util.Arrays.copyOfRange(pcmChunk, offset, pcmChunk.length);
					carryCount = pcmChunk.length - offset;
					filledCount = filledCount + offset;
				}
			}
			// A full chunk is handed off and the next call allocates a new buffer, so the listener
			// may keep the array.
			if (filledCount == chunkSize) {
				Log.d("fuck", "back");
				if (listener != null)
					listener.onPcmChunk(pcmBuffer);
				pcmBuffer = null;
				filledCount = 0;
				// Leftover bytes of a chunk or more go out now, before the next input.
				if (carryCount != 0) appendPcm(new byte[0]);
			}
		}
	}

	private void log(String msg) {
		Log.e(TAG, msg);
	}

	/**
	 * Runs decode steps until finished is set: when the output reaches end of stream, when there is
	 * no codec, or after release.
	 */
	private class DecodeLoop implements Runnable {

		@Override
		public void run() {
			if (listener != null) listener.onStart();
			while (!finished) {
				decodeStep();
			}
			if (listener != null) listener.onFinish();
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private synchronized void decodeStep() {
		int inputIndex, outputIndex;
		ByteBuffer inputBuffer, outputBuffer;
		byte[] chunk;
		int length;
		// No codec (prepare failed, or release ran): the loop ends.
		if (decoder == null) {
			finished = true;
			return;
		}
		// input
		for (int i = 0; i < inputBuffers.length - 1 && !inputEnded; i++) {
			inputIndex = decoder.dequeueInputBuffer(10000);
			// No input buffer free yet: the output is drained first.
			if (inputIndex<0){
				break;
			}
			inputBuffer = inputBuffers[inputIndex];
			inputBuffer.clear();

			length = extractor.readSampleData(inputBuffer, 0);
			// A negative length means no more samples: the buffer goes back with the end-of-stream
			// flag, and the loop stops once the output carries that flag.
			if (length < 0) {
				decoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				inputEnded = true;
			} else {
				// 写入到解码器
				decoder.queueInputBuffer(inputIndex, 0, length, 0, 0);
				// 跳转到下一帧
				extractor.advance();

				bytesDecoded += length;
			}
		}
		// output
		outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 10000);
		// A format or buffer change comes without output, and the output follows it; after a
		// buffer change the indices point into a new array.
		while (outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
			if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
				outputBuffers = decoder.getOutputBuffers();
			if (outputIndex < 0) {
				outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 10000);
				continue;
			}
			outputBuffer = outputBuffers[outputIndex];
			// Copies the output, so the codec buffer can be released right away.
			chunk = new byte[bufferInfo.size];
			outputBuffer.get(chunk); 
			outputBuffer.clear();
			appendPcm(chunk);
			decoder.releaseOutputBuffer(outputIndex, false);
			if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
				finished = true;
			outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 10000);
		}

	}

	/**
	 * Waits for a running decode step, so the decode thread finds no codec and ends.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public synchronized void release() {
		// Each codec is stopped and released before the extractor, and every field is nulled.
		if (secondaryCodec != null) {
			secondaryCodec.stop();
			secondaryCodec.release();
			secondaryCodec = null;
		}

		if (decoder != null) {
			decoder.stop();
			decoder.release();
			decoder = null;
		}

		if (extractor != null) {
			extractor.release();
			extractor = null;
		}
		log("release");

	}

	/**
	 * Call before start. It stores the chunk size and sets up the decoder on the calling thread.
	 */
	public void prepare(String path, int chunkSize) {
		this.filePath = path;
		this.chunkSize = chunkSize;
		// Room for two chunks of leftover bytes.
		this.carryBuffer = new byte[2 * chunkSize];
		fileLength = new File(path).length();
		pcmChunks = new ArrayList<byte[]>(); 
		inputEnded = false;
		initDecoder();
	}

	public void setListener(DecodeCallback listener) {
		this.listener = listener;
	}

	public void start() {
		// Each call starts a new thread running the decode loop.
		new Thread(new DecodeLoop()).start();
	}

	/**
	 * Only clears the finished flag and does not start a thread.
	 */
	public void resume() {
		finished = false;
	}

}
