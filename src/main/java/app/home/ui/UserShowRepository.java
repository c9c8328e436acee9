/*
 * Starts network requests for user shows by region through UserShowApi: fetchRegion loads
 * recommended actives, and fetchRegionPage loads one page of anchors, 20 per page. Both create the
 * Retrofit service on each call, subscribe on the io scheduler, deliver on the Android main thread
 * and retry twice on error. Results go to a subscriber that posts into the LiveData the caller
 * passed in. Nothing is returned and the subscription is not kept, so results reach the caller
 * only through those LiveData holders.
 */
package app.home.ui;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import app.joya.api.UserShowApi;

import io.reactivex.Observable;

import kotlin.text.StringsKt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

import retrofit2.Retrofit;

public final class UserShowRepository {

    public final void fetchRegion(String region, MutableLiveData<List<JoyaUserShow>> listData) {
        Retrofit retrofit = JoyaRetrofitUtil.getRetrofit();
        if (retrofit != null) {
            Observable<JoyaBaseBean<JoyaUserShowResult>> observable;
            UserShowApi api = retrofit.create(UserShowApi.class);
            if (api != null) {
                // Any region beginning with "id" is sent as plain "id", so "idn" becomes "id". The
                // match is case-sensitive, so "ID" passes through unchanged.
                if (StringsKt.startsWith(region, "id", false)) {
                    region = "id";
                }
                observable = api.loadRecommendActives(region);
                if (observable != null) {
                    Observable<JoyaBaseBean<JoyaUserShowResult>> onIo = observable.subscribeOn(Schedulers.io());
                    if (onIo != null) {
                        Observable<JoyaBaseBean<JoyaUserShowResult>> onMain = onIo.observeOn(AndroidSchedulers.mainThread());
                        if (onMain != null) {
                            // retry(2) resubscribes up to twice after an error, giving up to three
                            // attempts before onError reaches the subscriber. Each retry runs the
                            // request again on the io scheduler.
                            Observable<JoyaBaseBean<JoyaUserShowResult>> withRetry = onMain.retry(2L);
                            if (withRetry != null) {
                                withRetry.subscribe(new RegionSubscriber(listData));
                            }
                        }
                    }
                }
            }
        }

    }

    public final void fetchRegionPage(String region, int page, MutableLiveData<Integer> loadingData, MutableLiveData<List<JoyaUserShow>> listData, MutableLiveData<Boolean> showNotData) {
        Retrofit retrofit = JoyaRetrofitUtil.getRetrofit();
        if (retrofit != null) {
            Observable<JoyaBaseBean<JoyaUserShowResult>> observable;
            UserShowApi api = retrofit.create(UserShowApi.class);
            if (api != null) {
                if (StringsKt.startsWith(region, "id", false)) {
                    region = "id";
                }
                // The page number is sent as given and also passed to PageSubscriber, which treats
                // page 1 as the first page when deciding whether to flag that there is no data.
                observable = api.loadUserAnchor(region, page, 20);
                if (observable != null) {
                    Observable<JoyaBaseBean<JoyaUserShowResult>> onIo = observable.subscribeOn(Schedulers.io());
                    if (onIo != null) {
                        Observable<JoyaBaseBean<JoyaUserShowResult>> onMain = onIo.observeOn(AndroidSchedulers.mainThread());
                        if (onMain != null) {
                            Observable<JoyaBaseBean<JoyaUserShowResult>> withRetry = onMain.retry(2L);
                            if (withRetry != null) {
                                withRetry.subscribe(new PageSubscriber(listData, page, showNotData, loadingData));
                            }
                        }
                    }
                }
            }
        }

    }
}
