/*
 * Holds the blacklist screen's state: three LiveData holders and a BlacklistRepository. Each is
 * created by its factory singleton on the first getter call and kept for the view model's life.
 * loadBlacklist and unblockUser forward those holders to the repository, whose observers post
 * results back into them. A UI observes the getters and calls the two actions.
 */
package com.module.app.main.user.blacklist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torrorio.joya.base.model.user.JoyaBlackListResult;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BlacklistViewModel extends ViewModel {

    public final Lazy blacklistLiveData$delegate = LazyKt
            .lazy(BlacklistLiveDataFactory.INSTANCE);

    public final Lazy loadingLiveData$delegate = LazyKt
            .lazy(LoadingLiveDataFactory.INSTANCE);

    public final Lazy unblockIdLiveData$delegate = LazyKt
            .lazy(UnblockIdLiveDataFactory.INSTANCE);

    public final Lazy repository$delegate = LazyKt
            .lazy(RepositoryFactory.INSTANCE);

    public final MutableLiveData<Boolean> getLoadingLiveData() {
        return (MutableLiveData) this.loadingLiveData$delegate.getValue();
    }

    public final MutableLiveData<JoyaBlackListResult> getBlacklistLiveData() {
        return (MutableLiveData) this.blacklistLiveData$delegate.getValue();
    }

    public final BlacklistRepository getRepository() {
        return (BlacklistRepository) this.repository$delegate.getValue();
    }

    public final MutableLiveData<Long> getUnblockIdLiveData() {
        return (MutableLiveData) this.unblockIdLiveData$delegate.getValue();
    }

    /**
     * The result arrives later in the blacklist LiveData. The loading LiveData receives true when
     * the request finishes or fails.
     */
    public final void loadBlacklist() {
        this.getRepository().fetchBlacklist(this.getBlacklistLiveData(), this.getLoadingLiveData());
    }

    /**
     * The unblock LiveData receives userId only when the server confirms the unblock. A failure
     * shows a toast or stays silent on error.
     */
    public final void unblockUser(long userId) {
        this.getRepository().unblock(userId, this.getUnblockIdLiveData());
    }
}
