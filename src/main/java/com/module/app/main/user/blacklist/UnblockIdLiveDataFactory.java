package com.module.app.main.user.blacklist;

import androidx.lifecycle.MutableLiveData;

import i.v.b.a;
import i.v.c.k_2;

public final class UnblockIdLiveDataFactory extends k_2<MutableLiveData<Long>>
        implements a<MutableLiveData<Long>> {
    public static final UnblockIdLiveDataFactory INSTANCE = new UnblockIdLiveDataFactory();

    /**
     * Each call to b returns a new MutableLiveData that stays empty until an unblock succeeds.
     */
    @Override
    public final MutableLiveData<Long> b() {
        return new MutableLiveData<>();
    }

    public UnblockIdLiveDataFactory() {
        super(0);
    }
}
