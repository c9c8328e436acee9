package app.live.spin;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared singleton; every invoke() call returns a new MutableLiveData with no value set.
 */
public final class IntLiveDataFactory extends Lambda<MutableLiveData<Integer>> implements Function0<MutableLiveData<Integer>> {
    public static final IntLiveDataFactory INSTANCE = new IntLiveDataFactory();

    public IntLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Integer> invoke() {
        return new MutableLiveData<>();
    }
}
