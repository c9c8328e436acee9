package app.live.spin;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.model.call.JoyaCallSpinResult;

import i.v.c.k_2;

/**
 * Singleton used by SpinViewModel; each b() call yields a separate MutableLiveData that holds no
 * value yet.
 */
public final class SpinResultLiveDataFactory extends k_2<MutableLiveData<JoyaCallSpinResult>> implements i.v.b.a<MutableLiveData<JoyaCallSpinResult>> {
    public static final SpinResultLiveDataFactory INSTANCE = new SpinResultLiveDataFactory();

    public SpinResultLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<JoyaCallSpinResult> b() {
        return new MutableLiveData<>();
    }
}
