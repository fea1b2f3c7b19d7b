// Stand-in for the virtual-app engine's task-label hook (com.lody.virtual, a host that can't be had).
package com.lody.virtual.client.hook.delegate;

import android.app.ActivityManager;

public interface TaskDescriptionDelegate {

    ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription td);
}
