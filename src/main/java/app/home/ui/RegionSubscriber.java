/*
 * Receives the UserShowRepository.fetchRegion request and forwards the recommended user list to
 * listData. Unlike PageSubscriber, it posts null when the data has no list, so observers must
 * handle a null value. Errors only dispose and post nothing.
 */
package app.home.ui;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public final class RegionSubscriber extends DisposableObserver<JoyaBaseBean<JoyaUserShowResult>> {
    public final MutableLiveData<List<JoyaUserShow>> listData;

    public RegionSubscriber(MutableLiveData<List<JoyaUserShow>> listData) {
        this.listData = listData;
    }

    @Override
    public void onError(Throwable e) {
        dispose();
    }

    @Override
    public void onNext(JoyaBaseBean<JoyaUserShowResult> t) {
        JoyaUserShowResult data = t.getData();
        // A response with null data posts nothing at all, which differs from posting null for a
        // missing list.
        if (data != null) {
            if (data.getUserShows() != null) {
                this.listData.postValue(data.getUserShows());
            } else {
                this.listData.postValue(null);
            }
        }
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
