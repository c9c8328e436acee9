/*
 * Aliases of generated R view ids used with findViewById, each constant holding the same int as
 * the R field it copies, grouped in one class for the message item code.
 */
package g.j.a.b;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat message item views. */
public final class ViewIds {
    public static final int answerList = R.id.answerList;
    public static final int durationText = R.id.durationText;
    public static final int icon = R.id.icon;
    public static final int image = R.id.image;
    public static final int moreButton = R.id.moreButton;
    public static final int questionText = R.id.questionText;
    public static final int textView = R.id.textView;
    public static final int voiceAnimation = R.id.voiceAnimation;
    public static final int voiceContainer = R.id.voiceContainer;
}
