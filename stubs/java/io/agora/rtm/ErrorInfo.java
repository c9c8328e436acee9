// Stand-in for Agora RTM 1.4's io.agora.rtm.ErrorInfo.
package io.agora.rtm;

/** An error code with its description (login: 5 invalid token, 8 already logged in, 9 timeout). */
public class ErrorInfo {
    private final int errorCode;
    private final String errorDescription;

    public ErrorInfo(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorDescription;
    }
}
