/*
 * Gathers the view ids of the assistant chat screen as constants copied from the app's generated R
 * class. Code in this package can then use them without importing that R class; a view id removed
 * from the layouts breaks compilation here.
 */
package app.joya.module.message;

import com.obrera.live.joya.R;

/** Holds resource ids of the assistant chat screen. */
public final class ViewIds {
    public static final int backButton = R.id.backButton;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int deleteButton = R.id.deleteButton;
    public static final int emojiContainer = R.id.emojiContainer;
    public static final int extraLayout = R.id.extraLayout;
    public static final int inputEdit = R.id.inputEdit;
    public static final int messageList = R.id.messageList;
    public static final int photoButton = R.id.photoButton;
    public static final int sendButton = R.id.sendButton;
    public static final int titleText = R.id.titleText;
    public static final int toolButton = R.id.toolButton;
}
