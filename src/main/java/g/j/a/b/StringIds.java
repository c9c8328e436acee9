/*
 * Aliases of three generated R string ids, each holding the same int as its R field.
 */
package g.j.a.b;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat message item views. */
public final class StringIds {
    public static final int callDurationFormat = R.string.callDurationFormat;
    public static final int callRejectedText = R.string.callRejectedText;
    public static final int otherHangUpText = R.string.otherHangUpText;
}
