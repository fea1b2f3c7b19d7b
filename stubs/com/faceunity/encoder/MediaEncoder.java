// Stand-in for FaceUnity's MediaEncoder (face-beauty renderer SDK, not served): an encoder of the muxer; this plain stand-in encodes nothing and reports prepared/stopped.
package com.faceunity.encoder;

public abstract class MediaEncoder {
    protected final MediaEncoderListener mListener;

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        mListener = listener;
        muxer.addEncoder(this);
    }

    void prepare() {
        mListener.onPrepared(this);
    }

    void stopRecording() {
        mListener.onStopped(this);
    }
}
