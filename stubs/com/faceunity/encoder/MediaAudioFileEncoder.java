// Stand-in for FaceUnity's MediaAudioFileEncoder (face-beauty renderer SDK, not served): keeps the background music file it is given.
package com.faceunity.encoder;

public class MediaAudioFileEncoder extends MediaEncoder {
    private final String mAudioFilePath;

    public MediaAudioFileEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, String audioFilePath) {
        super(muxer, listener);
        mAudioFilePath = audioFilePath;
    }
}
