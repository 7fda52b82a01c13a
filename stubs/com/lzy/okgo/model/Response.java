// Stand-in for OkGo's response (not served): the converted body, or the error with its HTTP code.
package com.lzy.okgo.model;

/**
 * OkGo's Response also offers message(), headers() and the raw okhttp response.
 */
public class Response<T> {

    private final T body;
    private final int code;
    private final Throwable exception;

    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    /** The HTTP status, or -1 when no answer came. */
    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
