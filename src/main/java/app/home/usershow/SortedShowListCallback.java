/*
 * An observer for the follow-list request that sorts the returned shows with JoyaFollowUserSort,
 * posts them into one LiveData and disposes itself when the stream ends. It posts no loading
 * signal.
 */
package app.home.usershow;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.home.JoyaFollowUserSort;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;

import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;

public final class SortedShowListCallback extends DisposableObserver<JoyaBaseBean<JoyaUserShowResult>> {
    public final MutableLiveData $listData;


    public SortedShowListCallback(MutableLiveData $listData) {
        this.$listData = $listData;
    }

    /**
     * An error posts nothing, so the holder keeps whatever list it held before.
     */
    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        dispose();
    }

    @Override
    public void onNext(JoyaBaseBean<JoyaUserShowResult> t) {
        Intrinsics.checkNotNullParameter(t, "t");
        JoyaUserShowResult data = t.getData();
        if (data != null) {
            if (data.getUserShows() != null) {
                // The sort works in place, so the list posted is the response's own list object,
                // rearranged into the comparator's order.
                Collections.sort(data.getUserShows(), new JoyaFollowUserSort());
                this.$listData.postValue(data.getUserShows());
            } else {
                // A missing list replaces any earlier value in the holder with null.
                this.$listData.postValue(null);
            }
        }
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
