// Stand-in for kotlin.jvm.internal.Lambda, called under its shrunk name i.v.c.k_2; a Lambda itself.
package i.v.c;

/** Base of compiled lambdas with the given arity. */
public abstract class k_2<R> extends kotlin.jvm.internal.Lambda<R> {

    public k_2(int arity) {
        super(arity);
    }
}
