package app.live.spin;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.model.call.JoyaCallSpinResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Singleton used by SpinViewModel; each invoke() call yields a separate MutableLiveData that holds no
 * value yet.
 */
public final class SpinResultLiveDataFactory extends Lambda<MutableLiveData<JoyaCallSpinResult>> implements Function0<MutableLiveData<JoyaCallSpinResult>> {
    public static final SpinResultLiveDataFactory INSTANCE = new SpinResultLiveDataFactory();

    public SpinResultLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<JoyaCallSpinResult> invoke() {
        return new MutableLiveData<>();
    }
}
