package app.home.ui;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import app.joya.api.UserShowApi;

import h.b.f_2;

import kotlin.text.StringsKt;

import java.util.List;

import o.u;

/**
 * Starts region requests and hands results to the caller's LiveData through a subscriber.
 */
public final class UserShowRepository {

    public final void fetchRegion(String region, MutableLiveData<List<JoyaUserShow>> listData) {
        u retrofit = JoyaRetrofitUtil.getRetrofit();
        // Each null check stops silently. In that case no LiveData receives any value.
        if (retrofit != null) {
            f_2<JoyaBaseBean<JoyaUserShowResult>> observable;
            UserShowApi api = retrofit.b(UserShowApi.class);
            if (api != null) {
                // Both fetch methods apply the same region rewrite to exactly "id" before the
                // request.
                if (StringsKt.startsWith(region, "id", false)) {
                    region = "id";
                }
                observable = api.loadRecommendActives(region);
                if (observable != null) {
                    f_2<JoyaBaseBean<JoyaUserShowResult>> onIo = observable.p(h.b.r.a.b());
                    if (onIo != null) {
                        f_2<JoyaBaseBean<JoyaUserShowResult>> onMain = onIo.f(h.b.k.b.a.a());
                        if (onMain != null) {
                            f_2<JoyaBaseBean<JoyaUserShowResult>> withRetry = onMain.h(2L);
                            if (withRetry != null) {
                                // Results reach listData through postValue, so delivery works from
                                // any thread.
                                withRetry.a(new RegionSubscriber(listData));
                            }
                        }
                    }
                }
            }
        }

    }

    public final void fetchRegionPage(String region, int page, MutableLiveData<Integer> loadingData, MutableLiveData<List<JoyaUserShow>> listData, MutableLiveData<Boolean> showNotData) {
        u retrofit = JoyaRetrofitUtil.getRetrofit();
        if (retrofit != null) {
            f_2<JoyaBaseBean<JoyaUserShowResult>> observable;
            UserShowApi api = retrofit.b(UserShowApi.class);
            if (api != null) {
                if (StringsKt.startsWith(region, "id", false)) {
                    region = "id";
                }
                // Page size is 20. page is passed on so PageSubscriber can treat page 1
                // differently.
                observable = api.loadUserAnchor(region, page, 20);
                if (observable != null) {
                    f_2<JoyaBaseBean<JoyaUserShowResult>> onIo = observable.p(h.b.r.a.b());
                    if (onIo != null) {
                        f_2<JoyaBaseBean<JoyaUserShowResult>> onMain = onIo.f(h.b.k.b.a.a());
                        if (onMain != null) {
                            f_2<JoyaBaseBean<JoyaUserShowResult>> withRetry = onMain.h(2L);
                            if (withRetry != null) {
                                withRetry.a(new PageSubscriber(listData, page, showNotData, loadingData));
                            }
                        }
                    }
                }
            }
        }

    }
}
