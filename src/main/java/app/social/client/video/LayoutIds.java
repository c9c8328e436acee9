/*
 * Copies the layout id of the outgoing video call screen from R into a constant for this package.
 */
package app.social.client.video;

import com.obrera.live.joya.R;

/** Holds resource ids of the outgoing video call screen. */
public final class LayoutIds {
    public static final int activity_video_caller = R.layout.activity_video_caller;
}
