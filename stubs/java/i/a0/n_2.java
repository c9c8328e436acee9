// Stand-in for kotlin.text.StringsKt, called under its shrunk name i.a0.n_2; hands on to StringsKt.
package i.a0;

import kotlin.text.StringsKt;

/** String helpers. */
public final class n_2 {

    private n_2() {
    }

    /**
     * startsWith with a defaulted ignoreCase: bit 1 of {@code mask} set means ignoreCase is
     * left at its default (false).
     */
    public static boolean y(String s, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(s, prefix, (mask & 2) == 0 && ignoreCase);
    }
}
