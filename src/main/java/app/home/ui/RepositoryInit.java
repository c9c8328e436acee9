/*
 * Supplies the initializer that UserShowViewModel hands to LazyKt.lazy, so one repository is
 * created on the first getRepository call and reused afterwards.
 */
package app.home.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * invoke() returns a new UserShowRepository on every call.
 */
public final class RepositoryInit extends Lambda<UserShowRepository> implements Function0<UserShowRepository> {
    public static final RepositoryInit INSTANCE = new RepositoryInit();

    public RepositoryInit() {
        super(0);
    }

    @Override
    public final UserShowRepository invoke() {
        return new UserShowRepository();
    }
}
