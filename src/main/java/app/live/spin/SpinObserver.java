/*
 * Turns the spin response into LiveData updates. A non-null payload goes to the result holder,
 * while a null payload or a stream error posts the same string resource id to the null-result
 * holder.
 */
package app.live.spin;

import androidx.lifecycle.MutableLiveData;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.call.JoyaCallSpinResult;

import io.reactivex.observers.DisposableObserver;

public final class SpinObserver extends DisposableObserver<JoyaBaseBean<JoyaCallSpinResult>> {

    /**
     * Both holders are raw-typed, so the Integer id and the result object are each posted without
     * casts.
     */
    public final MutableLiveData spinNullResult;

    public final MutableLiveData spinResult;

    public SpinObserver(MutableLiveData spinNullResult, MutableLiveData spinResult) {
        this.spinNullResult = spinNullResult;
        this.spinResult = spinResult;
    }

    @Override
    public void onError(Throwable th) {
        // dispose() runs on both terminal paths, error and completion.
        dispose();
        spinNullResult.postValue(R.string.de);
    }

    @Override
    public void onComplete() {
        dispose();
    }

    @Override
    public void onNext(JoyaBaseBean<JoyaCallSpinResult> spinResult) {
        // Which holder gets a value depends only on whether getData() returns null.
        if (spinResult.getData() == null) {
            spinNullResult.postValue(R.string.de);
        } else {
            JoyaCallSpinResult data = spinResult.getData();
            if (data != null) {
                this.spinResult.postValue(data);
            }
        }
    }
}
