// Stand-in for FaceUnity's MediaAudioEncoder (face-beauty renderer SDK, not served): the microphone track; records nothing.
package com.faceunity.encoder;

public class MediaAudioEncoder extends MediaEncoder {

    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }
}
