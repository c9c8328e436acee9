/*
 * Handles the blacklist load response. A successful response posts its data to the list LiveData,
 * and any other response shows an error toast. Both completion and error dispose the subscription
 * and post true to the hide-loading LiveData.
 */
package com.module.app.main.user.blacklist;

import androidx.lifecycle.MutableLiveData;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.user.JoyaBlackListResult;

import app.joya.ui.JoyaUtils;

import io.reactivex.observers.DisposableObserver;

public final class BlacklistObserver extends DisposableObserver<JoyaBaseBean<JoyaBlackListResult>> {
    public final MutableLiveData onHideLoading;
    public final MutableLiveData liveData;

    @Override
    public void onError(Throwable e) {
        // An error shows no toast and only signals the end of loading. It reaches here only after
        // the repository's single retry has also failed.
        this.dispose();
        this.onHideLoading.postValue(true);
    }

    @Override
    public void onNext(JoyaBaseBean<JoyaBlackListResult> t) {
        // A body without an OK status leaves the list LiveData unchanged.
        if (t.httpRespOk()) {
            // postValue is used, so posting works from any thread.
            this.liveData.postValue(t.getData());
        } else {
            JoyaUtils.showResToast(R.string.fb);
        }
    }

    @Override
    public void onComplete() {
        this.dispose();
        this.onHideLoading.postValue(true);
    }

    public BlacklistObserver(MutableLiveData onHideLoading, MutableLiveData liveData) {
        super();
        this.onHideLoading = onHideLoading;
        this.liveData = liveData;
    }
}
