/*
 * Copies from R the view ids of the outgoing video call screen: the callee's avatar, name and
 * gender-age views, the calling dots, the hang-up button and the video container.
 */
package app.social.client.video;

import com.obrera.live.joya.R;

/** Holds resource ids of the outgoing video call screen. */
public final class ViewIds {
    public static final int callee_avatar = R.id.callee_avatar;
    public static final int callee_gender_age = R.id.callee_gender_age;
    public static final int callee_name = R.id.callee_name;
    public static final int calling_dots = R.id.calling_dots;
    public static final int hang_up = R.id.hang_up;
    public static final int video_container = R.id.video_container;
}
