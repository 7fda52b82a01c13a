/*
 * Works like Callable: run returns a value and may throw any exception.
 */
package app.preview.sync;

/**
 * A call that AssetUtils.callJni runs and guards.
 */
public interface JniCallable<T> {

    T run() throws Exception;
}
