package com.valdera.jz.verter;

/**
 * Single-method callback that delivers one result of type T.
 */
public interface ResultCallback<T> {
    void onResult(T model);
}
