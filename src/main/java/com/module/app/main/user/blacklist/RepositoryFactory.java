package com.module.app.main.user.blacklist;

import i.v.b.a;
import i.v.c.k_2;

public final class RepositoryFactory extends k_2<BlacklistRepository> implements a<BlacklistRepository> {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    /**
     * Each call to b builds a new BlacklistRepository with its own API holder.
     */
    @Override
    public final BlacklistRepository b() {
        return new BlacklistRepository();
    }

    public RepositoryFactory() {
        super(0);
    }
}
