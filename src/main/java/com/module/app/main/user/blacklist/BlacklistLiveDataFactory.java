/*
 * Creates the empty MutableLiveData that holds the blacklist result. BlacklistViewModel passes the
 * shared INSTANCE to Kotlin's lazy, so each view model builds one holder on first access and keeps
 * it.
 */
package com.module.app.main.user.blacklist;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.model.user.JoyaBlackListResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BlacklistLiveDataFactory extends Lambda<MutableLiveData<JoyaBlackListResult>>
        implements Function0<MutableLiveData<JoyaBlackListResult>> {
    public static final BlacklistLiveDataFactory INSTANCE = new BlacklistLiveDataFactory();

    @Override
    public final MutableLiveData<JoyaBlackListResult> invoke() {
        // The holder starts with no value, so observers receive nothing until a successful fetch
        // posts one.
        return new MutableLiveData<>();
    }

    public BlacklistLiveDataFactory() {
        super(0);
    }
}
