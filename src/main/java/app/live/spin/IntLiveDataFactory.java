package app.live.spin;

import androidx.lifecycle.MutableLiveData;

import i.v.c.k_2;

/**
 * Shared singleton; every b() call returns a new MutableLiveData with no value set.
 */
public final class IntLiveDataFactory extends k_2<MutableLiveData<Integer>> implements i.v.b.a<MutableLiveData<Integer>> {
    public static final IntLiveDataFactory INSTANCE = new IntLiveDataFactory();

    public IntLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Integer> b() {
        return new MutableLiveData<>();
    }
}
