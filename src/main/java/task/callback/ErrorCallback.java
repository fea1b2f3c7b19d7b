/*
 * Single-method callback that receives an error value of type T.
 */
package task.callback;

public interface ErrorCallback<T> {
    void onError(T error);
}
