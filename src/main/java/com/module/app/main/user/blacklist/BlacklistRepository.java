package com.module.app.main.user.blacklist;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.user.JoyaBlackListResult;

import h.b.f_2;
import h.b.k.b.a;

public final class BlacklistRepository extends ApiHost {
    /**
     * The observer keeps userId so a success can report which user was unblocked.
     */
    public final void unblock(long userId, MutableLiveData<Long> liveData) {
        f_2<JoyaBaseBean<Boolean>> observable = this.getApi().updateBlackList(userId, 1)
                .p(h.b.r.a.b())
                .f(a.a());
        // If either step yields null, nothing subscribes and no LiveData is ever updated.
        if (observable != null) {
            f_2<JoyaBaseBean<Boolean>> retried = observable.h(1L);
            if (retried != null) {
                retried.a(new UnblockObserver(liveData, userId));
            }
        }
    }

    /**
     * onHideLoading is set to true after an error or on completion, not once per received item.
     */
    public final void fetchBlacklist(MutableLiveData<JoyaBlackListResult> liveData, MutableLiveData<Boolean> onHideLoading) {
        f_2<JoyaBaseBean<JoyaBlackListResult>> observable = this.getApi().loadBlackList()
                .p(h.b.r.a.b())
                .f(a.a());
        if (observable != null) {
            f_2<JoyaBaseBean<JoyaBlackListResult>> retried = observable.h(1L);
            if (retried != null) {
                retried.a(new BlacklistObserver(onHideLoading, liveData));
            }
        }
    }
}
