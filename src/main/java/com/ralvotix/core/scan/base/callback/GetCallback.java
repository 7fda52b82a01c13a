/*
 * Receives one result string on success or an error string on failure.
 */
package com.ralvotix.core.scan.base.callback;

public interface GetCallback {
    void onSuccess(String result);
    void onFailure(String error);
}
