package com.zalrezo.audio.effect;

import com.zalrezo.audio.AudioJni;
import com.zalrezo.audio.effects.AudioEffects;

/**
 * PCM effect whose format, given by setConfig, is read when the native instance is created.
 */
public interface AudioEffect
{
  /**
   * 销毁
   */
  void release();

  void initWithSize(AudioJni jni, AudioEffects audioEffects, int bufferSize);

  void create(AudioJni nativeJni);

  void setConfig(int sampleRate, int bitDepth, int channelCount, int bufferSize);

  void setVolume(float volume);

  void reset();

  void setParameters(int level);

  /**
   * Returns the processed buffer, which may be a different array from data.
   */
  byte[] process(byte[] data, int length, int sampleRate, int bitDepth, int channelCount);

  void initWithOffset(AudioJni jni, AudioEffects audioEffects, int offset, int bufferSize);

  void init(AudioJni nativeJni, AudioEffects audioEffects);

}
