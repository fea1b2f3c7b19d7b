// Stand-in for the unidentified utility library's toast helper (c.b.c.w).
package c.b.c;

import android.content.Context;
import android.widget.Toast;

public class w {

    /** Short toast. */
    public static void c(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
