/*
 * Issues the blacklist network calls through the lazily built UserShowApi from ApiHost. Each
 * request runs on the io scheduler, is delivered on the main thread and is retried once. Results
 * reach the caller only through the MutableLiveData objects handed to the observer, so the
 * repository itself keeps no state.
 */
package com.module.app.main.user.blacklist;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.user.JoyaBlackListResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class BlacklistRepository extends ApiHost {
    public final void unblock(long userId, MutableLiveData<Long> liveData) {
        // The second argument 1 is sent as given to updateBlackList along with the user id.
        Observable<JoyaBaseBean<Boolean>> observable = this.getApi().updateBlackList(userId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (observable != null) {
            // retry(1) resubscribes once after the first error, so a request gets at most two
            // attempts before onError reaches the observer.
            Observable<JoyaBaseBean<Boolean>> retried = observable.retry(1L);
            if (retried != null) {
                // The user id is passed along so the observer can post exactly which user was
                // unblocked.
                retried.subscribe(new UnblockObserver(liveData, userId));
            }
        }
    }

    public final void fetchBlacklist(MutableLiveData<JoyaBlackListResult> liveData, MutableLiveData<Boolean> onHideLoading) {
        Observable<JoyaBaseBean<JoyaBlackListResult>> observable = this.getApi().loadBlackList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (observable != null) {
            Observable<JoyaBaseBean<JoyaBlackListResult>> retried = observable.retry(1L);
            if (retried != null) {
                // The observer's constructor takes the loading holder first, which is the reverse
                // of this method's parameter order.
                retried.subscribe(new BlacklistObserver(onHideLoading, liveData));
            }
        }
    }
}
