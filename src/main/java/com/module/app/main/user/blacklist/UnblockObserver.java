/*
 * Handles the unblock response for one user. The id is posted to the LiveData only when the body
 * is OK and its data is true. Every other response shows an error toast, and completion or error
 * disposes the subscription.
 */
package com.module.app.main.user.blacklist;

import androidx.lifecycle.MutableLiveData;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.base.JoyaBaseBean;

import app.joya.ui.JoyaUtils;

import io.reactivex.observers.DisposableObserver;

public final class UnblockObserver extends DisposableObserver<JoyaBaseBean<Boolean>> {
    public final MutableLiveData liveData;
    public final long userId;

    /**
     * An error after the repository's retry is dropped without a toast.
     */
    @Override
    public void onError(Throwable e) {
        this.dispose();
    }

    @Override
    public void onComplete() {
        this.dispose();
    }

    @Override
    public void onNext(JoyaBaseBean<Boolean> t) {
        if (t.httpRespOk()) {
            Object data = t.getData();
            // The data must be a Boolean, because it is cast and unboxed here.
            if (((Boolean)data).booleanValue()) {
                this.liveData.postValue(this.userId);
                return;
            }
        }
        // Reached when the status is not OK or the server answered false.
        JoyaUtils.showResToast(R.string.fb);
    }

    public UnblockObserver(MutableLiveData liveData, long userId) {
        super();
        this.liveData = liveData;
        this.userId = userId;
    }
}
