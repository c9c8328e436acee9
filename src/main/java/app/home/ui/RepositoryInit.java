package app.home.ui;

import i.v.c.k_2;

/**
 * b() returns a new UserShowRepository on every call.
 */
public final class RepositoryInit extends k_2<UserShowRepository> implements i.v.b.a<UserShowRepository> {
    public static final RepositoryInit INSTANCE = new RepositoryInit();

    public RepositoryInit() {
        super(0);
    }

    @Override
    public final UserShowRepository b() {
        return new UserShowRepository();
    }
}
