package com.zalrezo.audio.playback;

import com.zalrezo.audio.AudioJni;

/**
 * Feeds PCM through a native volume pass to an AudioPlayer. Nothing sounds until setEnabled(true)
 * resumes the player.
 */
public class AudioPipe {
   private AudioPlayer player;
   private float volume = 1.0f;
   private AudioJni jni;
   private boolean enabled;
   private int bitDepth;
   private int channelCount;
   private int sampleRate;

   /**
    * Only data is used here. The size and format arguments are ignored, and the format comes from
    * configureAndStart.
    */
   public void processAndPlay(byte[] data, int size, int sampleRate, int bitDepth, int channelCount) {
      if (this.enabled && this.player != null) {
         // 使用 Native 方式调整音量
         byte[] processed = this.jni.nativeVolumeForCopy(data, this.volume);
         this.player.setPendingData(processed);
      }
   }

   public void createPlayer() {
      this.player = new AudioPlayer();
   }

   public void stopPlayer() {
      if (this.player != null) {
         this.player.stop();
      }
   }

   public void setJni(AudioJni jni) {
      this.jni = jni;
   }

   /**
    * createPlayer() must run first, because player is used here without a null check.
    */
   public void configureAndStart(int sampleRate, int bitDepth, int channelCount) {
      this.sampleRate = sampleRate;
      this.bitDepth = bitDepth;
      this.channelCount = channelCount;

      this.player.configure(sampleRate, bitDepth, channelCount);
      this.player.start();
   }

   /**
    * Ignored until createPlayer() has run. The enabled flag also gates processAndPlay.
    */
   public void setEnabled(boolean enabled) {
      if (this.player == null) {
         return;
      }

      this.enabled = enabled;
      if (enabled) {
         this.player.resume();
      } else {
         this.player.pause();
      }
   }

   public void setVolume(float volume) {
      this.volume = volume;
   }
}
