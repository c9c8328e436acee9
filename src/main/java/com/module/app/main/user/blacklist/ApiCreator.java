/*
 * Supplies the UserShowApi implementation that ApiHost hands to Kotlin's lazy. The one shared
 * INSTANCE is passed as the initializer. Each invoke asks the app's Retrofit instance for a new
 * implementation of the interface.
 */
package com.module.app.main.user.blacklist;

import app.joya.api.UserShowApi;

import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApiCreator extends Lambda<UserShowApi> implements Function0<UserShowApi> {
    public static final ApiCreator INSTANCE = new ApiCreator();

    @Override
    public final UserShowApi invoke() {
        return JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class);
    }

    public ApiCreator() {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
    }
}
