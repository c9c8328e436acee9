/*
 * An RxJava observer that routes one show-list response into three LiveData holders: the list
 * itself, a flag for an empty result and a loading signal. The loading signal is posted when the
 * stream ends, whether it ended in success or failure.
 */
package app.home.usershow;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;

import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;

public final class ShowListCallback extends DisposableObserver<JoyaBaseBean<JoyaUserShowResult>> {
    public final MutableLiveData $listData;
    public final MutableLiveData $loadingData;
    public final MutableLiveData $showNotData;


    public ShowListCallback(MutableLiveData $listData, MutableLiveData $showNotData, MutableLiveData $loadingData) {
        this.$listData = $listData;
        this.$showNotData = $showNotData;
        this.$loadingData = $loadingData;
    }

    /**
     * This is reached only after the repository's two retries have also failed, and it posts the
     * same 1 as onComplete, so observers can't tell failure from success on this holder.
     */
    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        dispose();
        this.$loadingData.postValue(1);
    }

    @Override
    public void onNext(JoyaBaseBean<JoyaUserShowResult> t) {
        Intrinsics.checkNotNullParameter(t, "t");
        JoyaUserShowResult data = t.getData();
        // A response whose data is null posts nothing to either the list or the flag, and only the
        // loading 1 follows when the stream completes.
        if (data != null) {
            if (data.getUserShows() != null) {
                this.$listData.postValue(data.getUserShows());
            } else {
                // The flag is set only when data exists but holds no list, so the list holder
                // keeps its previous value in that case.
                this.$showNotData.postValue(Boolean.TRUE);
            }
        }
    }

    @Override
    public void onComplete() {
        dispose();
        this.$loadingData.postValue(1);
    }
}
