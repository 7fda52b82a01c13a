// Stand-in for React Native's PromiseImpl (react-android): settles once, through a resolve and a reject
// Callback; a rejection is handed on as a map {code, message}.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private static final String DEFAULT_ERROR = "EUNSPECIFIED";
    private Callback mResolve;
    private Callback mReject;

    public PromiseImpl(Callback resolve, Callback reject) {
        mResolve = resolve;
        mReject = reject;
    }

    @Override
    public void resolve(Object value) {
        if (mResolve != null) {
            mResolve.invoke(value);
        }
        mResolve = null;
        mReject = null;
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, null, throwable);
    }

    @Override
    public void reject(Throwable throwable) {
        reject(null, null, throwable);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        if (mReject != null) {
            // The error map holds only code and message here; React Native's PromiseImpl also adds
            // userInfo and the throwable's native stack.
            WritableMap error = new JavaOnlyMap();
            error.putString("code", code != null ? code : DEFAULT_ERROR);
            error.putString("message", message != null ? message
                    : throwable != null ? String.valueOf(throwable.getMessage()) : "Error not specified.");
            mReject.invoke(error);
        }
        mResolve = null;
        mReject = null;
    }
}
