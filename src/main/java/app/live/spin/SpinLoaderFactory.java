package app.live.spin;

import i.v.c.k_2;

/**
 * Stateless singleton; b() returns a fresh SpinLoader on each call.
 */
public final class SpinLoaderFactory extends k_2<SpinLoader> implements i.v.b.a<SpinLoader> {
    public static final SpinLoaderFactory INSTANCE = new SpinLoaderFactory();

    public SpinLoaderFactory() {
        super(0);
    }

    @Override
    public final SpinLoader b() {
        return new SpinLoader();
    }
}
