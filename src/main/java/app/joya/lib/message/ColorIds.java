/*
 * Re-exports the generated color ids of the highlighted and normal record text as constants.
 */
package app.joya.lib.message;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat record and answer views. */
public final class ColorIds {
    public static final int record_text_highlight = R.color.record_text_highlight;
    public static final int record_text_normal = R.color.record_text_normal;
}
