// Stand-in for Agora RTM 1.4's io.agora.rtm.ResultCallback.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
