/*
 * A zero-argument function object that lazily builds the repository through which the ViewModel
 * sends its show requests.
 */
package app.home.usershow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LazyRepositoryFactory extends Lambda<UserShowRepository> implements Function0<UserShowRepository> {
    public static final LazyRepositoryFactory INSTANCE = new LazyRepositoryFactory();

    public LazyRepositoryFactory() {
        super(0);
    }

    /**
     * Makes a new repository on each call, and the delegate caches the first one it gets.
     */
    public final UserShowRepository invoke() {
        return new UserShowRepository();
    }
}
