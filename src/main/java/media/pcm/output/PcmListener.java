package media.pcm.output;

/**
 * Receives each PCM chunk that a filter passes on.
 */
public interface PcmListener {

    void onPcmData(byte[] data, int sampleRate, int channels, int bitDepth, int length);
}
