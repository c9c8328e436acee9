// Stand-in for kotlin.LazyKt, called under its shrunk name i.f_2; hands on to kotlin.LazyKt.
package i;

/** Lazy factories. */
public final class f_2 {

    private f_2() {
    }

    /** Returns a synchronized lazy value computed by {@code initializer} on first use. */
    public static <T> e_2<T> a(i.v.b.a<? extends T> initializer) {
        kotlin.Lazy<T> lazy = kotlin.LazyKt.lazy(initializer);
        return new e_2<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
