/*
 * Copies the three wait background drawable ids from R into constants for the video loading and
 * mock call screens.
 */
package app.main.modules.video;

import com.obrera.live.joya.R;

/** Holds resource ids of the video loading and mock call screens. */
public final class GifIds {
    public static final int wait_bg1 = R.drawable.wait_bg1;
    public static final int wait_bg2 = R.drawable.wait_bg2;
    public static final int wait_bg3 = R.drawable.wait_bg3;
}
