/*
 * Creates the empty Boolean MutableLiveData that the view model uses as its loading signal. The
 * shared INSTANCE is passed to Kotlin's lazy, so one holder exists per view model.
 */
package com.module.app.main.user.blacklist;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadingLiveDataFactory extends Lambda<MutableLiveData<Boolean>>
        implements Function0<MutableLiveData<Boolean>> {
    public static final LoadingLiveDataFactory INSTANCE = new LoadingLiveDataFactory();

    @Override
    public final MutableLiveData<Boolean> invoke() {
        return new MutableLiveData<>();
    }

    public LoadingLiveDataFactory() {
        super(0);
    }
}
