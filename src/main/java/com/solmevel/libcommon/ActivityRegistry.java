/*
 * Keeps one static map from string keys to classes, shared across the whole process by all
 * instances.
 */
package com.solmevel.libcommon;

import java.util.HashMap;
import java.util.Map;

public class ActivityRegistry {
    public static Map<String, Class> activities = new HashMap<>();

    public void resolveMainActivity(){
        activities.get("mainActivity");
    }
}
