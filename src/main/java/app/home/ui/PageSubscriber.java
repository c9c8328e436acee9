/*
 * Receives one page request from UserShowRepository.fetchRegionPage and reports it through
 * LiveData. A non-null user list goes to listData, a missing list on page 1 posts true to
 * showNotData, and either completion or error posts 1 to loadingData. All updates use postValue,
 * which accepts calls from any thread.
 */
package app.home.ui;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public final class PageSubscriber extends DisposableObserver<JoyaBaseBean<JoyaUserShowResult>> {
    public final MutableLiveData<List<JoyaUserShow>> listData;
    public final int page;
    public final MutableLiveData<Boolean> showNotData;
    public final MutableLiveData<Integer> loadingData;

    public PageSubscriber(MutableLiveData<List<JoyaUserShow>> listData, int page, MutableLiveData<Boolean> showNotData, MutableLiveData<Integer> loadingData) {
        this.listData = listData;
        this.page = page;
        this.showNotData = showNotData;
        this.loadingData = loadingData;
    }

    @Override
    public void onError(Throwable e) {
        dispose();
        // Error and completion both post 1, so loadingData only signals that the request ended,
        // not how.
        this.loadingData.postValue(1);
    }

    @Override
    public void onNext(JoyaBaseBean<JoyaUserShowResult> t) {
        JoyaUserShowResult dt = t.getData();
        // Null data posts nothing. A null list on any page other than 1 also posts nothing, so
        // listData keeps its previous value.
        if (dt != null) {
            if (dt.getUserShows() != null) {
                this.listData.postValue(dt.getUserShows());
            } else if (this.page == 1) {
                this.showNotData.postValue(true);
            }
        }
    }

    @Override
    public void onComplete() {
        dispose();
        this.loadingData.postValue(1);
    }
}
