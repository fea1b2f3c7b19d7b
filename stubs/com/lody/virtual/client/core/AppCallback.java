// Stand-in for the virtual-app engine's guest start-up callback (com.lody.virtual, a host that can't be had).
package com.lody.virtual.client.core;

import android.app.Application;
import android.content.Context;

public interface AppCallback {

    void beforeStartApplication(String packageName, String processName, Context context);

    void beforeApplicationCreate(String packageName, String processName, Application application);

    void afterApplicationCreate(String packageName, String processName, Application application);
}
