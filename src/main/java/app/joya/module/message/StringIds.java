/*
 * Re-exports the generated string ids used by the assistant chat as constants: the cancel and
 * confirm texts, the title, summaries for gift, image, question, video-call and voice messages,
 * and tips for input length, login, permissions and failed picks.
 */
package app.joya.module.message;

import com.obrera.live.joya.R;

/** Holds resource ids of the assistant chat screen. */
public final class StringIds {
    public static final int cancel = R.string.cancel;
    public static final int chatTitle = R.string.chatTitle;
    public static final int confirm = R.string.confirm;
    public static final int giftSummary = R.string.giftSummary;
    public static final int imageSummary = R.string.imageSummary;
    public static final int inputTooLong = R.string.inputTooLong;
    public static final int loginRequired = R.string.loginRequired;
    public static final int permissionDeniedMessage = R.string.permissionDeniedMessage;
    public static final int pickFailed = R.string.pickFailed;
    public static final int questionSummary = R.string.questionSummary;
    public static final int storagePermissionTip = R.string.storagePermissionTip;
    public static final int videoCallSummary = R.string.videoCallSummary;
    public static final int voiceSummary = R.string.voiceSummary;
}
