// Stand-in for io.reactivex.functions.Consumer under its shrunk name; a(T) is accept(T).
package h.b.n;

import io.reactivex.functions.Consumer;

public interface c<T> extends Consumer<T> {
    void a(T value) throws Exception;

    @Override
    default void accept(T value) throws Exception {
        a(value);
    }
}
