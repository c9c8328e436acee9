package app.live.spin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton; invoke() returns a fresh SpinLoader on each call.
 */
public final class SpinLoaderFactory extends Lambda<SpinLoader> implements Function0<SpinLoader> {
    public static final SpinLoaderFactory INSTANCE = new SpinLoaderFactory();

    public SpinLoaderFactory() {
        super(0);
    }

    @Override
    public final SpinLoader invoke() {
        return new SpinLoader();
    }
}
