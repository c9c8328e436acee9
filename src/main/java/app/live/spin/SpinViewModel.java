/*
 * Gives the UI a spin request: loadSpin hands the lazily created loader the two holders that
 * observers read, one for a result and one for a failure message id.
 */
package app.live.spin;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.model.call.JoyaCallSpinResult;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.gift.viewmodel.GiftViewModel;

public final class SpinViewModel extends GiftViewModel {
    /**
     * Each holder is built from a singleton factory whose invoke() returns a new instance.
     */
    public final Lazy spinFetcher = LazyKt.lazy(SpinLoaderFactory.INSTANCE);
    /**
     * A lazy value is created on its first getValue and then reused, so every getter call returns
     * the same holder. Observers attached before loadSpin therefore receive its later posts.
     */
    private final Lazy resultLiveData = LazyKt.lazy(SpinResultLiveDataFactory.INSTANCE);
    private final Lazy nullResultLiveData = LazyKt.lazy(IntLiveDataFactory.INSTANCE);

    public final MutableLiveData<Integer> getNullResultLiveData() {
        return (MutableLiveData) this.nullResultLiveData.getValue();
    }

    public final SpinLoader getSpinFetcher() {
        return (SpinLoader) this.spinFetcher.getValue();
    }

    public final MutableLiveData<JoyaCallSpinResult> getResultLiveData() {
        return (MutableLiveData) this.resultLiveData.getValue();
    }

    public final void loadSpin() {
        getSpinFetcher().loadSpin(getResultLiveData(), getNullResultLiveData());
    }
}
