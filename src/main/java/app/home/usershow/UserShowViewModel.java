/*
 * A ViewModel that exposes lazily created LiveData holders for region, recommended shows, loading
 * state and the show list, plus a lazily created repository. Its two load methods pass these
 * holders to the repository, which fills them asynchronously. Each holder is created on its first
 * getter call and reused afterward, so observers and loads reached through the getters share the
 * same instance. The region holder is only exposed here and is never written by these methods.
 */
package app.home.usershow;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.model.home.JoyaUserShow;

import app.gift.viewmodel.GiftViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UserShowViewModel extends GiftViewModel {
    /**
     * LazyKt.lazy runs each initializer at most once per ViewModel, so the shared INSTANCE
     * factories still yield separate holders for each ViewModel.
     */
    public final Lazy loadingLiveData$delegate = LazyKt.lazy(LazyLoadingLiveData.INSTANCE);
    public final Lazy repository$delegate = LazyKt.lazy(LazyRepositoryFactory.INSTANCE);
    public final Lazy listLiveData$delegate = LazyKt.lazy(LazyListLiveData.INSTANCE);
    public final Lazy recommendLiveData$delegate = LazyKt.lazy(LazyRecommendLiveData.INSTANCE);
    public final Lazy regionLiveData$delegate = LazyKt.lazy(LazyRegionLiveData.INSTANCE);

    public final MutableLiveData<String> getRegionData() {
        return (MutableLiveData) this.regionLiveData$delegate.getValue();
    }

    public final MutableLiveData<List<JoyaUserShow>> getRecommendData() {
        return (MutableLiveData) this.recommendLiveData$delegate.getValue();
    }

    public final MutableLiveData<Integer> getLoadingData() {
        return (MutableLiveData) this.loadingLiveData$delegate.getValue();
    }

    public final UserShowRepository getRepository() {
        return (UserShowRepository) this.repository$delegate.getValue();
    }

    public final MutableLiveData<List<JoyaUserShow>> getListData() {
        return (MutableLiveData) this.listLiveData$delegate.getValue();
    }

    public final void loadUserShows(String region) {
        Intrinsics.checkNotNullParameter(region, "region");
        // The flag from GiftViewModel's getVisibleFlag is passed as the empty-result holder, so it
        // receives Boolean.TRUE when a response has data but no list.
        getRepository().loadUserShows(region, getLoadingData(), getListData(), getVisibleFlag());
    }

    public final void loadRecommendShows() {
        // Recommended shows land only in the recommend holder, so the loading holder isn't updated
        // by this load.
        getRepository().loadRecommendShows(getRecommendData());
    }
}
