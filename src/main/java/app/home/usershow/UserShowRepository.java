/*
 * Sends two show requests through Retrofit's UserShowApi. Each runs on the io scheduler, is
 * observed on the Android main thread and is retried up to twice, and its response goes to a
 * callback observer that writes into LiveData the caller supplies. Nothing is returned or kept:
 * every call starts a new subscription, and the callback disposes itself on error or completion.
 * Each step is null-checked, and a null at any stage skips the request, leaving the holders
 * untouched.
 */
package app.home.usershow;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import app.joya.api.UserShowApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

import java.util.List;

public final class UserShowRepository {

    public final void loadUserShows(String region, MutableLiveData<Integer> loadingData, MutableLiveData<List<JoyaUserShow>> listData, MutableLiveData<Boolean> showNotData) {
        // These checks throw on a null argument before any request is built.
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(loadingData, "loadingData");
        Intrinsics.checkNotNullParameter(listData, "listData");
        Intrinsics.checkNotNullParameter(showNotData, "showNotData");
        Retrofit retrofit = JoyaRetrofitUtil.getRetrofit();
        if (retrofit != null) {
            UserShowApi userShowApi = retrofit.create(UserShowApi.class);
            if (userShowApi != null) {
                // When StringsKt.startsWith(region, "id", false) holds, the literal "id" is sent in
                // place of region.
                Observable<JoyaBaseBean<JoyaUserShowResult>> loadRecommendUsers = userShowApi.loadRecommendUsers(StringsKt.startsWith(region, "id", false) ? "id" : region);
                // The prefix test is case-sensitive: "idn" is sent as "id", while "IN" or "ID" is
                // sent unchanged.
                if (loadRecommendUsers != null) {
                    // subscribeOn moves the network call off the main thread, and observeOn
                    // delivers the callbacks on the main thread.
                    Observable<JoyaBaseBean<JoyaUserShowResult>> subscribeOn = loadRecommendUsers.subscribeOn(Schedulers.io());
                    if (subscribeOn != null) {
                        Observable<JoyaBaseBean<JoyaUserShowResult>> observeOn = subscribeOn.observeOn(AndroidSchedulers.mainThread());
                        if (observeOn != null) {
                            // retry(2) resubscribes up to twice after an error, so up to three
                            // requests are made before onError reaches the callback.
                            Observable<JoyaBaseBean<JoyaUserShowResult>> retry = observeOn.retry(2L);
                            if (retry != null) {
                                // The callback gets the list, flag and loading holders in its own
                                // order: list, flag, loading.
                                retry.subscribe(new ShowListCallback(listData, showNotData, loadingData));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the follow list with the fixed arguments 0L and 5, sorts it through
     * SortedShowListCallback and writes only to listData, with no loading or empty-result signal.
     */
    public final void loadRecommendShows(MutableLiveData<List<JoyaUserShow>> listData) {
        Intrinsics.checkNotNullParameter(listData, "listData");
        Retrofit retrofit = JoyaRetrofitUtil.getRetrofit();
        if (retrofit != null) {
            UserShowApi userShowApi = retrofit.create(UserShowApi.class);
            if (userShowApi != null) {
                Observable<JoyaBaseBean<JoyaUserShowResult>> loadUserFollow = userShowApi.loadUserFollow(0L, 5);
                if (loadUserFollow != null) {
                    Observable<JoyaBaseBean<JoyaUserShowResult>> subscribeOn = loadUserFollow.subscribeOn(Schedulers.io());
                    if (subscribeOn != null) {
                        Observable<JoyaBaseBean<JoyaUserShowResult>> observeOn = subscribeOn.observeOn(AndroidSchedulers.mainThread());
                        if (observeOn != null) {
                            Observable<JoyaBaseBean<JoyaUserShowResult>> retry = observeOn.retry(2L);
                            if (retry != null) {
                                retry.subscribe(new SortedShowListCallback(listData));
                            }
                        }
                    }
                }
            }
        }
    }
}
