// Stand-in for Play services' com.google.android.gms.common.api.ApiException.
package com.google.android.gms.common.api;

/** A failed Play services call with its status code (12501: sign-in canceled). */
public class ApiException extends Exception {
    private final int statusCode;

    /**
     * The Play services class is built from a Status object instead of a code and a message.
     */
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
