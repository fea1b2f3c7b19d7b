// Stand-in for FaceUnity's MediaMuxerWrapper (face-beauty renderer SDK, not served): keeps the output path and runs its encoders through prepare and stop; no file is written.
package com.faceunity.encoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaMuxerWrapper {
    private final String mOutputPath;
    private final List<MediaEncoder> mEncoders = new ArrayList<>();
    private boolean mIsStarted;

    public MediaMuxerWrapper(String outputPath) throws IOException {
        mOutputPath = outputPath;
    }

    void addEncoder(MediaEncoder encoder) {
        mEncoders.add(encoder);
    }

    public void prepare() throws IOException {
        for (MediaEncoder encoder : mEncoders) {
            encoder.prepare();
        }
    }

    public void startRecording() {
        mIsStarted = true;
    }

    public void stopRecording() {
        mIsStarted = false;
        for (MediaEncoder encoder : mEncoders) {
            encoder.stopRecording();
        }
    }
}
