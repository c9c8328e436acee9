/*
 * Gives each subclass instance an API accessor. The Retrofit implementation is built on the first
 * getApi call and reused after that.
 */
package com.module.app.main.user.blacklist;

import app.joya.api.UserShowApi;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ApiHost {

    public final Lazy apiLazy = LazyKt
            .lazy(ApiCreator.INSTANCE);

    public final UserShowApi getApi() {
        return (UserShowApi) this.apiLazy.getValue();
    }
}
