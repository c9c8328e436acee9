package com.module.app.main.user.blacklist;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.model.user.JoyaBlackListResult;

import i.v.b.a;
import i.v.c.k_2;

public final class BlacklistLiveDataFactory extends k_2<MutableLiveData<JoyaBlackListResult>>
        implements a<MutableLiveData<JoyaBlackListResult>> {
    public static final BlacklistLiveDataFactory INSTANCE = new BlacklistLiveDataFactory();

    /**
     * Each call to b returns a new MutableLiveData that holds no value until a result is posted.
     */
    @Override
    public final MutableLiveData<JoyaBlackListResult> b() {
        return new MutableLiveData<>();
    }

    public BlacklistLiveDataFactory() {
        super(0);
    }
}
