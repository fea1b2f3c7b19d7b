/*
 * Wires an AudioMixer, a PcmSink and an AudioPipe around one shared AudioJni, and registers itself
 * as the mixer's filter. init builds these parts. setFormat must follow, because it hands the jni
 * and the format to each part and starts the sink and the pipe. Most setters reach a part without
 * a null check, so they need init first. For each chunk, process and deliver feed the bytes to the
 * pipe. When mixing is on, they combine the bytes natively with a chunk polled from the sink.
 * process returns the result, and deliver hands it to a weakly held PcmListener.
 */
package com.zalrezo.audio;

import java.io.IOException;
import java.lang.ref.WeakReference;

import com.zalrezo.audio.decoder.MediaDecoder;
import com.zalrezo.audio.decoder.PcmSink;
import com.zalrezo.audio.effects.AudioEffects;
import com.zalrezo.audio.mixer.AudioMixer;
import com.zalrezo.audio.mixer.MixerConfig;
import com.zalrezo.audio.playback.AudioPipe;

import media.pcm.output.PcmListener;

public class AudioProcessor  
implements AudioFilter
{	
	private static final int LEVEL_STEP = 10;
	private static final int LEVEL_MAX = 100;
	private AudioJni jni;

	private int sampleRate;
	private int channels;
	private int bitDepth;
	/**
	 * Bytes in 10 ms of audio, set by setFormat. For example, 44100 Hz, 2 channels and 16 bits
	 * give 2 * 441 = 882 samples, and 2 bytes each gives 1764.
	 */
	private int frameSize;
	
	// pcm 音频回调接口.
	private volatile WeakReference<PcmListener> listener;
	private AudioMixer mixer;
	/**
	 * While false, mixAudio returns its input unchanged and polls nothing from the sink.
	 */
	private boolean mixEnabled;
	private AudioPipe echoProcessor;
	private PcmSink effectChain;
	
	private long createNativeSession(AudioEffects withEffects, int channels) {
		AudioJni jni = this.jni;
		// 创建一个播放器对象.
		long sid = jni.nativeAudioOnCreate(
				channels,
				sampleRate,
				bitDepth, bitDepth,frameSize);
		// 绑定音频效果.
		withEffects.bindEffects(jni, sid);
		return sid;
	}
	
	/**
	 * Returns data itself unless mixing is on and the sink has a chunk ready. In that case the
	 * native call mixes that chunk with the first length bytes of data, and its result is used
	 * instead.
	 */
	private byte[] mixAudio(byte[] data, int sampleRate,
			int channels, int bitDepth, int length) {
		if (!mixEnabled) return data;
		byte[] pcm = effectChain.pollChunk();
		return (pcm == null) ? 
				data: jni.nativeMixAudios(pcm, data, length);
	}
	
	@Override
	public byte[] process(byte[] data, int length,
		int sampleRate, int channels, int bitDepth) {
		try {
			// Without init (no jni), and for null or empty data, the input passes through
			// untouched.
			if (jni == null || data == null || length == 0) return data;
			
			// The pipe receives the input before mixing, so it never sees the polled sink chunk.
			if (echoProcessor != null) {
				echoProcessor.processAndPlay(data, sampleRate, channels, bitDepth, length);
			}
			
			data = mixAudio(data, sampleRate, channels, bitDepth, length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	@Override
	public void deliver(byte[] data, int length,
		int sampleRate, int channels, int bitDepth) {
		try {
			// Unlike process, the pipe gets even null or empty data here, because only the
			// listener branch checks them.
			if (jni == null) return;
			if (echoProcessor != null) {
				echoProcessor.processAndPlay(data, sampleRate, channels, bitDepth, length);
			}

			// A sink chunk is polled only when a listener is still alive and the data is
			// non-empty. Without a listener, no chunk is consumed.
			if (listener != null && listener.get() != null) {
				if (data != null && length != 0) {
					byte[] mixed = mixAudio(data, sampleRate, channels, bitDepth, length);
					PcmListener call = listener.get();
					call.onPcmData(mixed, sampleRate, channels, bitDepth, length);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PcmSink getEffectChain() {
		return effectChain;
	}
	
	public AudioMixer getMixer() {
		return mixer;
	}
	
	/**
	 * Must run before every other method except release. Each call creates a new jni, mixer, sink
	 * and pipe.
	 */
	public void init() {
		jni = new AudioJni();
		
		this.mixer = new AudioMixer();
		mixer.init();
		
		mixer.setFilter(this);
		
		effectChain = new PcmSink();
		effectChain.clear();
		
		echoProcessor = new AudioPipe();
		echoProcessor.createPlayer();
		
	}
	
	/**
	 * The null checks let this run even when init never did.
	 */
	public void release() {
		if (echoProcessor != null) echoProcessor.stopPlayer();
		if (mixer != null) mixer.release();
		if (effectChain != null) effectChain.release();
	}

	/**
	 * 设置播放预设值.
	 * @param decoder
	 */
	public void applyPreset(MediaDecoder decoder) {
		effectChain.attach(decoder);
	}
	
	/**
	 * 设置混音器的参数并启动.
	 * @param settings
	 */
	public void configureMixer(MixerConfig settings) {
		mixer.setConfig(settings);
		mixer.start();
	}
	
	/**
	 * The arguments come in the order rate, bitDepth, channels. The same format, the 10 ms frame
	 * size and the shared jni go to the mixer, the sink and the pipe, so setFormat must run after
	 * init and before audio flows.
	 */
	public void setFormat(int sampleRate, int bitDepth, int channels) {
		this.sampleRate = sampleRate;
		this.channels = channels;
		this.bitDepth = bitDepth;
		
		int samples = channels * (sampleRate/100);
		int frameSize = (bitDepth/8) * samples;
		this.frameSize = frameSize;
		
		mixer.setFormat(sampleRate, bitDepth, channels, frameSize);
		mixer.setJni(jni);
		
		effectChain.setFormat(this.sampleRate,this.bitDepth,this.channels,frameSize);
		effectChain.startPlayback(jni);
		
		echoProcessor.configureAndStart(this.sampleRate,this.bitDepth,this.channels);
		echoProcessor.setJni(jni);
	}
	
	public void setEchoEnabled(boolean enabled) {
		echoProcessor.setEnabled(enabled);
	}
	
	public void setEchoLevel(float level) {
		echoProcessor.setVolume(level);
	}
	
	/**
	 * Keeps the sink's recording flag matching mixEnabled.
	 */
	public void setMixEnabled(boolean enabled) {
		mixEnabled = enabled;
		effectChain.setRecording(enabled);
	}
	
	/**
	 * The bass level goes to the sink's parameters and the treble level to the sink's volume;
	 * neither touches the mixer.
	 */
	public void setBassLevel(int level) {
		effectChain.setParameters(level);
	}
	
	public void setTrebleLevel(float level) {
		effectChain.setVolume(level);
	}

	public void setListener(PcmListener listener) {
		// Only a weak reference is kept, so the caller must hold the listener elsewhere or deliver
		// stops reaching it.
		this.listener = new WeakReference<PcmListener>(listener);
	}
	
	public void setMixerVolume(int volume) {
		mixer.setVolume(volume);
	}
	
	public void setGainScale(float scale) {
		// The mixer gain is five times the scale; for example, 0.5 gives 2.5.
		mixer.setGain(5 * scale);
	}
	
	/**
	 * The preset is applied before the decoder opens, so it picks the mono track the processor
	 * feeds. If loading fails, the error is printed and the decoder is still returned.
	 */
	public MediaDecoder loadPresetFile(String presetFile) {
		MediaDecoder decoder = new MediaDecoder();
		try {
			applyPreset(decoder);
			decoder.open(presetFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return decoder;
	}
	
	/**
	 * Applies a fresh default MixerConfig and starts the mixer again through configureMixer.
	 */
	public void resetMixer() {
		MixerConfig settings = new MixerConfig();
		configureMixer(settings);
	}

	/**
	 * pauseEffects and stopMixer only forward to pauseEffectChain and pauseMixer.
	 */
	public void pauseEffects() {
		pauseEffectChain();
	}
	
	public void stopMixer() {
		pauseMixer();
	}

	public void pauseEffectChain() {
		if (effectChain != null) effectChain.detach();
	}
	
	public void pauseMixer(){
		mixer.pause();
		mixer.stop();
	}
	
}
