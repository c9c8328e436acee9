/*
 * Aliases of generated R layout ids, each constant holding the same int as the R field it copies,
 * so the message item code can name its layouts through one class.
 */
package g.j.a.b;

import com.obrera.live.joya.R;

/** Holds resource ids of the chat message item views. */
public final class LayoutIds {
    public static final int imageLayout = R.layout.image_layout;
    public static final int officialTextLayout = R.layout.official_text_layout;
    public static final int questionAnswerLayout = R.layout.question_answer_layout;
    public static final int questionAnswerRow = R.layout.question_answer_row;
    public static final int videoCallStatusItem = R.layout.video_call_status_item;
    public static final int voiceLayout = R.layout.voice_layout;
}
