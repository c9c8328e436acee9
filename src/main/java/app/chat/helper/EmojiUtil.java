package app.chat.helper;

import java.util.ArrayList;
import java.util.List;

public class EmojiUtil {


    /**
     * Character.toChars returns two chars (a surrogate pair) for code points above U+FFFF and
     * throws on invalid ones.
     */
    public static String fromCodePoint(int codePoint) {
        char[] chars = Character.toChars(codePoint);
        return new String(chars);
    }


    // Code points of the Unicode "Emoticons" block, U+1F600 to U+1F64F.
    public static List<Integer> getEmojiCodePoints() {
        List<Integer> points = new ArrayList<>();

        // The upper bound is exclusive, giving 0x1F650 - 0x1F600 = 80 entries.
        for (int i = 0x1F600; i < 0x1F650; i++) {

            points.add(i);
        }
        return points;
    }

}
