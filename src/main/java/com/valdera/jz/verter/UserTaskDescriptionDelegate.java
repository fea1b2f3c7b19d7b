package com.valdera.jz.verter;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

import com.lody.virtual.client.hook.delegate.TaskDescriptionDelegate;
import com.lody.virtual.os.VUserManager;

/**
 * Android 5.0 TaskDescription 实现的代理类
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class UserTaskDescriptionDelegate implements TaskDescriptionDelegate {


    @Override
    public ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription td) {
        if (td == null) {
            return null;
        }
        // Handle 0 yields the suffix " (1)", and handle 2 yields " (3)".
        String userSpace = " (" + (VUserManager.get().getUserHandle() + 1) + ")";
        String label = td.getLabel();
        if (label == null) {
            label = "";
        }
        // The suffix is added only once. A label already ending with it returns td unchanged, and
        // a null label becomes just the suffix.
        if (!label.endsWith(userSpace)) {
            label = label + userSpace;
            return new ActivityManager.TaskDescription(label,
                    td.getIcon(),
                    td.getPrimaryColor());
        }
        return td;
    }
}
