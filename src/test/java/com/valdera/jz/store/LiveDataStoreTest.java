/*
 * Checks that LiveDataStore hands out one MutableLiveData per key across the process. A value set
 * through the untyped getter reaches an observer of the typed one, the same key returns the same
 * object, and another key returns a different one.
 */
package com.valdera.jz.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataStoreTest {

    @Test
    public void oneLiveDataPerKeyAcrossTheProcess() {
        MutableLiveData<String> typed = LiveDataStore.getInstance().getTypedLiveData("store-test", String.class);
        final StringBuilder seen = new StringBuilder();
        // observeForever needs no lifecycle owner, so setValue on the main thread reaches the
        // observer at once.
        typed.observeForever(seen::append);
        LiveDataStore.getInstance().getLiveData("store-test").setValue("hello");
        assertEquals("hello", seen.toString());
        assertSame(typed, LiveDataStore.getInstance().getLiveData("store-test"));
        assertNotSame(typed, LiveDataStore.getInstance().getLiveData("other"));
    }
}
