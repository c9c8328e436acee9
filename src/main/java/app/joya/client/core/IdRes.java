/*
 * Re-exports the generated view ids of the recharge, bonus, SVGA and image-confirm dialogs, so
 * their code finds views without the app's R.
 */
package app.joya.client.core;

import com.obrera.live.joya.R;

/** Holds resource ids of the recharge, bonus, SVGA and image-confirm dialogs. */
public final class IdRes {
    /**
     * Buttons shared by these dialogs: cancel, close and confirm.
     */
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_close = R.id.btn_close;
    public static final int btn_confirm = R.id.btn_confirm;
    /**
     * Three options, each with a container, a check mark and diamond, bonus and price texts; the
     * suffixes first, second and third tie each view to its option.
     */
    public static final int cl_option_first = R.id.cl_option_first;
    public static final int cl_option_second = R.id.cl_option_second;
    public static final int cl_option_third = R.id.cl_option_third;
    public static final int iv_check_first = R.id.iv_check_first;
    public static final int iv_check_second = R.id.iv_check_second;
    public static final int iv_check_third = R.id.iv_check_third;
    /**
     * Ids outside the option groups: the close icon, the image, the SVGA view, the buy text and
     * the subtitle.
     */
    public static final int iv_close = R.id.iv_close;
    public static final int iv_image = R.id.iv_image;
    public static final int svga_view = R.id.svga_view;
    public static final int tv_bonus_first = R.id.tv_bonus_first;
    public static final int tv_bonus_second = R.id.tv_bonus_second;
    public static final int tv_bonus_third = R.id.tv_bonus_third;
    public static final int tv_buy = R.id.tv_buy;
    public static final int tv_diamond_first = R.id.tv_diamond_first;
    public static final int tv_diamond_second = R.id.tv_diamond_second;
    public static final int tv_diamond_third = R.id.tv_diamond_third;
    public static final int tv_price_first = R.id.tv_price_first;
    public static final int tv_price_second = R.id.tv_price_second;
    public static final int tv_price_third = R.id.tv_price_third;
    public static final int tv_subtitle = R.id.tv_subtitle;
}
