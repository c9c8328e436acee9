/*
 * Re-exports the generated view ids of the finish layouts as constants: the profile block (avatar,
 * name, id, follow button), the call info (duration, call and gift diamonds, balance), the
 * recommendations (title, list) and the action, close and tip views.
 */
package app.joya.main.video;

import com.obrera.live.joya.R;

/** Holds resource ids of the call-finished screens. */
public final class ViewIds {
    public static final int actionButton = R.id.actionButton;
    public static final int avatarImage = R.id.avatarImage;
    public static final int balanceText = R.id.balanceText;
    public static final int callDiamondText = R.id.callDiamondText;
    public static final int callInfoLayout = R.id.callInfoLayout;
    public static final int closeButton = R.id.closeButton;
    public static final int durationText = R.id.durationText;
    public static final int followButton = R.id.followButton;
    public static final int giftDiamondText = R.id.giftDiamondText;
    public static final int idText = R.id.idText;
    public static final int nameText = R.id.nameText;
    public static final int profileArea = R.id.profileArea;
    public static final int recommendLayout = R.id.recommendLayout;
    /**
     * Shares its name with a string id in StringIds; the two are different resources.
     */
    public static final int recommendTitle = R.id.recommendTitle;
    public static final int recyclerList = R.id.recyclerList;
    public static final int tipText = R.id.tipText;
}
