/*
 * Creates the empty Long MutableLiveData that receives the id of each successfully unblocked user.
 * The shared INSTANCE feeds Kotlin's lazy in BlacklistViewModel.
 */
package com.module.app.main.user.blacklist;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnblockIdLiveDataFactory extends Lambda<MutableLiveData<Long>>
        implements Function0<MutableLiveData<Long>> {
    public static final UnblockIdLiveDataFactory INSTANCE = new UnblockIdLiveDataFactory();

    @Override
    public final MutableLiveData<Long> invoke() {
        return new MutableLiveData<>();
    }

    public UnblockIdLiveDataFactory() {
        super(0);
    }
}
