/*
 * Re-exports the generated string id shown when a list has no more data.
 */
package app.joya;

import com.obrera.live.joya.R;

/** Holds resource ids of the shared list screens. */
public final class StringRes {
    public static final int no_more_data = R.string.no_more_data;
}
