/*
 * Single-method callback that receives a result value of type T.
 */
package task.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
