// Stand-in for the emoji-aware text helper the chat input calls as g.r.a.a.a (library not identified, not served).
// It counts and cuts text in user-perceived characters, so one backspace removes a whole emoji.
package g.r.a.a;

import java.util.ArrayList;
import java.util.List;

/** Text measured in user-perceived characters (grapheme clusters). */
public final class a {

    /** The shared instance. */
    public static final a a_4 = new a();

    private a() {
    }

    /** The number of user-perceived characters in {@code text}. */
    public int a(String text) {
        return starts(text).size();
    }

    /** The characters {@code start} (inclusive) to {@code end} (exclusive) of {@code text}. */
    public CharSequence b(CharSequence text, int start, int end) {
        List<Integer> starts = starts(text);
        int from = offset(text, starts, start);
        int to = offset(text, starts, end);
        return to <= from ? "" : text.subSequence(from, to);
    }

    private static int offset(CharSequence text, List<Integer> starts, int index) {
        if (index <= 0) {
            return 0;
        }
        return index >= starts.size() ? text.length() : starts.get(index);
    }

    /** The char offsets at which each character begins. */
    private static List<Integer> starts(CharSequence text) {
        List<Integer> starts = new ArrayList<>();
        int previous = -1;
        int regionalRun = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = Character.codePointAt(text, i);
            boolean regional = cp >= 0x1F1E6 && cp <= 0x1F1FF;
            boolean joins = previous == 0x200D || cp == 0x200D
                    || (cp >= 0xFE00 && cp <= 0xFE0F) || (cp >= 0x1F3FB && cp <= 0x1F3FF)
                    || (cp >= 0xE0020 && cp <= 0xE007F) || cp == 0x20E3
                    || (regional && regionalRun % 2 == 1)
                    || Character.getType(cp) == Character.NON_SPACING_MARK
                    || Character.getType(cp) == Character.ENCLOSING_MARK
                    || Character.getType(cp) == Character.COMBINING_SPACING_MARK;
            if (starts.isEmpty() || !joins) {
                starts.add(i);
            }
            regionalRun = regional ? regionalRun + 1 : 0;
            previous = cp;
            i += Character.charCount(cp);
        }
        return starts;
    }
}
