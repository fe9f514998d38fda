// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain error code and message of a failed load or play.
package com.windmill.sdk;

public class WindMillError {
    /** Code the stand-in ad classes report when show is called with no ready ad. */
    public static final int ERROR_AD_NOT_READY = 600108;

    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WindMillError{code=" + errorCode + ", message=" + message + "}";
    }
}
