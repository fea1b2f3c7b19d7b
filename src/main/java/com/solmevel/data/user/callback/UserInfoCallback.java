/*
 * Receives one asynchronous result of type T, which may be null.
 */
package com.solmevel.data.user.callback;

public interface UserInfoCallback<T> {
    void onResult(T t);
}
