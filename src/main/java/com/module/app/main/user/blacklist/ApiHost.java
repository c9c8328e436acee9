package com.module.app.main.user.blacklist;

import app.joya.api.UserShowApi;

import i.e_2;
import i.f_2;

public abstract class ApiHost {

    public final e_2 apiLazy = f_2
            .a(ApiCreator.INSTANCE);

    /**
     * The instance comes from ApiCreator, which builds it from the shared Retrofit.
     */
    public final UserShowApi getApi() {
        return (UserShowApi) this.apiLazy.getValue();
    }
}
