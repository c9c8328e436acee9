// Stand-in for kotlin.jvm.internal.Intrinsics, called under its shrunk name i.v.c.j_2; hands on to Intrinsics.
package i.v.c;

import kotlin.jvm.internal.Intrinsics;

/** Null checks. */
public final class j_2 {

    private j_2() {
    }

    /** Throws if the expression value {@code value} is null. */
    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws if the parameter {@code value} is null. */
    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
