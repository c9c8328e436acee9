/*
 * Re-exports generated string ids used by the recharge, VIP, billing, review, violation and
 * date-label code. Each constant copies one R.string field, so code in this package reads strings
 * through this class without the app's R.
 */
package app;

import com.obrera.live.joya.R;

/** Holds resource ids of the app's shared dialogs, emoticon panel and chat helpers. */
public final class StringRes {
    /**
     * Upper-case names are kept exactly as the R fields they copy.
     */
    public static final int BONUS_SUBTITLE = R.string.BONUS_SUBTITLE;
    public static final int DIAMOND_TITLE = R.string.DIAMOND_TITLE;
    public static final int PAY_SUCCESSFUL_TIPS = R.string.PAY_SUCCESSFUL_TIPS;
    public static final int PROMOTION = R.string.PROMOTION;
    /**
     * Seven type labels, numbered one to seven.
     */
    public static final int TYPE_LABEL_1 = R.string.TYPE_LABEL_1;
    public static final int TYPE_LABEL_2 = R.string.TYPE_LABEL_2;
    public static final int TYPE_LABEL_3 = R.string.TYPE_LABEL_3;
    public static final int TYPE_LABEL_4 = R.string.TYPE_LABEL_4;
    public static final int TYPE_LABEL_5 = R.string.TYPE_LABEL_5;
    public static final int TYPE_LABEL_6 = R.string.TYPE_LABEL_6;
    public static final int TYPE_LABEL_7 = R.string.TYPE_LABEL_7;
    /**
     * VIP plan names, from seven days up to forever.
     */
    public static final int VIP_1_MONTH = R.string.VIP_1_MONTH;
    public static final int VIP_3_MONTHS = R.string.VIP_3_MONTHS;
    public static final int VIP_6_MONTHS = R.string.VIP_6_MONTHS;
    public static final int VIP_7_DAYS = R.string.VIP_7_DAYS;
    public static final int VIP_FOREVER = R.string.VIP_FOREVER;
    public static final int YESTERDAY = R.string.YESTERDAY;
    /**
     * Billing messages for a billing service that is not ready and for an item already owned.
     */
    public static final int billingNotReady = R.string.billingNotReady;
    public static final int itemAlreadyOwned = R.string.itemAlreadyOwned;
    /**
     * Weekday names with the jy_r_ prefix, used with jy_r_yesterday beside the upper-case
     * YESTERDAY above.
     */
    public static final int jy_r_friday = R.string.jy_r_friday;
    public static final int jy_r_image = R.string.jy_r_image;
    public static final int jy_r_miss_me = R.string.jy_r_miss_me;
    public static final int jy_r_monday = R.string.jy_r_monday;
    public static final int jy_r_saturday = R.string.jy_r_saturday;
    public static final int jy_r_sunday = R.string.jy_r_sunday;
    public static final int jy_r_thursday = R.string.jy_r_thursday;
    public static final int jy_r_tuesday = R.string.jy_r_tuesday;
    public static final int jy_r_vip_service = R.string.jy_r_vip_service;
    public static final int jy_r_wednesday = R.string.jy_r_wednesday;
    public static final int jy_r_yesterday = R.string.jy_r_yesterday;
    /**
     * Error, review and violation texts; the violation notice has a title and a content string.
     */
    public static final int other_error_tips = R.string.other_error_tips;
    public static final int review_submitted = R.string.review_submitted;
    public static final int user_already_in_violation_list = R.string.user_already_in_violation_list;
    public static final int violation_notice_content = R.string.violation_notice_content;
    public static final int violation_notice_title = R.string.violation_notice_title;
}
