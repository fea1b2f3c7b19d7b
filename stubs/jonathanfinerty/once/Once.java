// Small working replacement for Once (jonathanfinerty.once, not served by any registry): flags of things done once, kept in SharedPreferences.
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

public class Once {

    public static final int THIS_APP_INSTALL = 0;
    public static final int THIS_APP_VERSION = 1;
    public static final int THIS_APP_SESSION = 2;

    private static final Set<String> session = new HashSet<>();
    private static SharedPreferences prefs;
    private static long versionCode;

    public static void initialise(Context context) {
        prefs = context.getSharedPreferences("once", Context.MODE_PRIVATE);
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
    }

    /**
     * Whether the tag was marked done within the scope: since install, in this app version, or in
     * this run of the process.
     */
    public static boolean beenDone(int scope, String tag) {
        if (scope == THIS_APP_SESSION) {
            return session.contains(tag);
        }
        if (!prefs.contains(tag)) {
            return false;
        }
        return scope == THIS_APP_INSTALL || prefs.getLong(tag, -1) == versionCode;
    }

    public static void markDone(String tag) {
        session.add(tag);
        prefs.edit().putLong(tag, versionCode).apply();
    }
}
