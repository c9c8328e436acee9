package com.module.app.main.user.blacklist;

import androidx.lifecycle.MutableLiveData;

import i.v.b.a;
import i.v.c.k_2;

public final class LoadingLiveDataFactory extends k_2<MutableLiveData<Boolean>>
        implements a<MutableLiveData<Boolean>> {
    public static final LoadingLiveDataFactory INSTANCE = new LoadingLiveDataFactory();

    /**
     * Each call to b returns a new, empty MutableLiveData with no initial value.
     */
    @Override
    public final MutableLiveData<Boolean> b() {
        return new MutableLiveData<>();
    }

    public LoadingLiveDataFactory() {
        super(0);
    }
}
