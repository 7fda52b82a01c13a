/*
 * Four-stage listener: start, progress messages, finish, and failure with an exception.
 */
package com.ralvotix.core.scan.base.callback;

 public interface CACListener {
    void onStart();
    void onProcess(String msg);
    void onFinish();
    void onFail(Exception e);
}
