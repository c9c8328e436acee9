/*
 * Re-exports the generated string ids of the finish titles with and without recommendations, the
 * follow-success text and the recommend title as constants.
 */
package app.joya.main.video;

import com.obrera.live.joya.R;

/** Holds resource ids of the call-finished screens. */
public final class StringIds {
    public static final int finishTitleNoRecommend = R.string.finishTitleNoRecommend;
    public static final int finishTitleRecommend = R.string.finishTitleRecommend;
    public static final int followSuccess = R.string.followSuccess;
    public static final int recommendTitle = R.string.recommendTitle;
}
