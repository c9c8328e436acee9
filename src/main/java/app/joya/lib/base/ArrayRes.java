/*
 * Re-exports the generated id of the country names array as a constant.
 */
package app.joya.lib.base;

import com.obrera.live.joya.R;

/** Holds resource ids of the shared call and country helpers. */
public final class ArrayRes {
    public static final int country_names = R.array.country_names;
}
