/*
 * Re-exports the generated layout id of the shared recycler fragment.
 */
package app.joya;

import com.obrera.live.joya.R;

/** Holds resource ids of the shared list screens. */
public final class LayoutRes {
    public static final int fragment_recycler = R.layout.fragment_recycler;
}
