package app.live.spin;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.model.call.JoyaCallSpinResult;

import i.e_2;
import i.f_2;

import app.gift.viewmodel.GiftViewModel;

public final class SpinViewModel extends GiftViewModel {
    /**
     * Each holder is built from a singleton factory whose b() returns a new instance.
     */
    public final e_2 spinFetcher = f_2.a(SpinLoaderFactory.INSTANCE);
    private final e_2 resultLiveData = f_2.a(SpinResultLiveDataFactory.INSTANCE);
    private final e_2 nullResultLiveData = f_2.a(IntLiveDataFactory.INSTANCE);

    public final MutableLiveData<Integer> getNullResultLiveData() {
        return (MutableLiveData) this.nullResultLiveData.getValue();
    }

    public final SpinLoader getSpinFetcher() {
        return (SpinLoader) this.spinFetcher.getValue();
    }

    public final MutableLiveData<JoyaCallSpinResult> getResultLiveData() {
        return (MutableLiveData) this.resultLiveData.getValue();
    }

    /**
     * Result LiveData goes first and null-result second, matching SpinLoader.loadSpin.
     */
    public final void loadSpin() {
        getSpinFetcher().loadSpin(getResultLiveData(), getNullResultLiveData());
    }
}
