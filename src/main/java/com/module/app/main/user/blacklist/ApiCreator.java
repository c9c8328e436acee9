package com.module.app.main.user.blacklist;

import app.joya.api.UserShowApi;

import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import i.v.b.a;
import i.v.c.k_2;

public final class ApiCreator extends k_2<UserShowApi> implements a<UserShowApi> {
    public static final ApiCreator INSTANCE = new ApiCreator();

    /**
     * Retrofit generates the UserShowApi implementation; the single INSTANCE serves every ApiHost.
     */
    @Override
    public final UserShowApi b() {
        return JoyaRetrofitUtil.getRetrofit().create(UserShowApi.class);
    }

    public ApiCreator() {
        super(0);
    }
}
