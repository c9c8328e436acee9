// Stand-in for kotlin.jvm.functions.Function0, called under its shrunk name i.v.b.a; a Function0 itself.
package i.v.b;

/** A function of no arguments whose body is {@link #b()}. */
public interface a<R> extends kotlin.jvm.functions.Function0<R> {

    /** Computes the result. */
    R b();

    @Override
    default R invoke() {
        return b();
    }
}
