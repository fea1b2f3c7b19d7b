// Stand-in for android.net.rtp.AudioCodec, which Robolectric's android-all lacks; AudioDecoder only locks on the class.
package android.net.rtp;

public class AudioCodec {
}
