/*
 * Exposes user show data to the UI as LiveData. loadPage and loadRegion forward to a lazily
 * created UserShowRepository and pass it this view model's own LiveData holders, so responses land
 * there. Each holder and the repository is built on first access and then reused for the view
 * model's lifetime, so observers registered before a load receive its result.
 */
package app.home.ui;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.model.home.JoyaUserShow;

import app.gift.viewmodel.GiftViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;

public final class UserShowViewModel extends GiftViewModel {

    public final Lazy loadingState$delegate = LazyKt.lazy(LoadingStateInit.INSTANCE);

    public final Lazy repository$delegate = LazyKt.lazy(RepositoryInit.INSTANCE);

    public final Lazy pageShows$delegate = LazyKt.lazy(PageShowsInit.INSTANCE);

    public final Lazy regionShows$delegate = LazyKt.lazy(RegionShowsInit.INSTANCE);

    public final MutableLiveData<Integer> getLoadingState() {
        return (MutableLiveData) this.loadingState$delegate.getValue();
    }

    public final MutableLiveData<List<JoyaUserShow>> getRegionShows() {
        return (MutableLiveData) this.regionShows$delegate.getValue();
    }

    public final UserShowRepository getRepository() {
        return (UserShowRepository) this.repository$delegate.getValue();
    }

    public final MutableLiveData<List<JoyaUserShow>> getPageShows() {
        return (MutableLiveData) this.pageShows$delegate.getValue();
    }

    public final void loadPage(String region, int page) {
        // The inherited getVisibleFlag holder is passed as showNotData, so it receives true when
        // page 1 comes back without a list.
        getRepository().fetchRegionPage(region, page, getLoadingState(), getPageShows(), getVisibleFlag());
    }

    public final void loadRegion(String region) {
        getRepository().fetchRegion(region, getRegionShows());
    }
}
