package app.home.ui;

import androidx.lifecycle.MutableLiveData;

import i.v.c.k_2;

/**
 * b() returns a new MutableLiveData with no value on every call.
 */
public final class LoadingStateInit extends k_2<MutableLiveData<Integer>> implements i.v.b.a<MutableLiveData<Integer>> {
    public static final LoadingStateInit INSTANCE = new LoadingStateInit();

    public LoadingStateInit() {
        super(0);
    }

    @Override
    public final MutableLiveData<Integer> b() {
        return new MutableLiveData<>();
    }
}
