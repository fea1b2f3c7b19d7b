/*
 * A single eager instance keeps a key-to-LiveData map; the first request for a key creates an
 * empty MutableLiveData, and every later request returns that same object.
 */
package com.valdera.jz.store;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry that hands out one MutableLiveData per key.
 */
public class LiveDataStore {

    private static final LiveDataStore instance = new LiveDataStore();

    public static LiveDataStore getInstance() {
        return instance;
    }

    private Map<String, MutableLiveData> liveDataMap = new HashMap<>();

    private LiveDataStore() {

    }

    public MutableLiveData<Object> getLiveData(String key) {
        return getTypedLiveData(key, Object.class);
    }

    /**
     * The type argument is only a cast, so one key asked for with two types returns one instance.
     * A wrong type then surfaces as a ClassCastException where values are read. A null key is
     * allowed and gets its own entry.
     */
    public <T> MutableLiveData<T> getTypedLiveData(String key, Class<T> type) {
        if (!liveDataMap.containsKey(key)) {
            liveDataMap.put(key, new MutableLiveData());
        }
        return liveDataMap.get(key);
    }
}
