package app.home.usershow;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import app.joya.api.UserShowApi;

import h.b.f_2;
import h.b.r.a;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import o.u;

import java.util.List;

/**
 * Builds the requests and delivers results into LiveData owned by the caller.
 */
public final class UserShowRepository {

    /**
     * If any step yields null, the method ends silently and nothing is posted, not even a loading
     * value.
     */
    public final void loadUserShows(String region, MutableLiveData<Integer> loadingData, MutableLiveData<List<JoyaUserShow>> listData, MutableLiveData<Boolean> showNotData) {
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(loadingData, "loadingData");
        Intrinsics.checkNotNullParameter(listData, "listData");
        Intrinsics.checkNotNullParameter(showNotData, "showNotData");
        u retrofit = JoyaRetrofitUtil.getRetrofit();
        if (retrofit != null) {
            UserShowApi userShowApi = retrofit.create(UserShowApi.class);
            if (userShowApi != null) {
                // When StringsKt.startsWith(region, "id", false) holds, the literal "id" is sent in
                // place of region.
                f_2<JoyaBaseBean<JoyaUserShowResult>> loadRecommendUsers = userShowApi.loadRecommendUsers(StringsKt.startsWith(region, "id", false) ? "id" : region);
                if (loadRecommendUsers != null) {
                    f_2<JoyaBaseBean<JoyaUserShowResult>> subscribeOn = loadRecommendUsers.p(a.b());
                    if (subscribeOn != null) {
                        f_2<JoyaBaseBean<JoyaUserShowResult>> observeOn = subscribeOn.f(h.b.k.b.a.a());
                        if (observeOn != null) {
                            f_2<JoyaBaseBean<JoyaUserShowResult>> retry = observeOn.h(2L);
                            if (retry != null) {
                                retry.a(new ShowListCallback(listData, showNotData, loadingData));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Results pass through SortedShowListCallback, which sorts them before posting.
     */
    public final void loadRecommendShows(MutableLiveData<List<JoyaUserShow>> listData) {
        Intrinsics.checkNotNullParameter(listData, "listData");
        u retrofit = JoyaRetrofitUtil.getRetrofit();
        if (retrofit != null) {
            UserShowApi userShowApi = retrofit.create(UserShowApi.class);
            if (userShowApi != null) {
                // Fixed arguments 0L and 5.
                f_2<JoyaBaseBean<JoyaUserShowResult>> loadUserFollow = userShowApi.loadUserFollow(0L, 5);
                if (loadUserFollow != null) {
                    f_2<JoyaBaseBean<JoyaUserShowResult>> subscribeOn = loadUserFollow.p(a.b());
                    if (subscribeOn != null) {
                        f_2<JoyaBaseBean<JoyaUserShowResult>> observeOn = subscribeOn.f(h.b.k.b.a.a());
                        if (observeOn != null) {
                            f_2<JoyaBaseBean<JoyaUserShowResult>> retry = observeOn.h(2L);
                            if (retry != null) {
                                retry.a(new SortedShowListCallback(listData));
                            }
                        }
                    }
                }
            }
        }
    }
}
