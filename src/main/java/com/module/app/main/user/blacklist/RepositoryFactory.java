/*
 * Builds a new BlacklistRepository for BlacklistViewModel's lazy delegate. Each view model
 * therefore gets its own repository, created on the first getRepository call.
 */
package com.module.app.main.user.blacklist;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RepositoryFactory extends Lambda<BlacklistRepository> implements Function0<BlacklistRepository> {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    @Override
    public final BlacklistRepository invoke() {
        return new BlacklistRepository();
    }

    public RepositoryFactory() {
        super(0);
    }
}
