package com.module.app.main.user.blacklist;

import androidx.lifecycle.MutableLiveData;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.base.JoyaBaseBean;

import app.joya.ui.JoyaUtils;

import h.b.p.a;

public final class UnblockObserver extends a<JoyaBaseBean<Boolean>> {
    public final MutableLiveData liveData;
    public final long userId;

    /**
     * Errors post nothing and show no toast; liveData keeps its previous value.
     */
    @Override
    public void a(Throwable e) {
        this.c();
    }

    @Override
    public void onComplete() {
        this.c();
    }

    /**
     * userId is posted only for an OK response whose data is true; any other reply shows the
     * toast.
     */
    @Override
    public void f(JoyaBaseBean<Boolean> t) {
        if (t.httpRespOk()) {
            Object data = t.getData();
            if (((Boolean)data).booleanValue()) {
                this.liveData.postValue(this.userId);
                return;
            }
        }
        JoyaUtils.showResToast(R.string.fb);
    }

    public UnblockObserver(MutableLiveData liveData, long userId) {
        super();
        this.liveData = liveData;
        this.userId = userId;
    }
}
