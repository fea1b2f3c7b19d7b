// Stand-in for the unidentified utility library's screen helper (c.b.c.p).
package c.b.c;

import android.content.Context;

public class p {

    /** Screen width in pixels. */
    public static int e(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
