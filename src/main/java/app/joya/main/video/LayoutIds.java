/*
 * Re-exports the generated layout ids of the video-finish screen and its diamond-lack variant as
 * constants.
 */
package app.joya.main.video;

import com.obrera.live.joya.R;

/** Holds resource ids of the call-finished screens. */
public final class LayoutIds {
    public static final int activityVideoFinish = R.layout.activity_video_finish;
    public static final int activityVideoFinishDiamondLack = R.layout.activity_video_finish_diamond_lack;
}
